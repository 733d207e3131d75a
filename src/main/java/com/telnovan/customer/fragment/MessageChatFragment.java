/*
 * Shows one conversation and lets the user reply to it. The chat id comes from the fragment
 * arguments (or saved state), and the messages are loaded from the local MessageDao into a
 * multi-type list. A send posts the text to the server. Only when the server reports success is
 * the message added to the list, stored through the DAO and the input cleared. Requests are tagged
 * with the fragment so onDestroyView can cancel any still in flight.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.KeyBoardUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.MessageObjectBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.customer.sqlite.MessageDao;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MessageChatFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ArrayList<MessageObjectBean.RsBean.DataListBean> mParam1;
    private String chatid;
    private String mParam2;

    private EditText msgchat_et_text;
    private RecyclerView msgchat_rcylv_chat;

    private MessageDao messageDao;
    private MsgChatAdapter chatAdapter;


    /**
     * Writes only param2 (the title) into the caller's bundle; onCreate reads the chat id from its
     * "chatid" key, so the caller must have put it there.
     */
    public static MessageChatFragment newInstance(ArrayList<MessageObjectBean.RsBean.DataListBean> param1, String param2, Bundle bundle) {
        MessageChatFragment fragment = new MessageChatFragment();
        bundle.putString(ARG_PARAM2, param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resize mode makes the window shrink for the soft keyboard, keeping the input row above
        // it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageDao = new MessageDao(_mActivity);
        if (getArguments() != null) {
            // The chat id is read from "chatid", but saved state stores it under ARG_PARAM1, which
            // is why the fallback below uses a different key.
            chatid = getArguments().getString("chatid");
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Falls back to saved state only when the arguments gave no chat id; with none from
            // either source the check below throws and the fragment cannot start.
            if (savedInstanceState != null && TextUtils.isEmpty(chatid)) {
                chatid = savedInstanceState.getString(ARG_PARAM1);
                mParam2 = savedInstanceState.getString(ARG_PARAM2);
            }
        }
        if (chatid == null || TextUtils.isEmpty(chatid))
            throw new NullPointerException("参数错误！！");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // ARG_PARAM1 holds the chat id here, not the message list that mParam1 holds.
        outState.putString(ARG_PARAM1, chatid);
        outState.putString(ARG_PARAM2, mParam2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Repeats the saved-state fallback from onCreate, with the same keys.
        if (savedInstanceState != null && TextUtils.isEmpty(chatid)) {
            chatid = savedInstanceState.getString(ARG_PARAM1);
            mParam2 = savedInstanceState.getString(ARG_PARAM2);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, mParam2);
        msgchat_et_text = (EditText) view.findViewById(R.id.msgchat_et_text);
        msgchat_rcylv_chat = (RecyclerView) view.findViewById(R.id.msgchat_rcylv_chat);
        view.findViewById(R.id.msgchat_btn_submit).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mParam1 is the list handed to the adapter, and onClick later reads its first entry to
        // address replies.
        mParam1 = messageDao.getChatList(chatid);
        chatAdapter = new MsgChatAdapter(mParam1);
        chatAdapter.bindToRecyclerView(msgchat_rcylv_chat);
        msgchat_rcylv_chat.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setReverseLayout(false);
        // Stacking from the end puts the newest (last) message at the bottom and opens the list
        // scrolled there.
        layoutManager.setStackFromEnd(true);
        msgchat_rcylv_chat.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is closed on every click, before the button id is checked.
        KeyBoardUtil.closeKeybord(msgchat_et_text);
        if (view.getId() == R.id.msgchat_btn_submit) {
            String msg = msgchat_et_text.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showShortToast("消息为空！！");
            } else {
                // 发送消息
                MessageObjectBean.RsBean.DataListBean bean = mParam1.get(0);
                sendMsg(msg, bean.getMsgCrmkeySend(), bean.getMsgEmpidSend());
            }
        }
    }

    // 发送消息
    private void sendMsg(final String msg, final String rececrmkey, final String useridrece) {
        // Sends the session identity (user, device, mac, crmkey, store type) together with the
        // text and the receiver's crmkey and user id.
        HttpParams params = new HttpParams();
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("mac", LoginSession.getMac());
        params.put("sendcrmkey", LoginSession.getCrmkey());
        params.put("storetype", LoginSession.getCrmtype());
        params.put("msg", msg);
        params.put("rececrmkey", rececrmkey);
        params.put("useridrece", useridrece);

        OkGo.<String>post(Constants.URL_SendMessage)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s).optJSONObject("rs");
                            // Only a status of exactly "success" counts; anything else shows the
                            // server's errmsg or a default failure toast.
                            if (TextUtils.equals("success", jsonObject.optString("status"))) {
                                // 发送成功
                                MessageObjectBean.RsBean.DataListBean objectBean = new MessageObjectBean.RsBean.DataListBean();
                                objectBean.setMsgDetail(msg);
                                objectBean.setMsgId(chatid);
                                // Type 1 selects the right-side own-message layout in
                                // MsgChatAdapter; the date is the local time, not a server time.
                                objectBean.setType(1);
                                objectBean.setMsgDate(Tools.getCurrentTime());
                                objectBean.setMsgCrmkeyRece(rececrmkey);
                                objectBean.setMsgCrmkeySend(LoginSession.getCrmkey());
                                objectBean.setMsgEmpnmSend(LoginSession.getCrmName());
                                objectBean.setMsgEmpnmRece(mParam2);
                                objectBean.setMsgStat("0");
                                objectBean.setMsgEmpidRece(useridrece);
                                objectBean.setMsgEmpidSend(LoginSession.getUserid());

                                // The row is shown first and stored after, so an exception from
                                // insertChatItem still leaves it visible while the catch shows the
                                // error toast.
                                chatAdapter.addData(objectBean);

                                ToastUtil.showShortToast(jsonObject.optString("msg", "发送成功！！"));

                                messageDao.insertChatItem(objectBean);

                                // The input is cleared only after a successful send, so failed
                                // text stays for another try.
                                msgchat_et_text.setText("");
                            } else {
                                ToastUtil.showShortToast(jsonObject.optString("errmsg", "发送失败！！"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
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
        // Cancels requests tagged with this fragment so no callback touches the views after they
        // are destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    // Item type 1: own message (right side), item type 2: received message (left side)
    private class MsgChatAdapter extends BaseMultiItemQuickAdapter<MessageObjectBean.RsBean.DataListBean, BaseViewHolder> {

        /**
         * Rows with type 1 use the right layout and rows with type 2 the left; the row type comes
         * from each item's type value.
         */
        MsgChatAdapter(List<MessageObjectBean.RsBean.DataListBean> data) {
            super(data);
            addItemType(1, R.layout.item_chat_right);
            addItemType(2, R.layout.item_chat_left);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageObjectBean.RsBean.DataListBean item) {
            if (item != null) {
                helper.setText(R.id.fbkchat_tv_time, Tools.formatTime14(item.getMsgDate()));

                switch (helper.getItemViewType()) {
                    case 1:
                        helper.setText(R.id.fbkchat_tv_msg, item.getMsgDetail());
                        // Own messages show the logged-in user's name from the session rather than
                        // the sender name stored in the item.
                        helper.setText(R.id.fbkchat_tv_name, LoginSession.getCrmName());
                        break;
                    case 2:
                        helper.setText(R.id.fbkchat_tv_msg, item.getMsgDetail());
                        helper.setText(R.id.fbkchat_tv_name, item.getMsgEmpnmSend());
                        break;
                }
            }
        }
    }


}
