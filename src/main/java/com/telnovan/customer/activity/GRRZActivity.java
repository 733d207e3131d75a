/*
 * Runs a personal verification screen: it loads the user's saved record from the server, lets the
 * user fill in ID number, phone, email and an SMS code, and uploads two ID card photos before
 * submitting. On start, initViews binds the views and calls selectGRRZ, whose callback fills the
 * fields and stores the server's crmRegiststat under "perastatus" in the "userconfing"
 * preferences. A status of "1" or "3" locks the form. Each camera shot passes through
 * onActivityResult to saveQYRZ_photo, which records the returned file code in str_photo1 or
 * str_photo2. Submission goes through isTrue and then saveGRRZ, while the back arrow either closes
 * the screen or posts the same cached fields to saveGRRZ_bc.
 */
package com.telnovan.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.PhotoUtil;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseActivity;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Handles clicks itself through onClick, so every view registered with setOnClickListener(this)
 * must have a case in that switch.
 */
public class GRRZActivity extends BaseActivity implements View.OnClickListener{
    private EditText edt_grrz_person,edt_grrz_personnumber,edt_grrz_phone,edt_grrz_email,tv_grrz_yzm;
    private ImageView ima_grrz_person_zm,ima_grrz_person_fm;
    private Button bt_grrz_ok,bt_grrz_yzm;
    /**
     * Set in onClick just before the camera opens and read later in onActivityResult, so it
     * decides whether a returned photo counts as the front or the back image.
     */
    private boolean isTop;
    /**
     * The photo codes start as "" so that isTrue treats both photos as missing until selectGRRZ or
     * an upload fills them.
     */
    private String str_name,str_number,str_phone="",str_email,str_photo1="",str_photo2="";
    /**
     * These strings are snapshots of the inputs, and the save requests read them rather than the
     * views, so each caller refreshes them before posting.
     */
    private String str_grrz_yzm;
    private View ll_yzm;

