/*
 * Collects one feedback report (a question type picked from a spinner, an optional barcode, free
 * text and up to two camera photos) and posts it to the feedback endpoint. initView wires the
 * views, and the spinner listener keeps questype and the barcode field's visibility in step with
 * the selection. Each image tap launches the camera and records which slot it targets in isLeft,
 * and onActivityResult later stores the returned file in that slot. Submitting checks the barcode
 * only while its field is on screen, then doSaveFeedBack checks connectivity and content and sends
 * a request tagged with this fragment, which onDestroyView cancels.
 */
package com.telnovan.customer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.PhotoUtil;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBaackFragment extends BaseFragment implements View.OnClickListener {
    private EditText et_feedback_content;
    /**
     * 1-based index of the spinner selection, sent as "questype"; it starts at 1 to match the
     * spinner's first entry, which is selected when the screen opens.
     */
    private int questype = 1;
    private ImageView feedback_iv_left;
    private ImageView feedback_iv_right;
    /**
     * Photo files for the two slots; each stays null until a photo for that slot comes back, and
     * only a slot that holds one is sent, as "pic" or "pic2".
     */
    private File leftFile;
    private File rigthFile;
    /**
     * Only one flag serves both image views, so whichever image was tapped last decides which slot
     * the next camera result fills.
     */
    private boolean isLeft;
    private EditText et_question_barcode;

    /**
     * Both parameters are ignored; the fragment always gets an empty arguments Bundle.
     */
    public static FeedBaackFragment newInstance(String param1, String param2) {
        FeedBaackFragment fragment = new FeedBaackFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feed_baack, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setUpToolbar(view, R.id.toolbar, "问题反馈");
        view.findViewById(R.id.btn_feedback_history).setOnClickListener(this);
        view.findViewById(R.id.btn_feedback_ok).setOnClickListener(this);
        feedback_iv_left = view.findViewById(R.id.feedback_iv_left);
        feedback_iv_right = view.findViewById(R.id.feedback_iv_right);
        feedback_iv_right.setOnClickListener(this);
        feedback_iv_left.setOnClickListener(this);
        et_feedback_content = view.findViewById(R.id.et_feedback_content);
        et_question_barcode = view.findViewById(R.id.et_question_barcode);
        TextView tv_mobile_number = view.findViewById(R.id.tv_mobile_number);
        TextView tv_ques_phonenumber = view.findViewById(R.id.tv_ques_phonenumber);
        tv_mobile_number.setText(LoginSession.crmname);
        tv_ques_phonenumber.setText(LoginSession.crmphone);
        // The list order defines questype: position 0 becomes 1, position 1 becomes 2 and position
        // 2 becomes 3, matching the codes noted beside the "questype" parameter.
        final List<String> data = Arrays.asList("异常条码","无条码","条码磨损");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(_mActivity, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        AppCompatSpinner sp_question_type = view.findViewById(R.id.sp_question_type);
        sp_question_type.setAdapter(adapter);
        sp_question_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // True only when the chosen entry equals the first entry, which means position 0.
                // Picking position 1, for example, sets questype to 2, hides the barcode field and
                // moves focus to the content box. Both branches compute questype the same way.
                if(data.get(0).equals(data.get(position))){
                    questype = position + 1;
                    et_question_barcode.setVisibility(View.VISIBLE);
                    et_question_barcode.requestFocus();
                }else{
                    questype = position + 1;
                    et_question_barcode.setVisibility(View.GONE);
                    et_feedback_content.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback_history:
                start(HistoryFeedBackFragment.newInstance("1","2"));
                break;
            case R.id.btn_feedback_ok://保存
                String barcode = et_question_barcode.getText().toString().trim();
                // isShown is false while the field is GONE, so the barcode is required only for
                // the first question type. For the other types the hidden field's text is still
                // read and passed on as quesbar.
                if(et_question_barcode.isShown()){
                    if(TextUtils.isEmpty(barcode)){
                        ToastUtil.showShortToast(R.string.feedback_barcode);
                        return ;
                    }
                }
                doSaveFeedBack(barcode);
                break;
            case R.id.feedback_iv_left:
                // The camera result arrives later through onActivityResult, so isLeft is set
                // before that callback reads it.
                PhotoUtil.camera(getActivity());
                isLeft = true;
                break;
            case R.id.feedback_iv_right:
                PhotoUtil.camera(getActivity());
                isLeft = false;
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null or nonexistent file leaves both previews and both stored files as they were.
        File file = PhotoUtil.onActivityResult(getActivity(), requestCode, resultCode, data);
        if (file != null && file.exists()) {
            if (isLeft) {
                feedback_iv_left.setImageURI(Uri.fromFile(file));
                leftFile = file;
            } else {
                rigthFile = file;
                feedback_iv_right.setImageURI(Uri.fromFile(file));
            }
        }

    }

    /**
     * Returns with a toast and sends nothing when offline or when the trimmed content is empty.
     * The barcode is taken from the caller and is not checked here.
     */
    public void doSaveFeedBack(String barcode) {
        if (!Tools.isOnline()) {
            ToastUtil.showShortToast("请检查网络连接！！");
            return;
        }
        String content = et_feedback_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("请输入反馈意见内容！！");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("userid", LoginSession.getUserid());
        params.put("ques", content);
        params.put("questype", questype);     //questype int 问题类型 1：异常条码 2：无条码 3：条码磨损
        params.put("storetype", LoginSession.crmtype);
        params.put("quesbar", barcode);   //quesbar	问题条码
        params.put("crmkey", LoginSession.getCrmkey());
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("mac", LoginSession.getMac());
        if (leftFile != null) params.put("pic", leftFile);
        if (rigthFile != null) params.put("pic2", rigthFile);
        // tag(this) lets onDestroyView cancel this request if it is still pending when the view
        // goes away.
        OkGo.<String>post(Constants.URL_Common_Feedback).params(params).tag(this).execute(new DialogCallback(_mActivity) {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                try {
                    // getJSONObject throws if the root key is absent, and that case lands in the
                    // catch block with a generic toast.
                    JSONObject rs = new JSONObject(result).getJSONObject(Constants.Result_Root);
                    if (rs != null && Constants.Result_Success.equals(rs.optString("status"))) {
                        ToastUtil.showShortToast("感谢您的宝贵意见，我们将尽快处理！");
                        _mActivity.onBackPressed();
                    } else if (rs != null && !TextUtils.equals(Constants.Result_Success, rs.optString("status"))) {
                        String errmsg = rs.optString("errmsg", "");
                        if (!TextUtils.isEmpty(errmsg)) {
                            ToastUtil.showShortToast(errmsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("客户端错误！！");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request tagged with this fragment so its callback does not run against a
        // destroyed view.
        OkGo.getInstance().cancelTag(this);
    }
}
