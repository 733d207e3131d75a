/*
 * Shows the logged-in agent's ranking summary and a ranking list for a chosen month, and opens the
 * detailed rank screen for that month. initView binds the views, gives the adapter the shared list
 * and starts the first agentInfoSearch. onActivityCreated fills the header from LoginSession and
 * wires the clicks. Picking a month reruns the query; a successful, non-empty response refills the
 * list, updates the rank and agent-count labels and sets isrank. That flag gates navigation to
 * AgentGYCXSMyRankFragment, which receives the displayed month text.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.AgentSalesRankAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentGYCXSListBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AgentGYCXSPMFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView agentsales_tv_vkburname;
    private TextView agentsales_tv_agentname;
    private TextView agentsales_tv_datestart;
    private ImageView agentsales_iv_startright;
    private LinearLayout agentsales_tv_more_ll;
    private TextView agent_gycxs_current_rankings;
    private TextView agent_gycxs_allagent;
    private ListView agent_gycxs_lv;

    public AgentGYCXSPMFragment() {

    }

    /**
     * No arguments are set, so the reads in onCreate are skipped when the fragment is built this
     * way.
     */
    public static AgentGYCXSPMFragment newInstance() {
        AgentGYCXSPMFragment fragment = new AgentGYCXSPMFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_gycxs_pm, container, false);
        initView(view);
        return view;
    }


    /**
     * Starts false, becomes true after a successful, non-empty load and goes back to false when a
     * month comes back without rows.
     */
    private boolean isrank = false;

    private AgentSalesRankAdapter adapter;
    //数据
    private List<AgentGYCXSListBean.RsBean.EntityBean.ListBean.InnerListBean> list = new ArrayList<>();
    private void initView(View view) {

        setUpToolbar(view, R.id.toolbar, "高英寸销售");
        agentsales_tv_vkburname = view.findViewById(R.id.agentsales_tv_vkburname);
        agentsales_tv_agentname = view.findViewById(R.id.agentsales_tv_agentname);
        agentsales_tv_datestart = view.findViewById(R.id.agentsales_tv_datestart);
        agentsales_iv_startright = view.findViewById(R.id.agentsales_iv_startright);
        agentsales_tv_more_ll = view.findViewById(R.id.agentsales_tv_more_ll);
        agent_gycxs_current_rankings = view.findViewById(R.id.agent_gycxs_current_rankings);
        agent_gycxs_allagent = view.findViewById(R.id.agent_gycxs_allagent);
        agent_gycxs_lv = view.findViewById(R.id.agent_gycxs_lv);

        adapter = new AgentSalesRankAdapter(context, list);
        agent_gycxs_lv.setAdapter(adapter);


        //直接查询7月份的数据---进行展示
        String monday = Tools.getCurrentYearMonth07();
        // The first load starts during view creation, before onActivityCreated sets the header
        // labels and click listeners.
        agentInfoSearch(monday);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            agentsales_tv_vkburname.setText(LoginSession.getVkburName());
            agentsales_tv_agentname.setText(LoginSession.getKunnrName());
            // Shows July, the month that initView loads. This label text is also what the "more"
            // link passes on to the rank screen.
            agentsales_tv_datestart.setText(Tools.changeTimeFormater(Tools.getCurrentYearMonth07(), "yyyyMM", "yyyy-MM"));
            agentsales_tv_datestart.setOnClickListener(this);
            agentsales_iv_startright.setOnClickListener(this);
            agentsales_tv_more_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agentsales_tv_datestart:  //选择日期
            // Both the date text and the arrow icon fall through to the same month picker.
            case R.id.agentsales_iv_startright:
                //时间选择器，只选到月份
                TimePickerView pwTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);

                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH counts from zero, so March comes back as 2 and becomes 3
                        // here.
                        int month = calendar.get(Calendar.MONTH) + 1;

                        // The label is left unpadded, while the query below pads the month: for
                        // March the label ends in "-3" and spmon ends in "03".
                        agentsales_tv_datestart.setText(year + "-" + month);

                        // Example: month 3 gives the year followed by "03", month 11 gives the
                        // year followed by "11", always six digits for a four-digit year.
                        String spmon = year + (month < 10 ? "0" : "") + month;
                        agentInfoSearch(spmon);
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build();

                pwTime.show();
                break;
            case R.id.agentsales_tv_more_ll:
                if (isrank) {
                    // The trimmed label text becomes the rank screen's month argument, which that
                    // screen needs to exist at creation.
                    start(AgentGYCXSMyRankFragment.newInstance(agentsales_tv_datestart.getText().toString().trim()));
                } else {
                    ToastUtil.showShortToast("未购买高规格，无排名!");
                }
                break;

            default:
                break;
        }
    }



    private void agentInfoSearch(String spmon) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());
        params.put("userid", LoginSession.getUserid());
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("spmon", spmon);

        // Tagged with this fragment, so onDestroyView can cancel it along with any other pending
        // request.
        OkGo.<String>get(Constants.URL_AGENT_GYCXS)
                .tag(this)
                .params(params)//添加参数
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (!TextUtils.isEmpty(body)) {
                            AgentGYCXSListBean listBean = null;
                            try {
                                listBean = Tools.getGsonInstance().fromJson(body, AgentGYCXSListBean.class);
                                if (listBean == null || listBean.getRs() == null) {
                                    ToastUtil.showShortToast("暂无数据！！");
                                    return;
                                }
                                //成功
                                if (TextUtils.equals("success", listBean.getRs().getStatus())) {
                                    // Success needs a "success" status and a non-empty inner list.
                                    // An empty list clears the rows, labels and isrank; anything
                                    // else shows a toast and leaves them unchanged.
                                    if (listBean.getRs().getEntity().getList() != null && listBean.getRs().getEntity().getList().getInnerList().size() > 0) {
                                        if (!TextUtils.isEmpty(listBean.getRs().getEntity().getKunnrsort())) {
                                            agent_gycxs_current_rankings.setText(listBean.getRs().getEntity().getKunnrsort());
                                        } else {
                                            // A fallback label is shown when the entity carries no
                                            // kunnrsort.
                                            agent_gycxs_current_rankings.setText("无");
                                        }
                                        // The agent count label is rewritten only when a count is
                                        // present; otherwise it keeps its earlier text.
                                        if (!TextUtils.isEmpty(listBean.getRs().getEntity().getAgentCount())) {
                                            agent_gycxs_allagent.setText("(共" + listBean.getRs().getEntity().getAgentCount() + "名代理商)");
                                        }
                                        // The list is cleared before adding, so a new month
                                        // replaces rows instead of appending to them.
                                        list.clear();
                                        list.addAll(listBean.getRs().getEntity().getList().getInnerList());
                                        adapter.notifyDataSetChanged();
                                        isrank = true;
                                    } else {
                                        list.clear();
                                        adapter.notifyDataSetChanged();
                                        agent_gycxs_current_rankings.setText("");
                                        agent_gycxs_allagent.setText("");
                                        isrank = false;
                                        ToastUtil.showShortToast("暂无数据！！");
                                    }
                                } else {
                                    //返回错误信息
                                    ToastUtil.showShortToast(listBean.getRs().getErrmsg() + "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showShortToast("连接异常！！");
                            }
                        } else {
                            ToastUtil.showShortToast("暂无数据！！");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests tagged with this fragment are dropped, so their callbacks never touch
        // destroyed views.
        OkGo.getInstance().cancelTag(this);
    }

}