    /**
     * Holds the "perastatus" value, which selectGRRZ writes, saveGRRZ overwrites and the back
     * arrow reads.
     */
    private SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grrz);
        // Must be opened before initViews, because initViews starts selectGRRZ, whose callback
        // writes to it.
        preferences = BaseApplication.applicationContext.getSharedPreferences("userconfing", Context.MODE_PRIVATE);
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("个人认证");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads every input here because saveGRRZ_bc posts the cached strings, and
                // without this it would send stale or null values.
                str_name = edt_grrz_person.getText().toString().trim();
                str_number = edt_grrz_personnumber.getText().toString().trim();
                str_phone = edt_grrz_phone.getText().toString().trim();
                str_email = edt_grrz_email.getText().toString().trim();
                str_grrz_yzm = tv_grrz_yzm.getText().toString().trim();
                // Defaults to "0" when no query has stored a status yet, so the back arrow then
                // posts to saveGRRZ_bc.
                String status = preferences.getString("perastatus","0");
                // With status "3" or "1" the screen just closes, and any other value sends the
                // current fields before leaving, which happens only once that request succeeds.
                if(status.equals("3")||status.equals("1")) {
                    finish();
                }else {
                    saveGRRZ_bc();
                }
            }
        });
        edt_grrz_person = (EditText) findViewById(R.id.edt_grrz_personname);
        // The name always comes from LoginSession and cannot be edited, so isTrue's empty-name
        // check only fails when LoginSession.crmname is empty.
        edt_grrz_person.setText(LoginSession.crmname);
        edt_grrz_person.setEnabled(false);
        edt_grrz_personnumber = (EditText) findViewById(R.id.edt_grrz_personnumber);
        edt_grrz_phone = (EditText) findViewById(R.id.edt_grrz_phone);
        edt_grrz_email = (EditText) findViewById(R.id.edt_grrz_email);
        tv_grrz_yzm = (EditText) findViewById(R.id.tv_grrz_yzm);
        ima_grrz_person_zm = (ImageView) findViewById(R.id.ima_grrz_person_zm);
        ima_grrz_person_fm = (ImageView) findViewById(R.id.ima_grrz_person_fm);
        bt_grrz_ok = (Button) findViewById(R.id.bt_grrz_ok);
        bt_grrz_yzm = (Button) findViewById(R.id.bt_grrz_yzm);
        ll_yzm = (View) findViewById(R.id.ll_yzm);
        bt_grrz_yzm.setOnClickListener(this);
        ima_grrz_person_zm.setOnClickListener(this);
        ima_grrz_person_fm.setOnClickListener(this);
        bt_grrz_ok.setOnClickListener(this);
        // Called last so that every field it touches in its callback is already bound.
        selectGRRZ();
    }
    //查询个人认证信息
    public void selectGRRZ(){
        // When offline, no request is sent and the form stays as it was laid out.
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        }else {
            OkGo.post(Constants.URL_Grrz_select).tag(this)
                    .params("userid", LoginSession.getUserid())
                    .execute(new DialogCallback(this) {
                        @Override
                        public void onBefore(BaseRequest request) {
                            Log.i("999", request.getParams() + "");
                            super.onBefore(request);
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                final JSONObject rs = new JSONObject(s).getJSONObject("rs");
                                JSONObject entity = getObj(rs, "entity");
                                String status = rs.getString("status");
                                SharedPreferences.Editor edit = preferences.edit();
                                // The status is stored before the response's status field is
                                // checked, so the preferences mirror whatever the entity carries,
                                // even when the query did not report success.
                                edit.putString("perastatus",getVale(entity,"crmRegiststat"));
                                edit.commit();
                                // Locking disables the inputs and the photo taps and hides the SMS
                                // row and the submit button. A later status value never re-enables
                                // them during this screen's life.
                                if(getVale(entity,"crmRegiststat").equals("1")||getVale(entity,"crmRegiststat").equals("3")) {
                                    edt_grrz_email.setEnabled(false);
                                    edt_grrz_person.setEnabled(false);
                                    edt_grrz_phone.setEnabled(false);
                                    edt_grrz_personnumber.setEnabled(false);
                                    ima_grrz_person_fm.setClickable(false);
                                    ima_grrz_person_zm.setClickable(false);
                                    ll_yzm.setVisibility(View.GONE);
                                    bt_grrz_ok.setVisibility(View.GONE);
                                }
                                // Only a "success" response fills the fields, so for any other
                                // status the form stays empty apart from the name.
                                if(status.equals("success")){
                                    edt_grrz_personnumber.setText(getVale(entity,"crmNo"));
                                    edt_grrz_phone.setText(getVale(entity,"crmPhone"));
                                    edt_grrz_email.setText(getVale(entity,"crmEmail"));
                                    // Keeping the stored file codes lets a user resubmit without
                                    // retaking photos, because isTrue then finds both codes
                                    // non-empty.
                                    str_photo1 = getVale(entity,"crmPic1");
                                    str_photo2 = getVale(entity,"crmPic2");
                                    // The image URL is Constants.URL_test_IMG joined with the
                                    // stored path. The default front and back drawables show while
                                    // loading and on failure.
                                    Glide.with(getApplication()).load(Constants.URL_test_IMG+getVale(entity,"crmPic1Path")).error(R.drawable.person_zm).placeholder(R.drawable.person_zm).into(ima_grrz_person_zm);
                                    Glide.with(getApplication()).load(Constants.URL_test_IMG+getVale(entity,"crmPic2Path")).error(R.drawable.person_fm).placeholder(R.drawable.person_fm).into(ima_grrz_person_fm);
                                }
                            } catch (Exception e) {
                                showShortToast("服务器错误");
                            }
                        }
                    });
        }
    }
    //保存个人认证信息
    public void saveGRRZ(){
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        }else {
            OkGo.post(Constants.URL_Grrz_save).tag(this)
                    .params("personname", str_name)
                    .params("identno", str_number)
                    .params("mobilephone", str_phone)
                    .params("captcha", str_grrz_yzm)
                    .params("email", str_email)
                    .params("filecode1", str_photo1)
                    .params("filecode2", str_photo2)
                    .params("userid", LoginSession.getUserid())
                    .execute(new DialogCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                final JSONObject rs = new JSONObject(s).getJSONObject("rs");
                                String status = rs.getString("status");
                                if(status.equals("success")){
                                    showShortToast("成功");
                                    SharedPreferences.Editor edit = preferences.edit();
                                    // Writing "3" makes a later back-arrow tap close the screen
                                    // without posting. The next selectGRRZ replaces it with the
                                    // server's value.
                                    edit.putString("perastatus","3");
                                    edit.commit();
                                    finish();
                                }else {
                                    showShortToast(rs.getString("msg"));

                                }
                            } catch (Exception e) {
                                showShortToast("服务器错误");
                            }
                        }
                    });
        }
    }
    /**
     * Posts the same fields as saveGRRZ, except the endpoint, without any validation. The screen
     * closes only on "success", so on failure the user stays and sees the server's msg.
     */
    public void saveGRRZ_bc(){
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        }else {
            OkGo.post(Constants.URL_Grrz_bc).tag(this)
                    .params("personname", str_name)
                    .params("identno", str_number)
                    .params("mobilephone", str_phone)
                    .params("captcha", str_grrz_yzm)
                    .params("email", str_email)
                    .params("filecode1", str_photo1)
                    .params("userid", LoginSession.getUserid())
                    .params("filecode2", str_photo2)
                    .execute(new DialogCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                final JSONObject rs = new JSONObject(s).getJSONObject("rs");
                                String status = rs.getString("status");
                                if(status.equals("success")){
                                    showShortToast("成功");
                                    finish();
                                }else {
                                    showShortToast(rs.getString("msg"));

                                }
                            } catch (Exception e) {
                                showShortToast("服务器错误");
                            }
                        }
                    });
        }
    }
    /**
     * Uploads one photo as a base64 string. fileUse both labels the upload for the server and
     * picks which code field receives the returned fileCode.
     */
    public void saveQYRZ_photo(String base64,String fileDec,String fileUse){
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        }else {
            // An empty encoding is rejected before any request is made, so the stored code for
            // that side keeps its previous value.
            if(TextUtils.isEmpty(base64)){
                ToastUtil.showToast("没有获取到图片", Toast.LENGTH_SHORT);
                return;
            }
            OkGo.post(Constants.URL_photo).tag(this)
                    .params("accountimg", base64)
                    .params("empid", LoginSession.getUserid())
                    .params("orgcd", LoginSession.orgCd)
                    .params("filedesc", fileDec)
                    .params("fileuse", fileUse)
                    .execute(new DialogCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                final JSONObject rs = new JSONObject(s).getJSONObject("rs");
                                JSONObject entity = rs.getJSONObject("entity");
                                // A fileUse other than the two known values still shows the server
                                // message, but its code is dropped.
                                if(fileUse.equals("filecode1")){
                                    str_photo1 = getVale(entity,"fileCode");
                                }else if(fileUse.equals("filecode2")){
                                    str_photo2 = getVale(entity,"fileCode");
                                }
                                // The msg is shown whatever the outcome, since this callback never
                                // reads status.
                                showShortToast(rs.getString("msg"));
                            } catch (Exception e) {
                                showShortToast("服务器错误");
                            }
                        }
                    });
        }
    }
    //验证码
    public void yzm(){
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        }else {
            // Uses the phone number that onClick has just read and checked, so calling this
            // elsewhere would send whatever str_phone last held.
            OkGo.post(Constants.URL_gryz_yzm).tag(this)
                    .params("smsType", "CFCA_P")
                    .params("userid", LoginSession.getUserid())
                    .params("empid", LoginSession.getUserid())
                    .params("orgcd", LoginSession.orgCd)
                    .params("username", LoginSession.crmname)
                    .params("userphone", str_phone)
                    .execute(new DialogCallback(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                final JSONObject rs = new JSONObject(s).getJSONObject("rs");
                                // The result is discarded, but getJSONObject throws when "entity"
                                // is absent, so such a response shows the server-error toast even
                                // if its status is "success".
                                rs.getJSONObject("entity");
                                String status = rs.getString("status");
                                if(status.equals("success")){
                                    showShortToast("获取成功");
                                }else {
                                    showShortToast(rs.getString("msg"));
                                }
                            } catch (Exception e) {
                                showShortToast("服务器错误");
                            }
                        }
                    });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil decides whether this result belongs to its camera request. Only an existing
        // file continues, so a cancelled shot changes nothing.
        File file = PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
        if (file != null && file.exists()) {
            // The preview shows the original file, while the upload sends the compressed copy.
            File newFile = CompressHelper.getDefault(this).compressToFile(file);
            // For example, tapping the back image sets isTop to false, so the shot goes to
            // ima_grrz_person_fm and uploads with fileuse "filecode2".
            if (isTop) {
                ima_grrz_person_zm.setImageURI(Uri.fromFile(file));
                String  base64 = fileToBase64(newFile);
                String fileDec = "身份证正面照";
                String fileuse = "filecode1";
                saveQYRZ_photo(base64,fileDec,fileuse);

            } else {
                ima_grrz_person_fm.setImageURI(Uri.fromFile(file));
                String  base64 = fileToBase64(newFile);
                String fileDec = "身份证反面照";
                String fileuse = "filecode2";
                saveQYRZ_photo(base64,fileDec,fileuse);
            }

        }
    }
    /**
     * Checks the fields in a fixed order and shows only the first failure. A missing photo is
     * reported only after all text fields pass, and saveGRRZ runs only when every check passes.
     */
    private void isTrue() {
        str_name = edt_grrz_person.getText().toString().trim();
        str_number = edt_grrz_personnumber.getText().toString().trim();
        str_phone = edt_grrz_phone.getText().toString().trim();
        str_email = edt_grrz_email.getText().toString().trim();
        str_grrz_yzm = tv_grrz_yzm.getText().toString().trim();
        if (str_name.isEmpty()) {
            showShortToast("姓名不能为空");
        }else if(str_number.isEmpty()||!isSFZ(str_number)){
            showShortToast("请输入正确的证件号");
        } else if (str_phone.isEmpty()||!isPhone(str_phone)) {
            showShortToast("请输入正确的手机号");
        } else if (str_grrz_yzm.isEmpty()) {
            showShortToast("请输入正确的验证码");
        }else if (str_email.isEmpty()||!isEmail(str_email)) {
            showShortToast("请输入正确的邮箱号");
        }else if (str_photo1.equals("")) {
            showShortToast("请上传身份证正面照");
        } else if (str_photo2.equals("")) {
            showShortToast("请上传身份证反面照");

        } else {
            saveGRRZ();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ima_grrz_person_zm:
                isTop = true;
                PhotoUtil.camera(this);
                break;
            case R.id.ima_grrz_person_fm:
                isTop = false;
                PhotoUtil.camera(this);
                break;
            case R.id.bt_grrz_ok:
                isTrue();
                break;
            case R.id.bt_grrz_yzm:
                  // Refreshes only the phone here, so yzm sends the number currently typed even if
                  // the other fields are stale.
                  str_phone = edt_grrz_phone.getText().toString().trim();
                if (str_phone.isEmpty()||!isPhone(str_phone)) {
                    showShortToast("请输入正确的手机号");
                }else {
                    // SendPhoneYZM receives the button before the request starts, so it runs even
                    // if the request later fails.
                    SendPhoneYZM(bt_grrz_yzm);
                    yzm();
                }
                break;
            default:
                break;
        }
    }


}
