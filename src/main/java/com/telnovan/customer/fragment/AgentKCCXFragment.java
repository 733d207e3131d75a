/*
 * Shows an agent's tire stock for one month as a paged list. The month label starts at the current
 * year-month. The user can change it with a year-month picker or the arrow buttons. Search strips
 * the dash, requests page 1 with 30 rows, replaces the list and turns on load-more. Scrolling to
 * the end then calls onLoadMoreRequested, which reuses the shared dateTime and page_num fields to
 * append later pages. Views are looked up in initView during onCreateView and get their listeners
 * in onActivityCreated, so that order must hold, and every request is tagged with the fragment so
 * onDestroyView can cancel it.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentKccxBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 代理商库存查询
 */
public class AgentKCCXFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * newInstance sets no arguments, so when the fragment is built through it the branch in
     * onCreate reads nothing and both params stay null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView agent_kccx_datestart;
    private ImageView kccx_iv_startleft;
    private ImageView kccx_iv_startright;
    private TextView kccx_tv_search;
    private AgentKCCXAdapter kccxAdapter;
    private RecyclerView agent_kccx_rcylv;
    /**
     * Month of the last search as digits only, null until the first search; load-more sends this
     * value, so later pages stay on the searched month even if the label has changed since.
     */
    private String dateTime = null;
    /**
     * One-based page index sent as pagenum; each search resets it to 1 and each load-more raises
     * it before sending and lowers it again when that page fails.
     */
    private int page_num=1;

    public static AgentKCCXFragment newInstance() {
        return new AgentKCCXFragment();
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
        View view = inflater.inflate(R.layout.fragment_agent_kccx, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "代理商库存");
        TextView agentkccx = view.findViewById(R.id.agent_kccx_tv_kunnrnm);
        agentkccx.setText(LoginSession.getKunnrName());

        kccx_tv_search = view.findViewById(R.id.kccx_tv_search);
        agent_kccx_datestart = view.findViewById(R.id.agent_kccx_datestart);
        // The arrows pass this text to Tools.minusMonth and Tools.plusMonth, and the search strips
        // its dash, so whatever the picker or arrows write here becomes the query month.
        agent_kccx_datestart.setText(Tools.getCurrentYearMonth());

        kccx_iv_startleft = view.findViewById(R.id.kccx_iv_startleft);
        kccx_iv_startright = view.findViewById(R.id.kccx_iv_startright);
        agent_kccx_rcylv = view.findViewById(R.id.agent_kccx_rcylv);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        agent_kccx_datestart.setOnClickListener(this);
        kccx_tv_search.setOnClickListener(this);
        kccx_iv_startleft.setOnClickListener(this);
        kccx_iv_startright.setOnClickListener(this);
        kccxAdapter = new AgentKCCXAdapter();
        agent_kccx_rcylv.setAdapter(kccxAdapter);
        agent_kccx_rcylv.setLayoutManager(new LinearLayoutManager(_mActivity));
        agent_kccx_rcylv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        kccxAdapter.setOnLoadMoreListener(this, agent_kccx_rcylv);
        // Load-more stays off until a search succeeds, so an empty list never triggers a page
        // request while dateTime is still null.
        kccxAdapter.setEnableLoadMore(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agent_kccx_datestart:
                TimePickerBuilder pickerBuilder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, hence the +1; the month is
                        // zero-padded, so picking March 2024 writes "2024-03".
                        int month = calendar.get(Calendar.MONTH) + 1;
                        agent_kccx_datestart.setText(String.format("%d-%02d", year, month));
                    }
                });
                // Only the year and month wheels are enabled; the day and time labels are set but
                // their wheels stay hidden.
                pickerBuilder.setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月",
                        "日", "时", "分", "秒").build().show();
                break;
            case R.id.kccx_iv_startleft:
                agent_kccx_datestart.setText(Tools.minusMonth(agent_kccx_datestart.getText().toString()));
                break;
            case R.id.kccx_iv_startright:
                agent_kccx_datestart.setText(Tools.plusMonth(agent_kccx_datestart.getText().toString()));
                break;
            case R.id.kccx_tv_search:
                //当前选择时间
                dateTime = agent_kccx_datestart.getText().toString().trim().replace("-", "");
                agentKCCX(dateTime);
                break;
        }
    }

    private void agentKCCX(String dateTime) {
        // Resetting here makes the next load-more ask for page 2 of this new month.
        page_num = 1;
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("userid", LoginSession.getUserid());
        params.put("pagenum",page_num);
        // Page size 30 matches the threshold that onLoadMoreRequested uses to decide whether more
        // pages can exist.
        params.put("pagesize","30");
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("spmon", dateTime);
        OkGo.<String>get(Constants.URL_AGENT_KCSL)                // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params(params)    // 上传的参数
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            //检查返回内容是否为空
                            if (!TextUtils.isEmpty(s)) {
                                AgentKccxBean kccxBean = Tools.getGsonInstance().fromJson(s, AgentKccxBean.class);
                                if (kccxBean != null&&kccxBean.getRs()!=null) {
                                    //转字符串判断请求数据成功或失败
                                    if (TextUtils.equals("success", kccxBean.getRs().getStatus())) {
                                        List<AgentKccxBean.RsBean.DataListBean> datalist = kccxBean.getRs().getDataList();
                                        // setNewData replaces the whole list, so results from an
                                        // earlier month are dropped rather than mixed in.
                                        kccxAdapter.setNewData(datalist);
                                        kccxAdapter.setEnableLoadMore(true);
                                    } else {
                                        // On a non-success status the server's errmsg is shown and
                                        // the list keeps its previous rows.
                                        ToastUtil.showShortToast(kccxBean.getRs().getErrmsg());
                                    }
                                } else {
                                    ToastUtil.showShortToast("数据错误");
                                }
                            } else {
                                //数据错误
                                ToastUtil.showShortToast("数据错误");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            //数据错误
                            ToastUtil.showShortToast("数据错误");
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // If the adapter holds fewer than 30 items, the first page was short and no further page
        // can exist: 18 rows end loading here, while 30 rows go on to request page 2.
        if (kccxAdapter.getData().size()<30){
            kccxAdapter.loadMoreEnd();
        }else {
            // Raised before the request is built, so after the first 30 rows pagenum is sent as 2.
            page_num++;
            HttpParams params = new HttpParams();
            params.put("sddevgroupid", Constants.SDDEVGROUPID);
            params.put("sddevchanid", Constants.SDDEVCHANID);
            params.put("userid", LoginSession.getUserid());
            params.put("pagenum",page_num);
            params.put("pagesize","30");
            params.put("kunnr", LoginSession.getCrmkey());
            params.put("spmon", dateTime);
            OkGo.<String>get(Constants.URL_AGENT_KCSL)                // 请求方式和请求url
                    .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                    .params(params)    // 上传的参数
                    .execute(new AbsCallback<String>() {
                        @Override
                        public String convertSuccess(Response response) throws Exception {
                            // Reads the body as a string, then closes the response so the
                            // connection is released before onSuccess runs.
                            String s = StringConvert.create().convertSuccess(response);
                            response.close();
                            return s;
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                if (!TextUtils.isEmpty(s)) {
                                    AgentKccxBean kccxBean = Tools.getGsonInstance().fromJson(s, AgentKccxBean.class);
                                    if (kccxBean != null&&kccxBean.getRs()!=null) {
                                        //转字符串判断请求数据成功或失败
                                        if (TextUtils.equals("success", kccxBean.getRs().getStatus())) {
                                            List<AgentKccxBean.RsBean.DataListBean> datalist = kccxBean.getRs().getDataList();
                                            // addData appends after the existing rows; a page
                                            // shorter than 30 rows, or none, ends loading, while
                                            // otherwise loadMoreComplete resets the footer so the next
                                            // scroll to the end fires onLoadMoreRequested again.
                                            if (datalist != null) kccxAdapter.addData(datalist);
                                            if (datalist == null || datalist.size() < 30) kccxAdapter.loadMoreEnd();
                                            else kccxAdapter.loadMoreComplete();
                                        } else {
                                            ToastUtil.showShortToast(kccxBean.getRs().getErrmsg());
                                            // A non-success status is treated as the end of the
                                            // data for this search, so no further pages are
                                            // requested.
                                            kccxAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        ToastUtil.showShortToast("数据错误");
                                        // Unparseable or empty results put the footer in its
                                        // failed state instead of ending loading, unlike the
                                        // non-success case above.
                                        page_num--;
                                        kccxAdapter.loadMoreFail();
                                    }
                                } else {
                                    //数据错误
                                    ToastUtil.showShortToast("数据错误");
                                    page_num--;
                                    kccxAdapter.loadMoreFail();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                //数据错误
                                ToastUtil.showShortToast("数据错误");
                                page_num--;
                                kccxAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            page_num--;
                            kccxAdapter.loadMoreFail();
                        }
                    });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both the search and the load-more requests, since both were tagged with this
        // fragment, so their callbacks don't update views that no longer exist.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Binds one stock row per DataListBean into item_agent_kccx, showing brand, pattern,
     * description and quantity.
     */
    private class AgentKCCXAdapter extends BaseQuickAdapter<AgentKccxBean.RsBean.DataListBean, BaseViewHolder> {

        public AgentKCCXAdapter() {
            super(R.layout.item_agent_kccx);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgentKccxBean.RsBean.DataListBean item) {
            // Null items are skipped, so a recycled row keeps whatever text it showed before.
            if (item != null) {
                helper.setText(R.id.item_kccx_pinpai, item.getBrand());
                helper.setText(R.id.item_kccx_huawen, item.getSPattern());
                helper.setText(R.id.item_kccx_guige, item.getSDescr());
                // The quantity is turned into a string so BaseViewHolder shows the number as text
                // instead of taking it as a string resource id.
                helper.setText(R.id.item_kccx_shuliang, String.valueOf(item.getQty()));
            }
        }
    }
}
