/*
 * Shows an agent's stock-in records for a month range the user picks, in a list paged 30 rows at a
 * time. onCreateView finds the views. onActivityCreated then fills both month labels with the
 * current year-month, wires the six date controls to onClick and attaches the adapter with
 * load-more switched off. Every accepted date change writes the startDate and endDate fields and
 * calls agentRkxX, which resets to page one and replaces the list. onLoadMoreRequested reuses
 * those same fields to fetch later pages and append them, and every request is tagged with this
 * fragment so onDestroyView can cancel it.
 */
package com.telnovan.customer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentRkcxBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The class listens both to its own date controls and to the adapter's load-more events, so both
 * ways into the query are handled here.
 */
public class AgentRKXXFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate; newInstance() sets no arguments, so both stay null when
     * the fragment is created that way.
     */
    private String mParam1;
    private String mParam2;

    public AgentRKXXFragment() {
    }

    public static AgentRKXXFragment newInstance() {
        return new AgentRKXXFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_agent_rkxx, container, false);
        // Only looks the views up; their values and listeners are attached later in
        // onActivityCreated.
        initView(inflate);
        return inflate;
    }

    /**
     * Month labels hold the range as text; onClick reads them back, strips the dash and parses the
     * rest, so every range check depends on what these labels contain.
     */
    private TextView agent_rkxx_datestart, agent_rkxx_dateend;
    /**
     * Arrows that step the start or end month back or forward by one.
     */
    private ImageView rkxx_iv_startleft, rkxx_iv_startright, rkxx_iv_endleft, rkxx_iv_endright;
    private RecyclerView agent_rkxx_rcylv;

    private void initView(View rootV) {
        setUpToolbar(rootV, R.id.toolbar, "代理商入库");

        TextView agent_rkxx_tv_kunnrnm = rootV.findViewById(R.id.agent_rkxx_tv_kunnrnm);
        agent_rkxx_tv_kunnrnm.setText(LoginSession.getKunnrName());

        rkxx_iv_startleft = rootV.findViewById(R.id.rkxx_iv_startleft);
        agent_rkxx_datestart = rootV.findViewById(R.id.agent_rkxx_datestart);
        rkxx_iv_startright = rootV.findViewById(R.id.rkxx_iv_startright);

        rkxx_iv_endleft = rootV.findViewById(R.id.rkxx_iv_endleft);
        agent_rkxx_dateend = rootV.findViewById(R.id.agent_rkxx_dateend);
        rkxx_iv_endright = rootV.findViewById(R.id.rkxx_iv_endright);

        agent_rkxx_rcylv = rootV.findViewById(R.id.agent_rkxx_rcylv);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both ends start at the same month, so at first only moving the start back or the end
        // forward passes the range checks in onClick. No query is sent here, so the list stays
        // empty until a date control is used.
        String currentYearMonth = Tools.getCurrentYearMonth();
        agent_rkxx_datestart.setText(currentYearMonth);
        agent_rkxx_dateend.setText(currentYearMonth);

        rkxx_iv_startleft.setOnClickListener(this);
        agent_rkxx_datestart.setOnClickListener(this);
        rkxx_iv_startright.setOnClickListener(this);

        rkxx_iv_endleft.setOnClickListener(this);
        agent_rkxx_dateend.setOnClickListener(this);
        rkxx_iv_endright.setOnClickListener(this);

        // Load-more stays off until a first query returns rows; agentRkxX turns it on.
        rkxxAdapter = new AgentRkxxAdapter();
        agent_rkxx_rcylv.setAdapter(rkxxAdapter);
        agent_rkxx_rcylv.setLayoutManager(new LinearLayoutManager(_mActivity));
        agent_rkxx_rcylv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));

        rkxxAdapter.setEnableLoadMore(false);
        // Passing the RecyclerView lets the adapter watch its scrolling and call
        // onLoadMoreRequested at the end of the list.
        rkxxAdapter.setOnLoadMoreListener(this, agent_rkxx_rcylv);
    }

    @Override
    public void onClick(View v) {
        // Each branch that changes a month copies both labels, without dashes, into startDate and
        // endDate before querying. Later pages are requested with those fields, not with the
        // method arguments.
        switch (v.getId()){
            case R.id.agent_rkxx_dateend:
                Integer endInteger = Integer.parseInt(agent_rkxx_dateend.getText().toString().replace("-",""));

                break;
            case R.id.agent_rkxx_datestart:
                Integer startInteger = Integer.parseInt(agent_rkxx_datestart.getText().toString().replace("-",""));

                // The picker shows only the year and month columns, the first two flags of
                // setType. Choosing a value rewrites the start label as year-month and queries at
                // once, unless the chosen month falls after the end month.
                TimePickerView build = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar months count from zero, so one is added: a date in March yields
                        // 3.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        String picked = String.format("%s-%02d", year, month);
                        if (Integer.parseInt(picked.replace("-", "")) > Integer.parseInt(agent_rkxx_dateend.getText().toString().replace("-", ""))) {
                            ToastUtil.showShortToast("请选择正确的时间段！！");
                            return;
                        }
                        agent_rkxx_datestart.setText(picked);
                        startDate = agent_rkxx_datestart.getText().toString().replace("-", "");
                        endDate = agent_rkxx_dateend.getText().toString().replace("-", "");
                        agentRkxX(startDate, endDate);
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build();

                build.show();

                break;

            case R.id.rkxx_iv_endleft:
                // The proposed end is compared as a number with its dashes removed, so text like
                // 2023-05 becomes 202305. Equality passes, so start and end may name the same
                // month.
                String s = Tools.minusMonth(agent_rkxx_dateend.getText().toString());
                // the end month may not move before the start month
                if (Integer.parseInt(s.replace("-", "")) >= Integer.parseInt(agent_rkxx_datestart.getText().toString().replace("-", ""))) {
                    agent_rkxx_dateend.setText(String.format("%s", s));
                    startDate = agent_rkxx_datestart.getText().toString().replace("-", "");
                    endDate = agent_rkxx_dateend.getText().toString().replace("-", "");
                    agentRkxX(startDate, endDate);
                } else {
                    // On rejection the label keeps its old value and no request is sent.
                    ToastUtil.showShortToast("请选择正确的时间段！！");
                }
                break;

            case R.id.rkxx_iv_endright:
                // Moving the end forward or the start back can only widen the range, so these two
                // branches skip the range check.
                agent_rkxx_dateend.setText(Tools.plusMonth(agent_rkxx_dateend.getText().toString()));
                startDate = agent_rkxx_datestart.getText().toString().replace("-", "");
                endDate = agent_rkxx_dateend.getText().toString().replace("-", "");
                agentRkxX(startDate, endDate);
                break;

            case R.id.rkxx_iv_startleft:
                agent_rkxx_datestart.setText(Tools.minusMonth(agent_rkxx_datestart.getText().toString()));
                startDate = agent_rkxx_datestart.getText().toString().replace("-", "");
                endDate = agent_rkxx_dateend.getText().toString().replace("-", "");
                agentRkxX(startDate, endDate);
                break;

            case R.id.rkxx_iv_startright:
                // Mirrors the end-left check: the later start is applied only if it does not pass
                // the end month.
                String s1 = Tools.plusMonth(agent_rkxx_datestart.getText().toString());
                int i = Integer.parseInt(s1.replace("-", ""));
                if (Integer.parseInt(agent_rkxx_dateend.getText().toString().replace("-", "")) >= i) {
                    agent_rkxx_datestart.setText(String.format("%s", s1));
                    startDate = agent_rkxx_datestart.getText().toString().replace("-", "");
                    endDate = agent_rkxx_dateend.getText().toString().replace("-", "");
                    agentRkxX(startDate, endDate);
                } else {
                    ToastUtil.showShortToast("请选择正确的时间段！！");
                }
                break;
        }
    }

    private AgentRkxxAdapter rkxxAdapter;
    /**
     * Page last requested: agentRkxX resets it to 1, and each load-more call that goes to the
     * server adds one before sending and takes it back if that page fails.
     */
    private int page_num = 1;
    private int query_gen = 0;
    /**
     * Range shared with onLoadMoreRequested, which takes no arguments. The query method's
     * parameters shadow these fields, so callers must assign the fields first.
     */
    private String startDate = null, endDate = null;

    /**
     * Fetches the first page for the given range. A success reply with rows replaces the whole
     * list and enables load-more. A non-success status shows the server's errmsg, and a null body
     * shows an error toast. A success with no rows clears the list and disables load-more.
     */
    private void agentRkxX(String startDate, String endDate) {
        page_num = 1;
        query_gen++;
        HttpParams params = new HttpParams();
        params.put("mac", Tools.getImie());
        params.put("devjid", LoginSession.getDevjid());
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("shdts", startDate);
        params.put("shdte", endDate);
        params.put("pagenum", page_num);
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        // Page size is sent as text; this 30 must match the threshold in onLoadMoreRequested.
        params.put("pagesize", 30+"");
        // Tagging the request with the fragment lets onDestroyView cancel it.
        PostRequest request = OkGo.post(Constants.URL_AGENT_RKCX).tag(this).params(params);
        request.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    AgentRkcxBean agentRkcxBean = Tools.getGsonInstance().fromJson(s,AgentRkcxBean.class);
                    if(null != agentRkcxBean && null != agentRkcxBean.getRs()){
                        if(TextUtils.equals("success", agentRkcxBean.getRs().getStatus())){
                            if(null != agentRkcxBean.getRs().getDataList() && agentRkcxBean.getRs().getDataList().size() > 0){
                                rkxxAdapter.setNewData(agentRkcxBean.getRs().getDataList());
                                rkxxAdapter.setEnableLoadMore(true);
                            }else{
                                rkxxAdapter.setNewData(null);
                                rkxxAdapter.setEnableLoadMore(false);
                            }
                        }else{
                            ToastUtil.showShortToast(agentRkcxBean.getRs().getErrmsg() + "");
                        }
                    }else{
                        ToastUtil.showShortToast("数据错误！！");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showShortToast("发生错误！！");
                }
            }
        });
    }

    /**
     * Called by the adapter when the list reaches its end. Fewer than 30 items means the first
     * page was already short, so loading is ended without a request. Otherwise the next page is
     * requested for the same range and its rows are appended.
     */
    @Override
    public void onLoadMoreRequested() {
        if(rkxxAdapter.getData().size() < 30){
            rkxxAdapter.loadMoreEnd();
        }else{
            // Incremented before sending, so the first load-more after agentRkxX asks for page 2.
            page_num++;
            final int gen = query_gen;
            HttpParams params = new HttpParams();
            params.put("mac", Tools.getImie());
            params.put("devjid", LoginSession.getDevjid());
            params.put("kunnr", LoginSession.getCrmkey());
            params.put("shdts", startDate);
            params.put("shdte", endDate);
            params.put("pagenum", page_num);
            params.put("sddevgroupid", Constants.SDDEVGROUPID);
            params.put("sddevchanid", Constants.SDDEVCHANID);
            params.put("pagesize", 30+"");
            PostRequest request = OkGo.post(Constants.URL_AGENT_RKCX).tag(this).params(params);
            // A bare AbsCallback is used here instead of DialogCallback, so it has to turn the
            // body into a string itself.
            request.execute(new AbsCallback<String>() {
                @Override
                public String convertSuccess(Response response) throws Exception {
                    // The body is read into a String and the response is closed before returning
                    // the text to onSuccess.
                    String s = StringConvert.create().convertSuccess(response);
                    response.close();
                    return s;
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (gen != query_gen) return;
                    try {
                        AgentRkcxBean agentRkcxBean = Tools.getGsonInstance().fromJson(s,AgentRkcxBean.class);
                        if(null != agentRkcxBean && null != agentRkcxBean.getRs()){
                            if(TextUtils.equals("success", agentRkcxBean.getRs().getStatus())){
                                if(null != agentRkcxBean.getRs().getDataList() && agentRkcxBean.getRs().getDataList().size() > 0){
                                    // Rows are appended and the footer is reset for the next page;
                                    // an empty page ends loading, so paging stops at the first
                                    // page with no rows.
                                    rkxxAdapter.addData(agentRkcxBean.getRs().getDataList());
                                    rkxxAdapter.loadMoreComplete();
                                }else{
                                    rkxxAdapter.loadMoreEnd();
                                }
                            }else{
                                ToastUtil.showShortToast(agentRkcxBean.getRs().getErrmsg() + "");
                                // A non-success status ends loading for good. A null body or an
                                // exception instead marks the load as failed, not ended.
                                rkxxAdapter.loadMoreEnd();
                            }
                        }else{
                            ToastUtil.showShortToast("数据错误！！");
                            page_num--;
                            rkxxAdapter.loadMoreFail();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.showShortToast("发生错误！！");
                        page_num--;
                        rkxxAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (gen != query_gen) return;
                    page_num--;
                    rkxxAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Binds one stock-in row per item with the item_agent_rkxx layout; the items arrive through
     * setNewData and addData above.
     */
    private class AgentRkxxAdapter extends BaseQuickAdapter<AgentRkcxBean.RsBean.DataListBean, BaseViewHolder> {
        public AgentRkxxAdapter() {
            super(R.layout.item_agent_rkxx);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgentRkcxBean.RsBean.DataListBean item) {
            if(null != item) {
                // Four values are shown as text, getMblnr, getUpdateTime, getC and getS, each in
                // its own TextView.
                helper.setText(R.id.item_rkxx_tv_wuliuhao, item.getMblnr());
                helper.setText(R.id.item_rkxx_tv_wuliudate, item.getUpdateTime());
                helper.setText(R.id.item_rkxx_tv_guigenum, item.getC());
                helper.setText(R.id.item_rkxx_tv_tirenum, item.getS());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment, so no callback writes into views that
        // no longer exist.
        OkGo.getInstance().cancelTag(this);
    }

}
