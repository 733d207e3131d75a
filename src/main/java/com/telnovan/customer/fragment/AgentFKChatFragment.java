/*
 * Shows the chat thread for one feedback entry and lets the user add text or camera photos to it.
 * The entry arrives as a parcelable bean that is kept across state saves. Once the view exists,
 * the adapter is built on the shared chatList, and up to 100 messages are fetched and appended.
 * The photo path runs in two steps: onClick empties a temp file and starts the camera, then
 * onActivityResult downsamples that file into a second one and posts it. Each successful post
 * appends a locally built message bean, and all requests are tagged with the fragment so
 * onDestroyView can cancel them.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.ImgLoaderUtil;
import com.telnovan.customer.Utils.KeyBoardUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.SPUtil;
import com.telnovan.customer.Utils.StringUtils;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.AgentDDFKBean.RsBean.EntityBean.FbkBean.InnerListBean;
import com.telnovan.customer.bean.AgentFbkContentBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 问题反馈聊天
 * Use the {@link AgentFKChatFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AgentFKChatFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One key serves both the creation arguments and the saved instance state, so a restored bean
     * replaces the original under the same name.
     */
    private static final String ARG_PARAM1 = "DDFK_LISTBEAN";

    private RecyclerView fbkchat_rcylv_chat;
    private EditText fbkchat_et_text;

    private FbkChatAdapter chatAdapter;

    /**
     * 拍照请求码
     */
    public static final int PHOTO_REQUESTCODE = 1000;

    /**
     * 当前的DDFK
     */
    private InnerListBean globalListBean;

    /**
     * Backing list handed to the adapter, so getAgentFBKDetail can fill it directly and then
     * notify the adapter; successful posts also end up here through addData.
     */
    private List<AgentFbkContentBean.RsBean.DataListBean> chatList = new ArrayList<>();

    public AgentFKChatFragment() {
    }

    public static AgentFKChatFragment newInstance(InnerListBean bean) {
        AgentFKChatFragment fragment = new AgentFKChatFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resizes the host window's layout when the soft keyboard opens, keeping the input row
        // visible; the mode is set on the whole activity window and is not reset when this
        // fragment leaves.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            globalListBean = getArguments().getParcelable(ARG_PARAM1);
            // Saved state wins over the arguments, but it is only read here when arguments were
            // supplied; onCreateView reads it again regardless.
            if (null != savedInstanceState) {
                globalListBean = savedInstanceState.getParcelable(ARG_PARAM1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_fkchat, container, false);
        if (null != savedInstanceState) {
            globalListBean = savedInstanceState.getParcelable(ARG_PARAM1);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "问题反馈");
        fbkchat_et_text = view.findViewById(R.id.fbkchat_et_text);
        view.findViewById(R.id.fbkchat_ibtn_pic).setOnClickListener(this);
        view.findViewById(R.id.fbkchat_ibtn_eval).setOnClickListener(this);
        view.findViewById(R.id.fbkchat_btn_submit).setOnClickListener(this);
        fbkchat_rcylv_chat = view.findViewById(R.id.fbkchat_rcylv_chat);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here rather than in onCreate, and both network callbacks use it,
        // so requests must not start before this point.
        chatAdapter = new FbkChatAdapter(chatList);
        fbkchat_rcylv_chat.setAdapter(chatAdapter);
        fbkchat_rcylv_chat.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Started only after the adapter is attached, because its success callback calls
        // chatAdapter.notifyDataSetChanged.
        getAgentFBKDetail();
    }

    @Override
    public void onClick(View v) {
        // Every click hides the keyboard first, before the buttons are told apart.
        KeyBoardUtil.closeKeybord(v);
        switch (v.getId()) {
            case R.id.fbkchat_ibtn_pic: // 拍照
                Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    File imgFilePath = new File(Constants.AppImagePath);
                    // mkdirs returns false when the folder already exists, so exists() is checked
                    // first and creation failure only counts for a missing folder.
                    if (!(imgFilePath.exists() || imgFilePath.mkdirs())) {
                        throw new IOException("文件夹创建失败！！");
                    }

                    File imgfile = new File(Constants.AppImagePath, "temp1.jpg");
                    if (!imgfile.exists()) {
                        if (!imgfile.createNewFile())
                            throw new IOException("文件创建失败！！");
                    } else {
                        // An old temp file is deleted and recreated so the camera writes into an
                        // empty file; if delete returns false, the old file is kept and reused
                        // without an error.
                        if (imgfile.delete() && !imgfile.createNewFile()) {
                            throw new IOException("文件创建失败！！");
                        }
                    }
                    // With EXTRA_OUTPUT set, the camera saves the full image to temp1.jpg, which
                    // is why onActivityResult reads that file instead of the returned Intent.
                    photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgfile));
                    startActivityForResult(photoIntent, PHOTO_REQUESTCODE);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("文件操作失败！！");
                }
                break;

            case R.id.fbkchat_ibtn_eval: //评价
                // The evaluation screen gets the entry's type code, creation date and id from the
                // current bean.
                start(AgentEvaluateFragment.newInstance(globalListBean.getFbkTypecd(), globalListBean.getCradate(), globalListBean.getFbkJid()));
                break;

            case R.id.fbkchat_btn_submit: // 提交
                KeyBoardUtil.closeKeybord(v);
                String text = fbkchat_et_text.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShortToast("请输入需要提交的问题！！");
                    return;
                }
                fbkchat_et_text.setText("");
                // ipc "0" marks a text message, so no file is attached.
                postQuestion("0", text, globalListBean.getFbkJid(), null);
                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUESTCODE) {
            // A cancelled camera returns RESULT_CANCELED and lands in the failure toast.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    ToastUtil.showShortToast("拍照成功！！");
                    File tempFile = new File(Constants.AppImagePath, "temp1.jpg");
                    File surefile = new File(Constants.AppImagePath, "11_" + System.currentTimeMillis() + ".jpg");
                    // The downsampled copy goes to a new file for each photo, so earlier photos keep
                    // their own copy. A failed decode or write is caught below, and then nothing is posted.
                    saveBitmapToFile(tempFile, surefile);
                    /**
                     * 发布聊天
                     */
                    postQuestion("1", "[图片]", globalListBean.getFbkJid(), surefile);
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("图片处理失败！！");
                }
            } else {
                ToastUtil.showShortToast("拍照失败！！");
            }
        }
    }

    /**
     * 压缩上传图片(从file到file)
     *
     * @param file 原始imgFile(/org/temp1.jpg)
     * @param sure 压缩后的surefile(/org/11.jpg)
     */
    public void saveBitmapToFile(File file, File sure) throws IOException {
        // The decoder is given a sample size above 1 so it returns a smaller bitmap, with each
        // side cut by about that factor; it may round the factor down to a power of two.
        BitmapFactory.Options bop = new BitmapFactory.Options();
        bop.inSampleSize = 6;
        // Integer division means only files of 2,000,000 bytes or more get the stronger factor:
        // 1,999,999 bytes gives 1 and keeps 6, while 2,500,000 gives 2 and switches to 7.
        if ((file.length() / 1000000) >= 2) {
            bop.inSampleSize = 7;
        }
        InputStream is = new FileInputStream(file);
        // decodeStream returns null for an unreadable image; compress then throws a
        // NullPointerException, which onActivityResult catches.
        Bitmap bmp = BitmapFactory.decodeStream(is, null, bop);
        is.close();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 85 into memory, then writes the whole buffer to the target
        // file in one call.
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        FileOutputStream outputStream = new FileOutputStream(sure);
        try {
            outputStream.write(baos.toByteArray());
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }

    /**
     * 发布反馈
     *
     * @param ipc 图像标识
     */
    private void postQuestion(String ipc, String fbkchat, String fbkjid, File uploadFile) {
        // Every post carries the session identifiers, the device time, the entry type and the last
        // stored location, followed by the message itself.
        HttpParams params = new HttpParams();
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("devtime", Tools.getCurrentTime());
        params.put("ipc", ipc);
        params.put("fbktycd", globalListBean.getFbkTypecd());
        // Location values are read as stored under "lat", "lng", "address" and "city", each with
        // its own fallback text when nothing is stored.
        params.put("piclat", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "lat", "0.0")));
        params.put("piclng", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "lng", "0.0")));
        params.put("picaddr", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "address", "无地址信息")));
        params.put("piccity", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "city", "无城市信息")));
        params.put("fbkjid", fbkjid);
        params.put("fbkchat", fbkchat);
        if (uploadFile != null) {
            // The picture goes in as a File parameter only for photo posts; text posts send the
            // same fields without it.
            params.put("pic", uploadFile);
        }
        // Tagging with the fragment lets onDestroyView cancel this request through cancelTag.
        OkGo.post(Constants.URL_AGENT_ADDDDFK)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            // The reply is expected as an "rs" object holding status, msg or
                            // errmsg, and cadt. If "rs" is missing, reqObj is null and the
                            // resulting exception is swallowed by the catch.
                            JSONObject reqObj = new JSONObject(body).optJSONObject("rs");
                            String status = reqObj.optString("status");
                            // The server's timestamp is used when present; otherwise the device's
                            // current time stands in for the message time.
                            String cadt = reqObj.optString("cadt", Tools.getCurrentTime());
                            if (TextUtils.equals("success", status)) {
                                /**
                                 * 添加数据,构造当前Bean类
                                 */
                                AgentFbkContentBean.RsBean.DataListBean dataListBean = new AgentFbkContentBean.RsBean.DataListBean();
                                dataListBean.setFbkChat(fbkchat);
                                dataListBean.setFbkJid(fbkjid);
                                dataListBean.setFbkChattime(cadt);
                                dataListBean.setFbkSend(LoginSession.getCrmkey());
                                dataListBean.setFbkChattype("1");
                                if (uploadFile == null) {
                                    dataListBean.setFbkChatAct1("0");
                                } else {
                                    dataListBean.setFbkChatpic(uploadFile.getPath());
                                    dataListBean.setFbkChatAct1("1");
                                }
                                // addData puts the bean into the adapter's data, which is the same
                                // chatList; the list is then redrawn.
                                chatAdapter.addData(dataListBean);
                                chatAdapter.notifyDataSetChanged();
                                ToastUtil.showShortToast(reqObj.optString("msg"));
                            } else {
                                ToastUtil.showShortToast(reqObj.optString("errmsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 获取问题反馈详情信息
     */
    private void getAgentFBKDetail() {
        HttpParams params = new HttpParams();
        params.put("userid", LoginSession.getUserid());
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("devjid", LoginSession.getDevjid());
        params.put("fbkjid", globalListBean.getFbkJid());
        // Only the first page of 100 messages is requested; nothing fetches later pages.
        params.put("pagesize", "100");
        params.put("pagenum", "1");
        OkGo.get(Constants.URL_AGENT_DDFKDETAIL)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            AgentFbkContentBean contentBean = Tools.getGsonInstance().fromJson(body, AgentFbkContentBean.class);
                            if (null != contentBean && null != contentBean.getRs()) {
                                if (TextUtils.equals("success", contentBean.getRs().getStatus())) {
                                    // Loaded messages are appended to whatever chatList already
                                    // holds, not replacing it.
                                    chatList.addAll(contentBean.getRs().getDataList());
                                    chatAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showShortToast(contentBean.getRs().getErrmsg());
                                }
                            } else {
                                ToastUtil.showShortToast("数据错误！！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }

    /**
     * 自定义RecyclerViewAdapter
     */
    private class FbkChatAdapter extends BaseMultiItemQuickAdapter<AgentFbkContentBean.RsBean.DataListBean, BaseViewHolder> {
        FbkChatAdapter(List<AgentFbkContentBean.RsBean.DataListBean> data) {
            super(data);
            // Types 1 and 3 use right-aligned layouts for the user's text and images, while 2 and
            // 4 use left-aligned layouts for staff. The bean itself supplies the type of each row.
            addItemType(1, R.layout.item_chat_right);
            addItemType(2, R.layout.item_chat_left);
            addItemType(3, R.layout.item_chat_rightimg);
            addItemType(4, R.layout.item_chat_leftimg);
        }

        @Override
        protected void convert(BaseViewHolder helper, AgentFbkContentBean.RsBean.DataListBean item) {
            if (null != item) {
                // Every layout shares the time and name views. The name comes from FbkChatAct2
                // passed through StringUtils.trimToX with "韩泰" as its second argument.
                helper.setText(R.id.fbkchat_tv_time, Tools.formatTime14(item.getFbkChattime()));
                helper.setText(R.id.fbkchat_tv_name, StringUtils.trimToX(item.getFbkChatAct2(), "韩泰"));
                switch (helper.getItemViewType()) {
                    case 1: // 用户文字
                        helper.setText(R.id.fbkchat_tv_msg, item.getFbkChat());
                        break;
                    case 2: // 服务人员文字
                        helper.setText(R.id.fbkchat_tv_msg, item.getFbkChat());
                        break;
                    case 3: // 用户图片
                        // A user image may be a local path from a post made in this session or a
                        // server path. A path that exists on disk is loaded directly, and anything
                        // else is prefixed with IP_CONFIG.
                        if ((new File(item.getFbkChatpic())).exists()) {
                            ImgLoaderUtil.glideShowImage(_mActivity, (ImageView) helper.getView(R.id.fbkchat_iv_img), item.getFbkChatpic());
                        } else {
                            ImgLoaderUtil.glideShowImage(_mActivity, (ImageView) helper.getView(R.id.fbkchat_iv_img), Constants.IP_CONFIG + item.getFbkChatpic());
                        }
                        break;
                    case 4: // 服务人员图片
                        // Staff images always come from the server, so the path is always
                        // prefixed.
                        ImgLoaderUtil.glideShowImage(_mActivity, (ImageView) helper.getView(R.id.fbkchat_iv_img), Constants.IP_CONFIG + item.getFbkChatpic());
                        break;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current bean so that onCreate and onCreateView can restore it after the
        // fragment is recreated.
        outState.putParcelable(ARG_PARAM1, globalListBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment, so no callback later touches
        // chatAdapter or the views after they are gone.
        OkGo.getInstance().cancelTag(this);
    }
}
