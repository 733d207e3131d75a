/*
 * Lets a logged-in account fill in, review and submit an enterprise verification form: business
 * licence number, representative name and ID number, mobile, landline, email, address and three
 * photos. On creation it loads any stored record from the server, prefills the fields, and locks
 * the form when the stored registration status is "1" or "3". Each photo is taken through
 * PhotoUtil, compressed, sent as Base64, and the file code the server returns is kept so the final
 * submit can refer to it. Submit checks every field before posting. The toolbar back arrow either
 * just closes or posts the current values as a draft, depending on the "entastatus" preference
 * that a successful submit sets to "3".
 */
package com.telnovan.customer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 企业认证
 */
public class QYRZActivity extends BaseActivity implements View.OnClickListener {

    private EditText tv_qyrz_kunnrName;//代理商名字
    private EditText tv_qyrz_yyzznumber;//营业执照号码
    private Button bt_qyrz_yzm;//获取验证码
    private EditText tv_qyrz_frdb;//法人代表
    private EditText tv_qyrz_frdbnumber;//法人代表号码
    private EditText tv_qyrz_phone;//法人手机
    private EditText tv_qyrz_yzm;//验证码
    private EditText tv_qyrz_kunnrNumber;//企业电话
    private EditText tv_qyrz_Email;//电子邮箱
    private EditText tv_qyrz_Addr;//企业地址
    private TextView tv_qyrz_frdbtype;//选择经办人证件类型
    private Button bt_qyrz_ok;//保存
    private ImageView ima_person_fm;//身份证背面
    private ImageView ima_person_zm;//身份证正面
    private ImageView ima_yyzz;//营业执照
    /**
     * Row holding the code input and its button; it is hidden only when the loaded record is
     * locked.
     */
    private View ll_yzm;

