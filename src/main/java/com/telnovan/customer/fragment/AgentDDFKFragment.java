/*
 * Shows an agent's order feedback screen with a horizontal strip of feedback types and a vertical
 * list of submitted feedback entries, both filled from one paged GET request. Each time the
 * fragment becomes visible it requests page 1, replacing the type strip and, when entries come
 * back, the list. A load-more request appends later pages of 30. Tapping an entry opens its chat
 * screen, tapping a type opens a new-feedback screen for that type code, and activity results are
 * passed on to the last such screen. Requests are tagged with the fragment so they can be
 * cancelled when its view is destroyed.
 */
package com.telnovan.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.StringUtils;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentDDFKBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as the click listener for both adapters and as the load-more listener for the list;
 * onItemClick tells the two sources apart by adapter class.
 */
public class AgentDDFKFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView agent_ddfk_rcylv_fktype;
    private RecyclerView agent_ddfk_rcylv_fklist;

    private FeedbackTypeAdapter feedbackTypeAdapter;
    private FeedbackListAdapter feedbackListAdapter;
    private AgentNewFBKFragment agentNewFBKFragment;

    /**
     * Puts both strings in the arguments bundle, so they survive fragment recreation and are read
     * back in onCreate.
     */
    public static AgentDDFKFragment newInstance(String param1, String param2) {
        AgentDDFKFragment fragment = new AgentDDFKFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor, and then both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root_view = inflater.inflate(R.layout.fragment_agent_ddfk, container, false);
        initView(root_view);
        return root_view;
    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "订单反馈");
        agent_ddfk_rcylv_fktype = view.findViewById(R.id.agent_ddfk_rcylv_fktype);
        agent_ddfk_rcylv_fklist = view.findViewById(R.id.agent_ddfk_rcylv_fklist);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters are attached here because onActivityCreated runs after onCreateView, so the
        // RecyclerViews looked up in initView are already set.
        feedbackListAdapter = new FeedbackListAdapter();
        agent_ddfk_rcylv_fklist.setAdapter(feedbackListAdapter);
        agent_ddfk_rcylv_fklist.setLayoutManager(new LinearLayoutManager(_mActivity));
        agent_ddfk_rcylv_fklist.addItemDecoration(new DividerItemDecoration(_mActivity, LinearLayout.VERTICAL));
        feedbackTypeAdapter = new FeedbackTypeAdapter();
        agent_ddfk_rcylv_fktype.setAdapter(feedbackTypeAdapter);
        agent_ddfk_rcylv_fktype.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayout.HORIZONTAL, false));
        agent_ddfk_rcylv_fktype.addItemDecoration(new DividerItemDecoration(_mActivity, LinearLayout.HORIZONTAL));
        //事件监听
        feedbackListAdapter.setOnItemClickListener(this);
        feedbackTypeAdapter.setOnItemClickListener(this);
        // Load more starts disabled. The listener is bound to the list view and only fires while
        // load more is enabled.
        feedbackListAdapter.setEnableLoadMore(false);
        feedbackListAdapter.setOnLoadMoreListener(this, agent_ddfk_rcylv_fklist);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads page 1 on every return to visibility, so entries created or updated on the chat
        // or new-feedback screens appear when the user comes back.
        agentQuestionFeedback();
    }

    /**
     * Last page requested. A full refresh resets it to 1, and each load-more request increments it
     * before sending and takes it back when that page fails.
     */
    private int page_num = 1;

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 30 rows means the first page was not full, so there is nothing further to
        // fetch. For example, 12 rows ends loading at once, while 30 rows asks for page 2.
        if (feedbackListAdapter.getData().size() < 30) {
            feedbackListAdapter.loadMoreEnd();
        } else {
            page_num++;
            HttpParams params = new HttpParams();
            params.put("sddevgroupid", Constants.SDDEVGROUPID);
            params.put("sddevchanid", Constants.SDDEVCHANID);
            params.put("kunnr", LoginSession.getCrmkey());
            params.put("devjid", LoginSession.getDevjid());
            params.put("pagenum", page_num);
            params.put("pagesize", "30");
            // Sends the same parameters as the refresh except the page number. The tag lets
            // onDestroyView cancel this request.
            OkGo.<String>get(Constants.URL_AGENT_DDFKLIST).tag(this).params(params).execute(new DialogCallback(_mActivity) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        AgentDDFKBean agentDDFKBean = Tools.getGsonInstance().fromJson(s, AgentDDFKBean.class);
                        if (agentDDFKBean != null && agentDDFKBean.getRs() != null) {
                            // A non-success status or an empty or missing entry list is treated as
                            // the end of the data. An unparsed body or an exception is reported as
                            // a failure, which lets the adapter offer a retry.
                            if (TextUtils.equals("success", agentDDFKBean.getRs().getStatus())) {
                                // The getEntity().getFbk() chain assumes both parts are present.
                                // If either is null, the exception lands in the catch below and
                                // shows the error toast.
                                if (agentDDFKBean.getRs().getEntity().getFbk().getInnerList() != null && agentDDFKBean.getRs().getEntity().getFbk().getInnerList().size() > 0) {
                                    feedbackListAdapter.addData(agentDDFKBean.getRs().getEntity().getFbk().getInnerList());
                                    feedbackListAdapter.loadMoreComplete();
                                } else {
                                    feedbackListAdapter.loadMoreEnd();
                                }
                            } else {
                                feedbackListAdapter.loadMoreEnd();
                            }
                        } else {
                            page_num--;
                            feedbackListAdapter.loadMoreFail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast("发生错误！！");
                        page_num--;
                        feedbackListAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    page_num--;
                    feedbackListAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Full refresh that resets paging and fills both adapters from the response to page 1.
     */
    private void agentQuestionFeedback() {
        page_num = 1;
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("devjid", LoginSession.getDevjid());
        // Unlike the load-more call, the page number is sent here as a string.
        params.put("pagenum", String.valueOf(page_num));
        params.put("pagesize", "30");
        OkGo.<String>get(Constants.URL_AGENT_DDFKLIST).tag(this).params(params).execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    AgentDDFKBean agentDDFKBean = Tools.getGsonInstance().fromJson(s, AgentDDFKBean.class);
                    if (agentDDFKBean != null && agentDDFKBean.getRs() != null) {
                        if (TextUtils.equals("success", agentDDFKBean.getRs().getStatus())) {
                            if (agentDDFKBean.getRs().getEntity().getFbk().getInnerList() != null && agentDDFKBean.getRs().getEntity().getFbk().getInnerList().size() > 0) {
                                // Rows are replaced only when the response carries entries. If the
                                // list is empty or null, the rows already shown stay in place.
                                feedbackListAdapter.setNewData(agentDDFKBean.getRs().getEntity().getFbk().getInnerList());
                            }
                            // The type strip is replaced on every success, even when no entries
                            // came back.
                            feedbackTypeAdapter.setNewData(agentDDFKBean.getRs().getEntity().getTys());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("发生错误！！");
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both checks run in turn, but only one can match because the two adapters are different
        // classes.
        if (adapter instanceof FeedbackListAdapter) {
            AgentDDFKBean.RsBean.EntityBean.FbkBean.InnerListBean item = feedbackListAdapter.getItem(position);
            if (item != null) {
                // The chat screen receives the whole entry bean for the tapped row.
                start(AgentFKChatFragment.newInstance(item));
            }
        }
        if (adapter instanceof FeedbackTypeAdapter) {
            AgentDDFKBean.RsBean.EntityBean.TysBean item = feedbackTypeAdapter.getItem(position);
            if (item != null) {
                // The reference is kept for forwarding activity results. Tapping another type
                // replaces it, so only the most recently opened screen receives results.
                agentNewFBKFragment = AgentNewFBKFragment.newInstance(item.getFbkTypecd());
                start(agentNewFBKFragment);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward only if a feedback type screen has been opened
        if (agentNewFBKFragment != null) {
            // Passes the result on unchanged. Results that arrive before any type was tapped are
            // dropped.
            agentNewFBKFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment, so their callbacks no longer update
        // adapters whose views are gone.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Binds each feedback type to a single text view. The adapter's item is also the source of the
     * type code passed to the new-feedback screen.
     */
    private class FeedbackTypeAdapter extends BaseQuickAdapter<AgentDDFKBean.RsBean.EntityBean.TysBean, BaseViewHolder> {

        public FeedbackTypeAdapter() {
            super(R.layout.item_agent_fbktype);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgentDDFKBean.RsBean.EntityBean.TysBean item) {
            if (item != null) {
                helper.setText(R.id.item_fbk_type, item.getFbkType());
            }
        }
    }

    private class FeedbackListAdapter extends BaseQuickAdapter<AgentDDFKBean.RsBean.EntityBean.FbkBean.InnerListBean, BaseViewHolder> {

        public FeedbackListAdapter() {
            super(R.layout.item_agent_fbklist);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgentDDFKBean.RsBean.EntityBean.FbkBean.InnerListBean item) {
            if (item != null) {
                helper.setText(R.id.item_fbklist_content, item.getFbkContent());
                String fbkStatus = item.getFbkStatus();
                // Status "1" and "2" get their own labels. Any other value, including null, gets
                // the default label.
                if (TextUtils.equals("1", fbkStatus)) {
                    helper.setText(R.id.item_fbklist_status, "正在解决");
                } else if (TextUtils.equals("2", fbkStatus)) {
                    helper.setText(R.id.item_fbklist_status, "问题完成");
                } else {
                    helper.setText(R.id.item_fbklist_status, "问题反馈");
                }
                String fbkUpdatetime = item.getFbkUpdatetime();
                // Only values longer than 8 characters are split as four, two and two characters
                // joined by dashes, so "abcdefghij" shows as "abcd-ef-gh". A value of exactly 8
                // characters or fewer is shown as it is, or empty when null.
                if (!TextUtils.isEmpty(fbkUpdatetime) && fbkUpdatetime.length() > 8) {
                    helper.setText(R.id.item_fbklist_date, fbkUpdatetime.substring(0, 4) + "-" + fbkUpdatetime.substring(4, 6) + "-" + fbkUpdatetime.substring(6, 8));
                } else {
                    helper.setText(R.id.item_fbklist_date, StringUtils.trimToEmpty(fbkUpdatetime));
                }
                String fbkTypecd = item.getFbkTypecd();
                // Each known type code maps to a fixed bracketed label. Unknown or null codes fall
                // through to the same label as the first code.
                if (TextUtils.equals("1001189109", fbkTypecd)) {
                    helper.setText(R.id.item_fbklist_type, "【其他问题】");
                } else if (TextUtils.equals("1001167991", fbkTypecd)) {
                    helper.setText(R.id.item_fbklist_type, "【订单相关】");
                } else if (TextUtils.equals("1001167992", fbkTypecd)) {
                    helper.setText(R.id.item_fbklist_type, "【销售相关】");
                } else if (TextUtils.equals("1001167993", fbkTypecd)) {
                    helper.setText(R.id.item_fbklist_type, "【物流相关】");
                } else if (TextUtils.equals("1001167994", fbkTypecd)) {
                    helper.setText(R.id.item_fbklist_type, "【轮胎相关】");
                } else {
                    helper.setText(R.id.item_fbklist_type, "【其他问题】");
                }
            }
        }
    }
}
