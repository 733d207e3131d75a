/*
 * Shows a paged list of orders for the session's Crmkey between a start month and an end month,
 * fetched by POST from Constants.URL_AGENT_DDCX. onActivityCreated puts the current month in both
 * date labels and loads page 1 through AgentDDCX. The four arrow images move one bound by a month
 * and reload page 1, while onLoadMoreRequested appends later pages of 20. Both request paths share
 * PAGE_NUM, the adapter and the two date labels, whose text is always sent with dashes removed.
 * Every request is tagged with this fragment, so onDestroyView can cancel whatever is still
 * pending.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.AgentDDCXAdapter;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentDDCXListBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class AgentDDCXFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private TextView agent_ddcx_tv_kunnrnm, agent_ddcx_datestart, agent_ddcx_dateend;
    private ImageView ddcx_iv_startleft, ddcx_iv_startright, ddcx_iv_endleft, ddcx_iv_endright;
    private RecyclerView agent_ddcx_rcylv;
    /**
     * Page number sent as "num". AgentDDCX callers pass it after onClick resets it to 1, and
     * onLoadMoreRequested advances it when a follow-up page arrives, so it holds the last page
     * received.
     */
    private int PAGE_NUM = 1;
    /**
     * Built in onActivityCreated. Its contents are replaced by AgentDDCX results and extended by
     * load-more results.
     */
    private AgentDDCXAdapter adapter;

    public AgentDDCXFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument Bundle, so onCreate can read them back, including when
     * the system re-creates the fragment.
     */
    public static AgentDDCXFragment newInstance(String param1, String param2) {
        AgentDDCXFragment f = new AgentDDCXFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        f.setArguments(args);
        return f;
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
        View v = inflater.inflate(R.layout.fragment_agent_ddcx, container, false);
        initView(v);
        return v;
    }

    /**
     * Only looks up the views here. Listeners, texts and the list setup wait until
     * onActivityCreated, when _mActivity is available for the layout manager and divider.
     */
    private void initView(View v) {
        setUpToolbar(v, R.id.toolbar, "订单查询");
        agent_ddcx_tv_kunnrnm = (TextView) v.findViewById(R.id.agent_ddcx_tv_kunnrnm);
        agent_ddcx_datestart = (TextView) v.findViewById(R.id.agent_ddcx_datestart);
        agent_ddcx_dateend = (TextView) v.findViewById(R.id.agent_ddcx_dateend);
        ddcx_iv_endleft = (ImageView) v.findViewById(R.id.ddcx_iv_endleft);
        ddcx_iv_endright = (ImageView) v.findViewById(R.id.ddcx_iv_endright);
        ddcx_iv_startright = (ImageView) v.findViewById(R.id.ddcx_iv_startright);
        ddcx_iv_startleft = (ImageView) v.findViewById(R.id.ddcx_iv_startleft);
        agent_ddcx_rcylv = (RecyclerView) v.findViewById(R.id.agent_ddcx_rcylv);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One value fills both labels, so the first query covers just the current month: start and
        // end are the same dash-free string.
        String s = Tools.getCurrentYearMonth();
        agent_ddcx_tv_kunnrnm.setText(LoginSession.getKunnrName());
        agent_ddcx_datestart.setText(s);
        agent_ddcx_datestart.setOnClickListener(this);
        agent_ddcx_dateend.setText(s);
        agent_ddcx_dateend.setOnClickListener(this);
        ddcx_iv_startleft.setOnClickListener(this);
        ddcx_iv_startright.setOnClickListener(this);
        ddcx_iv_endleft.setOnClickListener(this);
        ddcx_iv_endright.setOnClickListener(this);
        agent_ddcx_rcylv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        agent_ddcx_rcylv.setLayoutManager(layoutManager);
        adapter = new AgentDDCXAdapter();
        adapter.bindToRecyclerView(agent_ddcx_rcylv);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, agent_ddcx_rcylv);
        // Load-more is switched off at creation; setNewData with the first page turns it back on.
        adapter.setEnableLoadMore(false);
        // First load uses the same page size of 20 that onLoadMoreRequested later checks against.
        AgentDDCX(LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), "20", s.replace("-", ""), s.replace("-", ""));
    }

    @Override
    public void onClick(View v) {
        // Every reload below starts paging over at 1, because any change to the date range makes
        // earlier pages meaningless.
        switch (v.getId()) {
            //选择日期
            case R.id.agent_ddcx_datestart:
                Integer.parseInt(agent_ddcx_datestart.getText().toString().replace("-", ""));
                break;
            case R.id.agent_ddcx_dateend:
                Integer.parseInt(agent_ddcx_dateend.getText().toString().replace("-", ""));
                break;
            //日期控制
            case R.id.ddcx_iv_startleft:
                // Moving the start back a month can only widen the range, so unlike the
                // start-forward case there is no bound check before reloading.
                PAGE_NUM = 1;
                agent_ddcx_datestart.setText(Tools.minusMonth(agent_ddcx_datestart.getText().toString()));
                AgentDDCX(LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), "20", agent_ddcx_datestart.getText().toString().replace("-", ""), agent_ddcx_dateend.getText().toString().replace("-", ""));

                break;
            case R.id.ddcx_iv_startright:
                // The candidate start is checked before it is shown. If the end label holds the
                // same month, moving the start forward would put it past the end, so the toast is
                // shown and the label keeps its old value.
                String s = Tools.plusMonth(agent_ddcx_datestart.getText().toString());
                Integer ds = Integer.parseInt(s.replace("-",""));
                Integer d = Integer.parseInt(agent_ddcx_dateend.getText().toString().replace("-",""));
                // Compares the dates as integers after removing dashes. This follows calendar
                // order as long as both texts share the same digit layout: a later month in the
                // same layout gives a larger number.
                if (d >= ds) {
                    PAGE_NUM = 1;
                    agent_ddcx_datestart.setText(String.format("%s", s));
                    AgentDDCX(LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), "20", agent_ddcx_datestart.getText().toString().replace("-", ""), agent_ddcx_dateend.getText().toString().replace("-", ""));

                } else {
                    ToastUtil.showShortToast("请选择正确的时间段！！");
                }
                break;
            case R.id.ddcx_iv_endleft:
                // Mirrors the start-forward check: the end may move back only while it stays at or
                // after the start month, otherwise nothing changes and a toast is shown.
                String dateEnd = Tools.minusMonth(agent_ddcx_dateend.getText().toString());
                Integer d_2 = Integer.parseInt(dateEnd.replace("-",""));
                Integer d_1 = Integer.parseInt(agent_ddcx_datestart.getText().toString().replace("-",""));
                if (d_2 >= d_1) {
                    PAGE_NUM = 1;
                    agent_ddcx_dateend.setText(String.format("%s", dateEnd));
                    AgentDDCX(LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), "20", agent_ddcx_datestart.getText().toString().replace("-", ""), agent_ddcx_dateend.getText().toString().replace("-", ""));

                } else {
                    ToastUtil.showShortToast("请选择正确的时间段！！");
                }
                break;
            case R.id.ddcx_iv_endright:
                // Moving the end forward only widens the range, so it reloads with no check.
                PAGE_NUM = 1;
                agent_ddcx_dateend.setText(Tools.plusMonth(agent_ddcx_dateend.getText().toString()));
                AgentDDCX(LoginSession.getCrmkey(), String.valueOf(PAGE_NUM), "20", agent_ddcx_datestart.getText().toString().replace("-", ""), agent_ddcx_dateend.getText().toString().replace("-", ""));

                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter passed in is the clicked one, and getItem can return null for a position
        // outside the data, hence the null check before the item's ORD_BATCH is handed to
        // AgentDDXQFragment.newInstance.
        AgentDDCXListBean.RsBean.DataListBean bean = (AgentDDCXListBean.RsBean.DataListBean) adapter.getItem(position);
        if (bean != null) {
            start(AgentDDXQFragment.newInstance(bean.getORD_BATCH()));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 20 items means the first page was already short, so there is nothing further
        // to fetch. The same branch also ends paging when the device is offline.
        if (adapter.getData().size() >= 20 && Tools.isOnline()) {
            final String datestart = agent_ddcx_datestart.getText().toString().replace("-", "");
            final String dateend = agent_ddcx_dateend.getText().toString().replace("-", "");
            // The request carries the next page number; PAGE_NUM is advanced only once that page
            // arrives.
            final int page = PAGE_NUM + 1;
            HttpParams params = new HttpParams();
            params.put("sddevgroupid", Constants.SDDEVGROUPID);
            params.put("sddevchanid", Constants.SDDEVCHANID);
            params.put("ordkunnr", LoginSession.getCrmkey());
            params.put("num", String.valueOf(page));
            params.put("size", "20");
            params.put("orddate1", datestart);
            params.put("orddate2", dateend);
            OkGo.post(Constants.URL_AGENT_DDCX)
                    .tag(this)
                    .params(params)
                    .execute(new AbsCallback<String>() {
                        // Reads the whole body as a string with StringConvert and then closes the
                        // response itself, so onSuccess receives plain text.
                        @Override
                        public String convertSuccess(Response response) throws Exception {
                            // 这里可以先自己解析一次
                            String s = StringConvert.create().convertSuccess(response);
                            response.close();
                            return s;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (isCurrentPage(page, datestart, dateend)) {
                                adapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            if (!isCurrentPage(page, datestart, dateend)) {
                                return;
                            }
                            try {
                                AgentDDCXListBean bean = Tools.getGsonInstance().fromJson(body, AgentDDCXListBean.class);
                                if (bean != null && bean.getRs() != null) {
                                    // Only a status of exactly "success" is taken as data. Any
                                    // other status shows the server's errmsg and ends paging
                                    // through loadMoreEnd, rather than marking a retryable
                                    // failure.
                                    if (TextUtils.equals("success", bean.getRs().getStatus())) {
                                        //成功
                                        if (bean.getRs().getDataList() != null && bean.getRs().getDataList().size() > 0) {

                                            // Appends to the existing rows. AgentDDCX uses
                                            // setNewData instead, so a date change replaces the
                                            // list.
                                            PAGE_NUM = page;
                                            adapter.addData(bean.getRs().getDataList());
                                            adapter.loadMoreComplete();
                                        } else {
                                            // An empty page under a success status means every
                                            // page is fetched, so paging ends.
                                            adapter.loadMoreEnd();
                                        }
                                    } else {
                                        //错误
                                        ToastUtil.showShortToast(String.valueOf(bean.getRs().getErrmsg()));
                                        adapter.loadMoreEnd();
                                    }
                                } else {
                                    ToastUtil.showShortToast("数据错误！！");
                                    adapter.loadMoreFail();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showShortToast("发生错误！！");
                                adapter.loadMoreFail();
                            }
                        }
                    });
        } else {
            // Tells the adapter there is nothing more, which stops further load-more callbacks for
            // this list.
            adapter.loadMoreEnd();
        }
    }

    private boolean isCurrentPage(int page, String datestart, String dateend) {
        return page == PAGE_NUM + 1
                && datestart.equals(agent_ddcx_datestart.getText().toString().replace("-", ""))
                && dateend.equals(agent_ddcx_dateend.getText().toString().replace("-", ""));
    }

    /**
     * Sends one page request with the given crmkey, page, size and two dash-free dates, then
     * replaces the adapter's rows with the result. It uses DialogCallback with _mActivity, where
     * load-more uses a bare AbsCallback.
     */
    private void AgentDDCX(String crmkey, String i, String s, String d1, String d2) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("ordkunnr", crmkey);
        params.put("num", i);
        params.put("size", s);
        params.put("orddate1", d1);
        params.put("orddate2", d2);
        OkGo.post(Constants.URL_AGENT_DDCX)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            AgentDDCXListBean bean = Tools.getGsonInstance().fromJson(body, AgentDDCXListBean.class);
                            if (bean != null && bean.getRs() != null) {
                                if (TextUtils.equals("success", bean.getRs().getStatus())) {
                                    //成功
                                    if (bean.getRs().getDataList() != null && bean.getRs().getDataList().size() > 0) {

                                        // Replacing the data also drops any rows appended by
                                        // earlier load-more calls for the previous range.
                                        adapter.setNewData(bean.getRs().getDataList());
                                        adapter.loadMoreComplete();
                                    } else {
                                        // An empty result clears the rows left from the previous
                                        // range.
                                        adapter.setNewData(bean.getRs().getDataList());
                                        ToastUtil.showShortToast("错误！！");
                                        adapter.loadMoreFail();
                                    }
                                } else {
                                    //错误
                                    ToastUtil.showShortToast(String.valueOf(bean.getRs().getErrmsg()));
                                    // An error status from the server ends load-more for this list
                                    // until the next reload.
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // Covers a body that Gson turned into null or a response with no
                                // rs object.
                                ToastUtil.showShortToast("数据错误！！");
                                adapter.loadMoreFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parsing exceptions, such as malformed JSON, land here instead of
                            // escaping the network callback.
                            ToastUtil.showShortToast("发生错误！！");
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment, so no callback touches the adapter or
        // the destroyed views after the view is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