    /**
     * Trimmed copies of the inputs. They are refreshed from the views by isTrue or by the back
     * handler just before a request reads them, so they are stale between those moments.
     */
    private String str_qyrz_kunnrName;//代理商名字
    private String str_qyrz_yyzznumber;//营业执照号码
    private String str_qyrz_frdb;//法人代表
    private String str_qyrz_frdbnumber;//法人代表号码
    private String str_qyrz_phone = "";//法人手机
    private String str_qyrz_yzm;//验证码
    private String str_qyrz_kunnrNumber;//企业电话
    private String str_qyrz_Email;//电子邮箱
    private String str_qyrz_Addr;//企业地址
    /**
     * File codes for the three photos. "" means no code yet; isTrue refuses to submit while any of
     * them is still "". They are filled either from the loaded record or from an upload response.
     */
    private String str_photo1 = "";//身份证正面照
    private String str_photo2 = "";//身份证反面照
    private String str_photo3 = "";//营业执照
    private String str_qyrz_frdbtype;
    /**
     * Opened in onCreate on the "userconfing" store. The back handler reads "entastatus" from it
     * and the submit callback writes that key.
     */
    private SharedPreferences preferences;
    /**
     * Maps each document-type label to its one-character code. Filled in initViews and read by the
     * one-argument getVale.
     */
    private Map<String, String> map = new HashMap();
    /**
     * The same labels, in the order the picker shows them. The whole list is passed to
     * LoopViewActivity as the "list1" extra.
     */
    List<String> list = new ArrayList();
    // 1 身份证正面，2 身份证反面，3 营业执照
    private int photo = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById there needs it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qyrz);
        // Mode 0 is Context.MODE_PRIVATE. The application context is used, so the store does not
        // depend on this activity instance.
        preferences = BaseApplication.applicationContext.getSharedPreferences("userconfing", 0);
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("企业认证");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // Back navigation saves as well as closes: it first copies every input into the str_
        // fields, because saveQYRZ_bc reads only those fields.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回判断是否保存
                str_qyrz_kunnrName = tv_qyrz_kunnrName.getText().toString().trim();//代理商名字
                str_qyrz_yyzznumber = tv_qyrz_yyzznumber.getText().toString().trim();//营业执照号码
                str_qyrz_frdb = tv_qyrz_frdb.getText().toString().trim();//法人代表
                str_qyrz_frdbnumber = tv_qyrz_frdbnumber.getText().toString().trim();//法人代表号码
                str_qyrz_yzm = tv_qyrz_yzm.getText().toString().trim();//验证码
                str_qyrz_phone = tv_qyrz_phone.getText().toString().trim();//法人手机
                str_qyrz_kunnrNumber = tv_qyrz_kunnrNumber.getText().toString().trim();//企业电话
                str_qyrz_Email = tv_qyrz_Email.getText().toString().trim();//电子邮箱
                str_qyrz_Addr = tv_qyrz_Addr.getText().toString().trim();//企业地址
                str_qyrz_frdbtype = tv_qyrz_frdbtype.getText().toString().trim();

                // Default "0" applies when no status was ever stored. Example: after a successful
                // submit the value is "3", so back just finishes. With "0" or "2" on an unlocked
                // form, a draft is posted, and the screen closes only when that request succeeds;
                // offline it only shows a toast and stays open.
                String entastatus = preferences.getString("entastatus", "0");
                if (entastatus.equals("3") || entastatus.equals("1") || bt_qyrz_ok.getVisibility() == View.GONE) {
                    QYRZActivity.this.finish();
                } else {
                    saveQYRZ_bc();
                }
            }
        });

        tv_qyrz_kunnrName = findViewById(R.id.tv_qyrz_kunnrName);
        // The dealer name always comes from LoginSession and can never be edited, not even on an
        // unlocked form.
        tv_qyrz_kunnrName.setText(LoginSession.kunnrName);
        tv_qyrz_kunnrName.setEnabled(false);
        tv_qyrz_yyzznumber = findViewById(R.id.tv_qyrz_yyzznumber);
        bt_qyrz_yzm = findViewById(R.id.bt_qyrz_yzm);
        tv_qyrz_frdb = findViewById(R.id.tv_qyrz_frdb);
        // This is only an initial value; a successful load overwrites it with the stored
        // "kunnrLpname".
        tv_qyrz_frdb.setText(LoginSession.crmname);
        tv_qyrz_frdbnumber = findViewById(R.id.tv_qyrz_frdbnumber);
        tv_qyrz_phone = findViewById(R.id.tv_qyrz_phone);
        tv_qyrz_yzm = findViewById(R.id.tv_qyrz_yzm);
        tv_qyrz_kunnrNumber = findViewById(R.id.tv_qyrz_kunnrNumber);
        tv_qyrz_Email = findViewById(R.id.tv_qyrz_Email);
        tv_qyrz_Addr = findViewById(R.id.tv_qyrz_Addr);

        ll_yzm = findViewById(R.id.ll_yzm);

        tv_qyrz_frdbtype = findViewById(R.id.tv_qyrz_frdbtype);
        bt_qyrz_ok = findViewById(R.id.bt_qyrz_ok);

        ima_person_fm = findViewById(R.id.ima_person_fm);
        ima_person_zm = findViewById(R.id.ima_person_zm);
        ima_yyzz = findViewById(R.id.ima_yyzz);

        // One listener, this activity, handles all six clickable views; onClick tells them apart
        // by view id.
        ima_person_zm.setOnClickListener(this);
        ima_person_fm.setOnClickListener(this);
        ima_yyzz.setOnClickListener(this);
        bt_qyrz_ok.setOnClickListener(this);
        tv_qyrz_frdbtype.setOnClickListener(this);
        bt_qyrz_yzm.setOnClickListener(this);


        // Document-type label to code pairs. The labels must match the list entries exactly, or
        // the lookup in getVale returns null.
        map.put("居民身份证", "0");
        map.put("护照", "1");
        map.put("港澳居民往来内地通行证", "B");
        map.put("台湾居民往来大陆通行证", "C");
        map.put("事业单位法人证书", "H");
        map.put("社会团体登记证书", "J");
        map.put("企业统一社会信用代码", "N");

        // Picker order. Changing it changes only what LoopViewActivity shows; the codes come from
        // the map.
        list.add("居民身份证");
        list.add("护照");
        list.add("港澳居民往来内地通行证");
        list.add("台湾居民往来大陆通行证");
        list.add("事业单位法人证书");
        list.add("社会团体登记证书");
        list.add("企业统一社会信用代码");
        // The load starts last, so every view field is already bound when its callback writes to
        // them.
        selectQYRZ();
    }

    //查询企业资料
    public void selectQYRZ() {
        // When offline, the form stays as initViews left it: name and representative from
        // LoginSession, everything else empty.
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        } else {
            OkGo.post(Constants.URL_Qyrz_select).tag(this)
                    .params("kunnr", LoginSession.kunnr, new boolean[0])
                    .execute(new DialogCallback(QYRZActivity.this) {
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                        }

                        @Override
                        public void onSuccess(String responsebody, okhttp3.Call call, Response response) {
                            try {
                                // Responses carry their payload under "rs". A body without it
                                // throws, and the catch below turns that into a toast.
                                JSONObject resp = new JSONObject(responsebody).getJSONObject("rs");
                                String status = resp.getString("status");
                                JSONObject entity = getObj(resp, "entity");

                                // The lock is applied before the status check and does not depend
                                // on it. Status "1" or "3" disables every input, hides the code
                                // row and the save button, and makes the photos unclickable, so
                                // the form is view-only.
                                if (getVale(entity, "kunnrRegiststat").equals("1") || getVale(entity, "kunnrRegiststat").equals("3")) {
                                    tv_qyrz_kunnrName.setEnabled(false);//代理商名字
                                    tv_qyrz_yyzznumber.setEnabled(false);//营业执照号码
                                    tv_qyrz_frdb.setEnabled(false);//法人代表
                                    tv_qyrz_frdbnumber.setEnabled(false);//法人代表号码
                                    tv_qyrz_phone.setEnabled(false);//法人手机
                                    tv_qyrz_kunnrNumber.setEnabled(false);//企业电话
                                    tv_qyrz_Email.setEnabled(false);//电子邮箱
                                    tv_qyrz_Addr.setEnabled(false);//企业地址

                                    // Hiding the whole row covers both the code input and its
                                    // button; the code EditText itself is not disabled.
                                    ll_yzm.setVisibility(View.GONE);
                                    ima_person_fm.setClickable(false);
                                    ima_person_zm.setClickable(false);
                                    ima_yyzz.setClickable(false);

                                    bt_qyrz_ok.setVisibility(View.GONE);//保存
                                }
                                // Fields are filled only on "success". The stored file codes are
                                // copied as well, so a user who keeps the existing photos still
                                // passes the photo checks in isTrue without uploading again.
                                if (status.equals("success")) {
                                    tv_qyrz_yyzznumber.setText(getVale(entity, "kunnrBlno"));//营业执照号码
                                    tv_qyrz_frdbnumber.setText(getVale(entity, "kunnrSnno"));//法人代表号码
                                    tv_qyrz_phone.setText(getVale(entity, "kunnrSnphone"));//法人手机
                                    tv_qyrz_kunnrNumber.setText(getVale(entity, "kunnrLptel"));//企业电话
                                    tv_qyrz_Email.setText(getVale(entity, "kunnrLpemail"));//电子邮箱
                                    tv_qyrz_Addr.setText(getVale(entity, "kunnrAddress"));//企业地址
                                    tv_qyrz_frdb.setText(getVale(entity, "kunnrLpname"));//经办人姓名

                                    str_photo3 = getVale(entity, "kunnrBlpic1");
                                    str_photo1 = getVale(entity, "kunnrLppic1");
                                    str_photo2 = getVale(entity, "kunnrLppic2");

                                    // Each image URL is the base address plus the stored relative
                                    // path. The placeholder and error drawable are the same blank
                                    // template, so a missing path simply leaves the template
                                    // visible.
                                    Glide.with(getApplication()).load(Constants.URL_test_IMG + getVale(entity, "kunnrLppic1Path"))
                                            .error(R.drawable.person_zm)
                                            .placeholder(R.drawable.person_zm)
                                            .into(ima_person_zm);
                                    Glide.with(getApplication()).load(Constants.URL_test_IMG + getVale(entity, "kunnrLppic2Path"))
                                            .error(R.drawable.person_fm)
                                            .placeholder(R.drawable.person_fm)
                                            .into(ima_person_fm);
                                    Glide.with(getApplication()).load(Constants.URL_test_IMG + getVale(entity, "kunnrBlpic1Path"))
                                            .error(R.drawable.yzzz)
                                            .placeholder(R.drawable.yzzz)
                                            .into(ima_yyzz);
                                }

                            } catch (Exception E) {
                                showShortToast("服务器错误");
                            }
                        }
                    });
        }
    }

    /**
     * Called only from isTrue, after the str_ fields were refreshed and validated. Hyphens are
     * removed from the landline, e.g. "021-12345678" is sent as "02112345678". The three file
     * codes come from uploads or the loaded record.
     */
    public void saveQYRZ() {
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        } else {
            OkGo.post(Constants.URL_Qyrz_save)
                    .tag(this)
                    .params("enterpriseName", str_qyrz_kunnrName, new boolean[0])
                    .params("identTypeCode", "8", new boolean[0])
                    .params("identNo", str_qyrz_yyzznumber, new boolean[0])//证件号
                    .params("mobilePhone", str_qyrz_phone, new boolean[0])//法人代表电话
                    .params("captcha", str_qyrz_yzm, new boolean[0])//验证码
                    .params("landlinePhone", str_qyrz_kunnrNumber.replace("-", ""), new boolean[0])//固定号码
                    .params("email", str_qyrz_Email, new boolean[0])//电子邮箱
                    .params("authenticationMode", "公安部", new boolean[0])//认证方式
                    .params("transactorName", tv_qyrz_frdb.getText().toString().trim(), new boolean[0])//经办人姓名
                    .params("transactorIdentTypeCode", frdbTypeCode(), new boolean[0])//经办人证件类型
                    .params("transactorIdentNo", str_qyrz_frdbnumber, new boolean[0])//经办人证件号
                    .params("address", str_qyrz_Addr, new boolean[0])
                    .params("kunnr", LoginSession.kunnr, new boolean[0])
                    .params("filecode1", str_photo1, new boolean[0])           //身份证正面
                    .params("filecode2", str_photo2, new boolean[0])           //身份证反面
                    .params("filecode3", str_photo3, new boolean[0])            //营业执照
                    .params("userid", LoginSession.getUserid(), new boolean[0])
                    .execute(new DialogCallback(QYRZActivity.this) {
                        @Override
                        public void onSuccess(String responsebody, okhttp3.Call call, Response response) {
                            try {
                                JSONObject resp = new JSONObject(responsebody).getJSONObject("rs");
                                String status = resp.getString("status");
                                // On success "entastatus" becomes "3", which makes later back
                                // presses close without posting a draft. commit() writes
                                // synchronously, so the value is stored before finish() runs.
                                if (status.equals("success")) {
                                    showShortToast("成功");
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("entastatus", "3");
                                    editor.commit();
                                    QYRZActivity.this.finish();
                                } else {
                                    // Any other status resets "entastatus" to "0" and keeps the
                                    // screen open with the server's "msg". A missing "msg" throws
                                    // and shows the generic error toast instead.
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("entastatus", "0");
                                    editor.commit();
                                    showShortToast(resp.getString("msg"));
                                }
                            } catch (Exception E) {
                                showShortToast("服务器错误");
                            }
                        }
                    });
        }
    }

    //保存草稿
    public void saveQYRZ_bc() {
        // Draft save. It sends the same parameters as the submit, to a different URL, with no
        // validation, so empty strings go out for any blank field. It depends on the back handler
        // having filled the str_ fields first.
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        } else {
            OkGo.post(Constants.URL_Qyrz_save_bc)
                    .tag(this)
                    .params("enterpriseName", str_qyrz_kunnrName, new boolean[0])
                    .params("identTypeCode", "8", new boolean[0])
                    .params("identNo", str_qyrz_yyzznumber, new boolean[0])//证件号
                    .params("mobilePhone", str_qyrz_phone, new boolean[0])//法人代表电话
                    .params("captcha", str_qyrz_yzm, new boolean[0])//验证码
                    .params("landlinePhone", str_qyrz_kunnrNumber.replace("-", ""), new boolean[0])//固定号码
                    .params("email", str_qyrz_Email, new boolean[0])//电子邮箱
                    .params("authenticationMode", "公安部", new boolean[0])//认证方式
                    .params("transactorName", str_qyrz_frdb, new boolean[0])//经办人姓名
                    .params("transactorIdentTypeCode", frdbTypeCode(), new boolean[0])//经办人证件类型
                    .params("transactorIdentNo", str_qyrz_frdbnumber, new boolean[0])//经办人证件号
                    .params("address", str_qyrz_Addr, new boolean[0])
                    .params("kunnr", LoginSession.kunnr, new boolean[0])
                    .params("filecode1", str_photo1, new boolean[0])           //身份证正面
                    .params("filecode2", str_photo2, new boolean[0])           //身份证反面
                    .params("filecode3", str_photo3, new boolean[0])            //营业执照
                    .params("userid", LoginSession.getUserid(), new boolean[0])
                    .execute(new DialogCallback(QYRZActivity.this) {
                        @Override
                        public void onSuccess(String responsebody, okhttp3.Call call, Response response) {
                            // Any successful HTTP response closes the screen without reading the
                            // body. On a failure onError only delegates to DialogCallback, so the
                            // screen stays open.
                            QYRZActivity.this.finish();
                        }

                        @Override
                        public void onError(okhttp3.Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        }
    }


    //保存图片
    public void saveQYRZ_photo(String image, String fileDesc, final String fileUse) {
        // fileUse selects the slot that receives the returned code. Example: "filecode2" stores
        // "fileCode" into str_photo2. Any other value stores nothing.
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        } else {
            OkGo.post(Constants.URL_photo).tag(this)
                    .params("accountimg", image, new boolean[0])
                    .params("empid", LoginSession.getUserid(), new boolean[0])
                    .params("orgcd", LoginSession.orgCd, new boolean[0])
                    .params("filedesc", fileDesc, new boolean[0]).params("fileuse", fileUse, new boolean[0])
                    .execute(new DialogCallback(QYRZActivity.this) {
                        @Override
                        public void onSuccess(String responsebody, okhttp3.Call call, Response response) {
                            try {
                                JSONObject resp = new JSONObject(responsebody).getJSONObject("rs");

                                // A response without "entity" throws before any slot is set, so
                                // the earlier code for that photo stays in place. The photo was
                                // already shown in the ImageView, so what the user sees may no
                                // longer match the stored code.
                                JSONObject entity = resp.getJSONObject("entity");
                                if (fileUse.equals("filecode3")) {
                                    str_photo3 = getVale(entity, "fileCode");
                                } else if (fileUse.equals("filecode2")) {
                                    str_photo2 = getVale(entity, "fileCode");
                                } else if (fileUse.equals("filecode1")) {
                                    str_photo1 = getVale(entity, "fileCode");
                                }
                                showShortToast(resp.getString("msg"));
                            } catch (Exception e) {
                                showShortToast("服务器错误");
                            }
                        }
                    });
        }

    }

    /**
     * Sends the phone number captured in onClick. onClick validates it first, so this method
     * assumes str_qyrz_phone is current.
     */
    public void yzm() {
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        } else {
            OkGo.post(Constants.URL_gryz_yzm).tag(this)
                    .params("smsType", "CFCA_E", new boolean[0])
                    .params("userid", LoginSession.getUserid(), new boolean[0])
                    .params("orgcd", LoginSession.orgCd, new boolean[0]).params("userphone", str_qyrz_phone, new boolean[0])
                    .params("username", LoginSession.crmname, new boolean[0])
                    .execute(new DialogCallback(QYRZActivity.this) {
                        @Override
                        public void onSuccess(String responsebody, okhttp3.Call call, Response response) {
                            try {
                                JSONObject resp = new JSONObject(responsebody).getJSONObject("rs");
                                // 响应中必须带有 entity，否则按服务器错误处理
                                resp.getJSONObject("entity");
                                String status = resp.getString("status");
                                if (status.equals("success")) {
                                    showShortToast("获取成功");
                                } else {
                                    showShortToast(resp.getString("msg"));
                                }
                            } catch (Exception e) {
                                showShortToast("服务器错误");
                            }
                        }
                    });
        }
    }

    /**
     * One-argument overload: looks up a document-type label in map. An empty label gives "", and
     * an unknown label gives null because HashMap.get returns null for a missing key.
     */
    private String getVale(String Name) {
        if (Name.isEmpty()) {
            return "";
        } else {
            return map.get(Name);
        }
    }

    private String frdbTypeCode() {
        String code = getVale(str_qyrz_frdbtype);
        return code == null || code.isEmpty() ? "0" : code;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The camera is launched first and the slot number is set after it. This still works
            // because the result arrives later in onActivityResult, which reads photo to decide
            // which image and code slot the picture belongs to.
            case R.id.ima_person_zm:
                //身份证正面
                PhotoUtil.camera(QYRZActivity.this);
                photo = 1;
                break;
            case R.id.ima_person_fm:
                //身份证反面
                PhotoUtil.camera(QYRZActivity.this);
                photo = 2;
                break;
            case R.id.ima_yyzz:
                //营业执照
                PhotoUtil.camera(QYRZActivity.this);
                photo = 3;
                break;
            // The phone field is read and checked here rather than in isTrue, so the code request
            // always uses the number currently typed. SendPhoneYZM receives the button before the
            // request is sent.
            case R.id.bt_qyrz_yzm:
                //验证码
                str_qyrz_phone = tv_qyrz_phone.getText().toString().trim();//法人手机
                if (str_qyrz_phone.isEmpty() || !isPhone(str_qyrz_phone)) {
                    showShortToast("请输入正确的手机号");
                } else {
                    SendPhoneYZM(bt_qyrz_yzm);
                    yzm();
                }

                break;
            case R.id.bt_qyrz_ok:
                //提交认证
                isTrue();
                break;
            // Opens the picker with the label list. Request code 500 is matched in
            // onActivityResult, and the chosen label is shown as text.
            case R.id.tv_qyrz_frdbtype:
                //经办人证件类型
                Intent intent = new Intent(QYRZActivity.this, LoopViewActivity.class);
                intent.putExtra("unlimited", "false");
                intent.putExtra("type", 1);
                intent.putExtra("list1", (Serializable) list);
                startActivityForResult(intent, 500);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including the picker's 500. PhotoUtil gets the request and result
        // codes and returns the captured file for this result.
        File photoFile = PhotoUtil.onActivityResult(QYRZActivity.this, requestCode, resultCode, data);

        // photo stays -1 until one of the three image views is tapped, so a file that arrives
        // before that is neither shown nor uploaded.
        if (photoFile != null && photoFile.exists()) {
            // The compressed copy is the one uploaded as Base64, while the ImageView shows the
            // uncompressed original.
            File newFile = CompressHelper.getDefault(this).compressToFile(photoFile);
            if (photo == 3) {
                ima_yyzz.setImageURI(Uri.fromFile(photoFile));
                //营业执照
                saveQYRZ_photo(fileToBase64(newFile), "营业执照", "filecode3");
            } else if (photo == 1) {
                ima_person_zm.setImageURI(Uri.fromFile(photoFile));
                //身份证正面
                saveQYRZ_photo(fileToBase64(newFile), "身份证正面照", "filecode1");
            } else if (photo == 2) {
                ima_person_fm.setImageURI(Uri.fromFile(photoFile));
                //身份证反面
                saveQYRZ_photo(fileToBase64(newFile), "身份证反面照", "filecode2");
            }
        }

        // Only a confirmed picker result with data updates the type label. A cancelled picker
        // leaves the previous text.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            if (data != null) {
                String loopView = data.getStringExtra("loopView");
                tv_qyrz_frdbtype.setText(loopView);
            }
        }
    }

    /**
     * Copies every input, then checks the fields in a fixed order. Only the first failure shows a
     * toast, and nothing is sent. Example: all text is valid but str_photo2 is "", so the
     * back-photo toast appears and saveQYRZ is not called.
     */
    private void isTrue() {
        str_qyrz_kunnrName = tv_qyrz_kunnrName.getText().toString().trim();//代理商名字
        str_qyrz_yyzznumber = tv_qyrz_yyzznumber.getText().toString().trim();//营业执照号码
        str_qyrz_frdb = tv_qyrz_frdb.getText().toString().trim();//法人代表
        str_qyrz_frdbnumber = tv_qyrz_frdbnumber.getText().toString().trim();//法人代表号码
        str_qyrz_yzm = tv_qyrz_yzm.getText().toString().trim();//验证码
        str_qyrz_phone = tv_qyrz_phone.getText().toString().trim();//法人手机
        str_qyrz_kunnrNumber = tv_qyrz_kunnrNumber.getText().toString().trim();//企业电话
        str_qyrz_Email = tv_qyrz_Email.getText().toString().trim();//电子邮箱
        str_qyrz_Addr = tv_qyrz_Addr.getText().toString().trim();//企业地址
        str_qyrz_frdbtype = tv_qyrz_frdbtype.getText().toString().trim();//经办人证件类型

        // The name check can fail only if LoginSession.kunnrName was empty, because the field
        // cannot be edited.
        if (str_qyrz_kunnrName.isEmpty()) {
            showShortToast("代理商名字不能为空");
        } else if (str_qyrz_yyzznumber.isEmpty() || !isYYZZ(str_qyrz_yyzznumber)) {
            showShortToast("请输入正确的营业执照号码");
        } else if (str_qyrz_frdb.isEmpty()) {
            showShortToast("法人代表姓名不能为空");
        } else if (str_qyrz_frdbnumber.isEmpty() || (frdbTypeCode().equals("0") && !isSFZ(str_qyrz_frdbnumber))) {
            showShortToast("请输入正确的证件号码");
        } else if (str_qyrz_phone.isEmpty() || !isPhone(str_qyrz_phone)) {
            showShortToast("请输入正确的手机号");
        } else if (str_qyrz_yzm.isEmpty()) {
            showShortToast("请输入正确的验证码");
        } else if (str_qyrz_kunnrNumber.isEmpty() || !isPHone(str_qyrz_kunnrNumber)) {
            showShortToast("请输入正确的固定号码");
        } else if (str_qyrz_Email.isEmpty() || !isEmail(str_qyrz_Email)) {
            showShortToast("电子邮箱不能为空");
        } else if (str_qyrz_Addr.isEmpty()) {
            showShortToast("公司地址不能为空");
        } else if (str_photo1.equals("")) {
            showShortToast("请上传身份证正面照");
        } else if (str_photo2.equals("")) {
            showShortToast("请上传身份证反面照");
        } else if (str_photo3.equals("")) {
            showShortToast("请上传营业执照");
        } else {
            saveQYRZ();
        }
    }

}
