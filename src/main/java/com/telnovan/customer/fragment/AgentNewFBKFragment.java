/*
 * Shows a chat-style screen where the user submits feedback text or camera photos of one feedback
 * type and, once one is accepted, opens an evaluation screen. The type code comes from the
 * arguments bundle or saved state, and creation fails without it. Each submit goes through
 * postQuestion, which posts the device, user and stored location data to the server. Only a
 * successful reply appends a bubble to chatBeanList, which the adapter renders. The reply also
 * replaces fbkJID and fbkTime, which later posts and the evaluation screen reuse.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.ImgLoaderUtil;
import com.telnovan.customer.Utils.KeyBoardUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.PhotoUtil;
import com.telnovan.customer.Utils.SPUtil;
import com.telnovan.customer.Utils.StringUtils;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class AgentNewFBKFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The same key names the argument in newInstance and the saved-state entry, so either source
     * fills fbktypecd.
     */
    private static final String ARG_PARAM1 = "FBK_TYPECD";
    public static final int PHOTO_REQUESTCODE = 1001;

    private String fbktypecd = null;
    private EditText newfbkchat_et_text;
    private RecyclerView newfbkchat_rcylv_content;
    private NewFeedBackAdapter newFeedBackAdapter;
    /**
     * "0" means no submission has been accepted yet; onClick blocks evaluation while it holds this
     * value. It is also sent as fbkjid on the first post.
     */
    private String fbkJID = "0";
    /**
     * Set when the fragment is constructed and overwritten with the time of each accepted post;
     * passed to the evaluation screen.
     */
    private String fbkTime = Tools.getCurrentTime();

    /**
     * Shared with the adapter by reference, so adding here and calling notifyDataSetChanged is
     * enough to show a new bubble.
     */
    private List<ChatBean> chatBeanList = new ArrayList<>();

    public static AgentNewFBKFragment newInstance(String param1) {
        AgentNewFBKFragment fragment = new AgentNewFBKFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resize mode lets the layout shrink when the soft keyboard opens, so the input row and
        // list stay visible.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fbktypecd = getArguments().getString(ARG_PARAM1);
            // Saved state is read only when the argument is empty, so an argument value always
            // wins here.
            if (savedInstanceState != null && TextUtils.isEmpty(fbktypecd))
                fbktypecd = savedInstanceState.getString("FBK_TYPECD");
        }
        // Both sources can be empty, for example when no arguments were set; the screen cannot
        // post without a type, so it throws instead.
        if (TextUtils.isEmpty(fbktypecd))
            throw new RuntimeException("没有问题反馈类型代码！！");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_new_fbk, container, false);
        if (savedInstanceState != null) {
            // Unlike onCreate, any saved value here replaces the argument value.
            fbktypecd = savedInstanceState.getString("FBK_TYPECD");
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "问题反馈");

        view.findViewById(R.id.newfbkchat_ibtn_pic).setOnClickListener(this);
        view.findViewById(R.id.newfbkchat_ibtn_eval).setOnClickListener(this);
        view.findViewById(R.id.newfbkchat_btn_submit).setOnClickListener(this);
        newfbkchat_et_text = view.findViewById(R.id.newfbkchat_et_text);
        newfbkchat_rcylv_content = view.findViewById(R.id.newfbkchat_rcylv_content);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built here rather than in initView, but it still runs before any post can
        // add items.
        newFeedBackAdapter = new NewFeedBackAdapter(chatBeanList);
        newfbkchat_rcylv_content.setAdapter(newFeedBackAdapter);
        newfbkchat_rcylv_content.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newfbkchat_ibtn_pic:
                //点击问题图片按钮
               PhotoUtil.camera(getActivity());
                break;
            case R.id.newfbkchat_ibtn_eval:
                // Blocks evaluation until a post has succeeded and the server returned a non-"0"
                // fbkjid.
                if (TextUtils.equals("0", fbkJID)) {
                    ToastUtil.showShortToast("还没有提交问题反馈！！");
                } else {
                    //点击评价按钮
                    start(AgentEvaluateFragment.newInstance(fbktypecd, fbkTime, fbkJID));
                }
                break;
            case R.id.newfbkchat_btn_submit:
                //点击提交问题按钮
                KeyBoardUtil.closeKeybord(v);  //收回键盘
                String chatString = newfbkchat_et_text.getText().toString().trim();
                if (TextUtils.isEmpty(chatString)) {
                    ToastUtil.showShortToast("请输入需要提交的问题内容！");
                } else {
                    // The field is cleared before the request returns, so a failed post drops the
                    // typed text and adds no bubble.
                    newfbkchat_et_text.setText("");
                    // Text posts send ipc "0" with no file and the current fbkJID.
                    postQuestion("0", chatString, fbkJID, null);  //提交问题 并添加入RV
                }
                break;
        }
    }

    /**
     * 拍照传图片回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil turns the activity result into a file, or null when there is no usable photo.
        File bitmap = PhotoUtil.onActivityResult(getActivity(), requestCode, resultCode, data);

        if (bitmap != null && bitmap.exists()) {
            // Photo posts send ipc "1" with a fixed placeholder text, and the file goes as the
            // multipart "pic" part.
            postQuestion("1", "[图片]", fbkJID, bitmap);   //提交问题 并添加入RV
        }
    }


    /**
     * 将bitmap转换成文件
     *
     * @param file  原文件
     * @param file2 新文件
     * @throws IOException
     */
    public void saveBitmapToFile(File file, File file2) throws IOException {
        // BitmapFactory方法
        BitmapFactory.Options opts = new BitmapFactory.Options();//获取缩略图显示到屏幕上
        // Decodes a subsampled bitmap to cut memory and output size; larger files use a higher
        // factor.
        opts.inSampleSize = 6;

        long len = file.length();
        // Integer division on the byte count: 2,500,000 bytes gives 2, so 7 is used; 1,999,999
        // bytes gives 1, so it stays 6.
        if (len / 1000000 >= 2) {
            opts.inSampleSize = 7;
        }

        FileInputStream fis = new FileInputStream(file);
        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);

        fis.close();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 85 into memory, then writes the bytes to file2, replacing
        // its content.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);

        // 将字节换成文件

        FileOutputStream fos = new FileOutputStream(file2);
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
    }

    /**
     * 提交问题
     *
     * @param ipc       图片/文字 ("1" ,"0")
     * @param fbkchat   聊天的内容
     * @param fbkJid    反馈的ID
     * @param imagePath 图片的地址
     */
    private void postQuestion(String ipc, final String fbkchat, final String fbkJid, final File imagePath) {
        HttpParams params = new HttpParams();
        // User, device and customer keys come from the login session at call time, not from
        // fragment state.
        params.put("userid", LoginSession.getUserid());
        params.put("devjid", LoginSession.getDevjid());
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("devtime", Tools.getCurrentTime());
        params.put("ipc", ipc);
        params.put("fbktycd", fbktypecd);
        // Location values come from shared preferences with fixed defaults, turned into strings
        // with String.valueOf.
        params.put("piclat", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "lat", "0.0")));
        params.put("piclng", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "lng", "0.0")));
        params.put("picaddr", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "address", "无地址信息")));
        params.put("piccity", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "city", "无城市信息")));
        // Sending the last returned fbkjid lets later messages carry the id from the previous
        // success.
        params.put("fbkjid", fbkJid);
        params.put("fbkchat", fbkchat);
        //post文件,可以单独上传文件,也可以加上其他的params
        if (imagePath != null) {
            params.put("pic", imagePath);
        }

        PostRequest postRequest = OkGo.post(Constants.URL_AGENT_ADDDDFK)//上传问题
                .tag(this)
                .params(params);

        postRequest.execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // The reply is read as an "rs" object with a status string. If "rs" or
                    // "entity" is missing, the null lookup throws, the catch below handles it, and
                    // nothing is added.
                    JSONObject jsonObject = new JSONObject(s).optJSONObject("rs");
                    String resultStatus = jsonObject.optString("status");
                    if (TextUtils.equals("success", resultStatus)) {
                        JSONObject jBean = jsonObject.optJSONObject("entity");
                        // Falls back to "0" when "entity" has no fbkjid, which blocks evaluation
                        // again.
                        fbkJID = jBean.optString("fbkjid", "0");
                        fbkTime = Tools.getCurrentTime();
                        ChatBean chatBean = null;
                        // The image bubble keeps the local file for display; bubble time is the
                        // device time at success, not the devtime sent.
                        if (imagePath != null) {         //图片
                            chatBean = new ChatBean(fbkchat, Tools.getCurrentTime(), LoginSession.getCrmName(), ChatBean.RIGHT_IMG, imagePath);
                        } else {
                            chatBean = new ChatBean(fbkchat, Tools.getCurrentTime(), LoginSession.getCrmName(), ChatBean.RIGHT, null);//文本
                        }
                        chatBeanList.add(chatBean);
                        newFeedBackAdapter.notifyDataSetChanged();

                        ToastUtil.showShortToast(jsonObject.optString("msg"));
                    } else {
                        // The server's error text is shown, and fbkJID, fbkTime and the list stay
                        // unchanged.
                        ToastUtil.showShortToast(jsonObject.optString("errmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存当前的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the type code is saved; fbkJID, fbkTime and the chat list are not in the bundle.
        outState.putString("FBK_TYPECD", fbktypecd);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment so their callbacks don't run against
        // a destroyed view.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 聊天对象bean
     */
    private class ChatBean implements MultiItemEntity {

        /**
         * 显示左边
         */
        static final int LEFT = 1;
        /**
         * 显示右边
         */
        static final int RIGHT = 2;

        /**
         * 显示右边图片
         */
        static final int RIGHT_IMG = 3;

        /**
         * Item types choose the row layout in NewFeedBackAdapter; this class only creates RIGHT
         * and RIGHT_IMG items.
         */
        static final int LEFT_IMG = 4;

        //每个RecyclerView中的类型id
        private int itemType;

        //聊天的内容
        private String msg;
        //聊天的时间
        private String chatTime;
        //聊天的昵称
        private String name;
        //聊天的图片
        private File img;

        /**
         * Every field is set here; img is non-null only for image types.
         */
        ChatBean(String msg, String chatTime, String name, int type, File img) {
            this.msg = msg;
            this.chatTime = chatTime;
            this.name = name;
            this.itemType = type;
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public File getImg() {
            return img;
        }

        public String getChatTime() {
            return chatTime;
        }

        public void setChatTime(String chatTime) {
            this.chatTime = chatTime;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    private class NewFeedBackAdapter extends BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder> {

        NewFeedBackAdapter(List<ChatBean> data) {
            super(data);
            // Each constant is tied to one layout; the literal cases in convert must match these
            // values.
            addItemType(ChatBean.LEFT, R.layout.item_chat_left);
            addItemType(ChatBean.RIGHT, R.layout.item_chat_right);
            addItemType(ChatBean.RIGHT_IMG, R.layout.item_chat_rightimg);
            addItemType(ChatBean.LEFT_IMG, R.layout.item_chat_leftimg);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatBean item) {
            // Every layout must have time and name views; the name gets a fixed fallback string
            // through StringUtils.trimToX.
            helper.setText(R.id.fbkchat_tv_time, Tools.formatTime14(item.getChatTime()))    //设置时间
                    .setText(R.id.fbkchat_tv_name, StringUtils.trimToX(item.getName(), "韩泰"));  //设置名称

            switch (helper.getItemViewType()) {
                // Cases 1 and 2 are LEFT and RIGHT text rows; 3 and 4 are the image rows, loaded
                // from the item's file.
                case 1:
                    helper.setText(R.id.fbkchat_tv_msg, item.getMsg());
                    break;
                case 2:
                    helper.setText(R.id.fbkchat_tv_msg, item.getMsg());
                    break;
                case 3:
                    ImgLoaderUtil.glideShowImage(_mActivity, (ImageView) helper.getView(R.id.fbkchat_iv_img), item.getImg());
                    break;
                case 4:
                    ImgLoaderUtil.glideShowImage(_mActivity, (ImageView) helper.getView(R.id.fbkchat_iv_img), item.getImg());
                    break;
            }
        }
    }
}
