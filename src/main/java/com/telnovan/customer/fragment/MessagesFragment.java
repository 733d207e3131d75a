/*
 * Lists conversations with their latest sender, head text and date, and opens one on tap. A
 * swipe-to-refresh requests the first page of unread messages from the server and flattens each
 * chat's messages into one list. It also keeps the first message of every chat. Both lists go to
 * MessageDao in a single transactional call, and whatever list the DAO returns replaces the
 * adapter contents. Tapping a row starts ProxyActivity with that chat's id and sender name, then
 * sends a mark request to the server. All requests are tagged with the fragment and cancelled in
 * onDestroyView.
 */
package com.telnovan.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.activity.ProxyActivity;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.MessageObjectBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.sqlite.MessageDao;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Use the {@link MessagesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MessagesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private SwipeRefreshLayout mRefreshLayout;
    private MessageAdapter messageAdapter;

    private MessageDao messageDao;

    public MessagesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MessagesFragment.
     */
    public static MessagesFragment newInstance(String param1, String param2) {
        MessagesFragment fragment = new MessagesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The DAO is created after reading arguments; refreshMessages depends on it being set
        // before any refresh can run.
        messageDao = new MessageDao(_mActivity);
    }

    /**
     * Nothing here loads data when the view first appears; the list is filled only through
     * onRefresh.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Toolbar toolbar = view.findViewById(R.id.msg_toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.msg_toolbar_title);
        toolbarTitle.setText("消息");

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recy);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);

        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Fixed size is safe here because adapter updates never change the RecyclerView's own
        // dimensions.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));

        messageAdapter = new MessageAdapter();
        messageAdapter.bindToRecyclerView(mRecyclerView);
        messageAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        //发起网络请求刷新数据
        refreshMessages();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast check keeps getSendName usable, since it is private to MessageAdapter.
        if (adapter instanceof MessageAdapter) {
            MessageAdapter adapter1 = (MessageAdapter) adapter;
            MessageObjectBean.RsBean.DataListBean chatBean = adapter1.getItem(position);
            // A null item, such as one at a stale position, starts nothing and sends no mark
            // request.
            if (chatBean != null) {
                Intent intent = new Intent();
                intent.setClass(_mActivity, ProxyActivity.class);
                // The extra keyed by ProxyActivity's simple name carries the value 5, and the chat
                // screen reads "chatid" from the extras; "msgsend" holds the display name from
                // getSendName.
                intent.putExtra(ProxyActivity.class.getSimpleName(), 5);
                intent.putExtra("msgsend", adapter1.getSendName(position));
                intent.putExtra("chatid", chatBean.getMsgId());
                startActivity(intent);
                // The mark request starts right after the activity does and carries no chat id,
                // only the user and device identity with tag "0".
                markMessages();
            }
        }
    }

    private void refreshMessages() {

        HttpParams params = new HttpParams();
        params.put("devjid", LoginSession.getDevjid());
        params.put("devcd", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());
        // pnum "1" and psize "30" ask for the first page of at most 30 entries; devcd is sent with
        // the same value as devjid.
        params.put("pnum", "1");
        params.put("psize", "30");
        params.put("userid", LoginSession.getUserid());
        params.put("crmkey", LoginSession.getCrmkey());
        params.put("tag", "1");

        OkGo.<String>get(Constants.URL_UnReadMessage)
                .tag(this)
                .params(params)
                .execute(new AbsCallback<String>() {
                    @Override
                    public String convertSuccess(Response response) throws Exception {
                        // Converts the body to a string and closes the response at once, so the
                        // connection is released before onSuccess runs.
                        String s = StringConvert.create().convertSuccess(response);
                        response.close();
                        return s;
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s).optJSONObject("rs");
                            // Defaulting status to "error" makes a reply without a status take the
                            // error-toast path.
                            if (TextUtils.equals("success", jsonObject.optString("status", "error"))) {
                                JSONArray dataList = jsonObject.optJSONArray("dataList");
                                // A missing or empty dataList changes nothing, so the adapter
                                // keeps its previous rows.
                                if (dataList != null && dataList.length() > 0) {
                                    ArrayList<MessageObjectBean.RsBean.DataListBean> firstDataList = new ArrayList<>();
                                    ArrayList<MessageObjectBean.RsBean.DataListBean> bigCacheList = new ArrayList<>();
                                    for (int i = 0; i < dataList.length(); i++) {
                                        JSONObject object = dataList.optJSONObject(i);
                                        String chatid = object.optString("chatid");
                                        JSONArray chatdata = object.optJSONArray("chatdata");
                                        // A chat without a chatdata array makes chatdata.length()
                                        // throw; the catch below turns that into the generic error
                                        // toast and the DAO is not called.
                                        for (int j = 0; j < chatdata.length(); j++) {
                                            JSONObject object1 = chatdata.optJSONObject(j);
                                            MessageObjectBean.RsBean.DataListBean dataBean = new MessageObjectBean.RsBean.DataListBean();
                                            dataBean.setMsgId(chatid);
                                            dataBean.setId(object1.optInt("id"));
                                            // These are messages sent to the current user, so the
                                            // receiver crmkey and name come from the session
                                            // instead of the payload.
                                            dataBean.setMsgCrmkeyRece(LoginSession.getCrmkey());
                                            dataBean.setMsgCrmkeySend(object1.optString("msgCrmkeySend"));
                                            dataBean.setMsgDate(object1.optString("msgDate"));
                                            dataBean.setMsgDetail(object1.optString("msgDetail"));
                                            dataBean.setMsgEmpidRece(object1.optString("msgEmpidRece"));
                                            dataBean.setMsgEmpnmRece(LoginSession.getCrmName());
                                            dataBean.setMsgEmpidSend(object1.optString("msgEmpidSend"));
                                            // The sender name falls back to the sender id and then
                                            // to a fixed placeholder, so it is never empty when
                                            // the payload lacks both.
                                            dataBean.setMsgEmpnmSend(object1.optString("msgEmpnmSend",
                                                    object1.optString("msgEmpidSend", "99999999")));
                                            dataBean.setMsgHead(object1.optString("msgHead"));
                                            dataBean.setMsgStat("0");

                                            bigCacheList.add(dataBean);

                                            // Only the first message of each chat becomes its list
                                            // entry. For example, chats with 3 and 2 messages give
                                            // bigCacheList 5 items and firstDataList 2.
                                            if (j == 0) {
                                                firstDataList.add(dataBean);
                                            }
                                        }
                                    }
                                    ArrayList<MessageObjectBean.RsBean.DataListBean> resultData =
                                            messageDao.insertChatListAndChatGroupWithTrans(bigCacheList, firstDataList);
                                    // The adapter shows the DAO's returned list, not
                                    // firstDataList, so rows reflect what the database holds after
                                    // the insert.
                                    messageAdapter.setNewData(resultData);
                                }
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("errmsg", "数据错误！！"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Runs after success or failure alike, so the refresh spinner always
                        // stops.
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void markMessages() {

        HttpParams params = new HttpParams();
        params.put("devjid", LoginSession.getDevjid());
        params.put("devcd", LoginSession.getDevjid());
        params.put("userid", LoginSession.getUserid());
        params.put("crmkey", LoginSession.getCrmkey());
        params.put("tag", "0");
        params.put("mac", LoginSession.getMac());

        OkGo.<String>get(Constants.URL_MarkMessage)
                .tag(this)
                .params(params)
                .execute(new AbsCallback<String>() {
                    @Override
                    public String convertSuccess(Response response) throws Exception {
                        String s = StringConvert.create().convertSuccess(response);
                        response.close();
                        return s;
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both refresh and mark requests still in flight, so onAfter cannot touch
        // mRefreshLayout after the view is gone.
        OkGo.getInstance().cancelTag(this);
    }

    private class MessageAdapter extends BaseQuickAdapter<MessageObjectBean.RsBean.DataListBean, BaseViewHolder> {

        MessageAdapter() {
            super(R.layout.item_message);
        }

        /**
         * Uses the same name-then-id fallback as convert, so the chat title matches the row; a
         * null item yields a fixed default name.
         */
        private String getSendName(int position) {
            MessageObjectBean.RsBean.DataListBean bean = getItem(position);
            if (bean != null) {
                return !TextUtils.isEmpty(bean.getMsgEmpnmSend()) ? bean.getMsgEmpnmSend() :
                        bean.getMsgEmpidSend();
            } else {
                return "韩泰";
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageObjectBean.RsBean.DataListBean item) {
            if (item != null) {
                // An empty sender name shows the sender id instead.
                if (!TextUtils.isEmpty(item.getMsgEmpnmSend())) {
                    helper.setText(R.id.item_msg_name, item.getMsgEmpnmSend());
                } else {
                    helper.setText(R.id.item_msg_name, item.getMsgEmpidSend());
                }
                helper.setText(R.id.item_msg_head, item.getMsgHead());
                helper.setText(R.id.item_msg_date, Tools.formatTime148(item.getMsgDate()));
            }
        }
    }

}
