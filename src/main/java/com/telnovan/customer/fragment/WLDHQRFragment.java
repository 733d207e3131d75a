/*
 * Drives a delivery-receipt confirmation screen. The user finds a waybill by typing it or by
 * scanning a 10-character barcode, photographs the goods, and submits three yes/no checks with a
 * free-text note. doSearchDelivery fills the header labels and sets the order number ddh from the
 * first returned row, and submission is blocked until ddh is set. Each photo is written to a file
 * whose name is stored in photo under the key photoCount.size(). The photo is then shown in the
 * horizontal strip and uploaded at once by doUploadPic, which counts accepted uploads in
 * photoIndex and keeps the server's image id in dhzp. doSaveFeedBack checks the photo rule and
 * hands the checks, note and last dhzp to feedBack.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.CameraUtil;
import com.telnovan.customer.Utils.ImgLoaderUtil;
import com.telnovan.customer.Utils.KeyBoardUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.SPUtil;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.activity.CaptureActivity;
import com.telnovan.customer.adapter.HorizontalListViewAdapter;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.bean.HorizontalViewEntity;
import com.telnovan.customer.bean.WLCXDelivery;
import com.telnovan.customer.bean.WuliuDeliveryBean;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.customer.view.HorizontalListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the screen, and the click listener for the search button, the camera icons and the
 * toolbar upload action; onClick dispatches on the view id.
 */
public class WLDHQRFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the fragment arguments in onCreate when arguments are present.
     */
    private String mParam1;
    private String mParam2;
    HorizontalListView hListView;

    HorizontalListViewAdapter hListViewAdapter;

    /**
     * Local paths of photos taken on this screen, in capture order. The list is shared with
     * hListViewAdapter, so every add must be followed by notifyDataSetChanged for the strip to
     * show it.
     */
    ArrayList<HorizontalViewEntity> dataList = new ArrayList<>();

    private EditText wlcx_et_ysdh;
    private EditText dhqr_et_wtms;
    private TextView lvitem_delivery_yundan;
    private TextView lvitem_delivery_dingdan;
    private TextView lvitem_delivery_kunnr;
    /**
     * Rebuilt from the rows of every successful search and cleared on any failed one.
     */
    private ArrayList<WuliuDeliveryBean> newsList;
    private CheckBox dhqr_ckb_sl;
    private CheckBox dhqr_ckb_pz;
    private CheckBox dhqr_ckb_bq;

    private ImageView iv_mblnr_img;
    private ImageView wlcx_iv_camera;

    /**
     * Waybill number from the first row of the last successful search. It stays empty until a
     * search succeeds, and the submit action refuses to run while it is empty.
     */
    private String ddh="";

    //图片相关
    private String dhzp="0";
    /**
     * File names of the captured photos, keyed by photoCount.size() at the moment a capture
     * starts. For example, the third capture adds a third timestamp, so its name is stored under
     * key 3. onActivityResult and doUploadPic look it up with the same key, so photoCount must not
     * change between starting the camera and uploading.
     */
    private SparseArray<String> photo = new SparseArray<>();
    /**
     * Only the size of this list is used, as the key into photo; the stored timestamps themselves
     * are never read.
     */
    private List<Long> photoCount = new ArrayList<>();
    /**
     * Number of photo uploads the server accepted. doSaveFeedBack requires at least 2 when any
     * check is left unticked.
     */
    int photoIndex = 0;

    /**
     * Stores both strings in the arguments bundle so they survive fragment recreation.
     */
    public static WLDHQRFragment newInstance(String param1, String param2) {
        WLDHQRFragment fragment = new WLDHQRFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wldhqr, container, false);
        setHasOptionsMenu(true);
        // initView needs the inflated view to find its widgets; the same view is returned as the
        // fragment's root.
        initView(view);
        return view;
    }

    private void initView(View view) {
        // setUpTb comes from BaseFragment. The returned toolbar gets the menu, and the upload
        // item's action view is wired to this fragment's onClick.
        Toolbar toolbar = setUpTb(view, R.id.toolbar, "到货确认");
        toolbar.inflateMenu(R.menu.wuliu_dhqr_menu);
        toolbar.getMenu().findItem(R.id.wldhqr_menu_upload).getActionView().setOnClickListener(this);
        Button btn_search = (Button) view.findViewById(R.id.wlcx_btn_search);
        btn_search.setOnClickListener(this);
        wlcx_et_ysdh = (EditText) view.findViewById(R.id.wlcx_et_ysdh);
        wlcx_et_ysdh.setText("");
        // Handles the keyboard's Done action like the search button. An empty field shows a toast
        // and consumes the event by returning true. Otherwise the search starts and false is
        // returned, so default handling still runs.
        wlcx_et_ysdh.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyBoardUtil.closeKeybord(wlcx_et_ysdh);
                    String ysdh = wlcx_et_ysdh.getText().toString().trim();
                    if (TextUtils.isEmpty(ysdh)) {
                        ToastUtil.showToast("请输入要查询的运输单号！！", 1);
                        return true;
                    }
                    doSearchDelivery("", ysdh);
                }
                return false;
            }
        });

        lvitem_delivery_yundan = (TextView) view.findViewById(R.id.lvitem_delivery_yundan);
        lvitem_delivery_dingdan = (TextView) view.findViewById(R.id.lvitem_delivery_dingdan);
        lvitem_delivery_kunnr = (TextView) view.findViewById(R.id.lvitem_delivery_kunnr);

        // The labels start with empty values and are filled only by a search that returns rows.
        lvitem_delivery_yundan.setText(String.format("运单：%s", ""));
        lvitem_delivery_dingdan.setText(String.format("订单：%s", ""));
        lvitem_delivery_kunnr.setText(String.format("代理商：%s", ""));

        iv_mblnr_img = (ImageView) view.findViewById(R.id.iv_mblnr_img);
        iv_mblnr_img.setOnClickListener(this);

        dhqr_et_wtms = (EditText) view.findViewById(R.id.dhqr_et_wtms);
        dhqr_ckb_sl = (CheckBox) view.findViewById(R.id.dhqr_ckb_sl);
        // Each of the three checkboxes shows 是 when ticked and 否 when not. feedBack later sends
        // ticked as "0" and unticked as "1".
        dhqr_ckb_sl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    compoundButton.setText("是");
                } else {
                    compoundButton.setText("否");
                }
            }
        });
        dhqr_ckb_pz = (CheckBox) view.findViewById(R.id.dhqr_ckb_pz);
        dhqr_ckb_pz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    compoundButton.setText("是");
                } else {
                    compoundButton.setText("否");
                }
            }
        });
        dhqr_ckb_bq = (CheckBox) view.findViewById(R.id.dhqr_ckb_bq);
        dhqr_ckb_bq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    compoundButton.setText("是");
                } else {
                    compoundButton.setText("否");
                }
            }
        });

        wlcx_iv_camera = (ImageView) view.findViewById(R.id.wlcx_iv_camera);
        wlcx_iv_camera.setOnClickListener(this);

        newsList = new ArrayList<>();

        hListView = (HorizontalListView) view.findViewById(R.id.horizon_listview);
        // context is inherited from BaseFragment. The adapter is given dataList itself, so later
        // additions to that list reach it.
        hListViewAdapter = new HorizontalListViewAdapter(context, dataList);
        hListView.setAdapter(hListViewAdapter);

        // Tapping a thumbnail loads that photo's stored path into the large preview image.
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HorizontalViewEntity entity = hListViewAdapter.getItem(i);
                ImgLoaderUtil.glideShowImage(context, iv_mblnr_img, entity.imgurl);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Request code 1 starts the barcode scanner and 2 the system camera; onActivityResult
        // tells the two results apart by these codes.
        switch (view.getId()) {
            case R.id.wlcx_iv_camera:
                Intent cameraIntent = new Intent(_mActivity, CaptureActivity.class);
                startActivityForResult(cameraIntent, 1);
                break;
            case R.id.wlcx_btn_search:
                KeyBoardUtil.closeKeybord(wlcx_et_ysdh);
                String searchText = wlcx_et_ysdh.getText().toString().trim();
                if (TextUtils.isEmpty(searchText)) {
                    ToastUtil.showToast("请输入要查询的运输单号！！", 1);
                    return;
                }
                doSearchDelivery("", searchText);
                break;
            case R.id.dhqr_iv_back:
                _mActivity.onBackPressed();
                break;
            case R.id.iv_mblnr_img:

                // Makes sure the photo directory exists, then records a new capture. The file name
                // is built from a random number plus the current time. The camera app is told to
                // write the full-size picture straight to that file.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File file = new File(Constants.LocalImgPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                photoCount.add(System.currentTimeMillis());
                // 保存照片的文件名，以jpg格式命名
                photo.put(photoCount.size(), String.valueOf(Math.random()) + Tools.getCurrentTime() + ".jpg");
                // 指定照片保存路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.LocalImgPath + photo.get(photoCount.size()))));
                startActivityForResult(intent, 2);
                break;
            // Submit action. It needs ddh from a prior successful search, while the note may be
            // empty.
            case R.id.menu_wldhqr_ll_up:
                //ddh:订单号
                if (!TextUtils.isEmpty(ddh)) {
                    String feedback = dhqr_et_wtms.getText().toString().trim();
                    doSaveFeedBack(feedback, ddh);
                } else {
                    Toast.makeText(context, "订单号错误！！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera return is handled. If no file was written, the name is dropped
        // from photo and nothing is shown or uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            String path = Constants.LocalImgPath + photo.get(photoCount.size());
            File imageFile = new File(path);
            if (!imageFile.exists()) {
                photo.remove(photoCount.size());
            } else {
                // The path is passed to CameraUtil.compressImageFromFile with 320 by 480 bounds
                // and the return value is ignored, so the following steps read whatever is then at
                // path.
                int width = 320;
                int height = 480;
                CameraUtil.compressImageFromFile(path, width, height);
                // 再显示照片
                ImgLoaderUtil.glideShowLocalImage(getActivity(), iv_mblnr_img, path);
                HorizontalViewEntity entity = new HorizontalViewEntity();
                entity.imgurl = path;
                dataList.add(entity);
                hListViewAdapter.notifyDataSetChanged();

                // Uploads the photo right away, sending the current dhzp. On success, the callback
                // replaces dhzp with the id the server returns.
                doUploadPic(dhzp);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("result");
                // A scan is accepted only with exactly 10 characters. For example, "1234567890"
                // fills the field and starts a search, while a 9-character code clears the field
                // and shows a toast.
                if (!TextUtils.isEmpty(result) && result.length() == 10) {
                    wlcx_et_ysdh.setText(result);
                    doSearchDelivery("", result);
                    ToastUtil.showShortToast(result);
                } else {
                    wlcx_et_ysdh.setText("");
                    ToastUtil.showShortToast("扫描条码不是10位运单号码");
                }
            }
        }
    }

    /**
     * 保存反馈信息
     *
     * @param ysdh 运输单号
     */
    public void doSaveFeedBack(String feedback, String ysdh) {
        // Connectivity is checked first, so while offline the photo rule is never reported.
        if (!Tools.isOnline()) {
            ToastUtil.showShortToast("请检查网络连接！！");
            return;
        }

        // With all three checks ticked, the report is sent even without photos. Otherwise at least
        // two accepted uploads are needed; for example, photoIndex 1 only shows the toast and
        // sends nothing.
        if (dhqr_ckb_sl.isChecked() && dhqr_ckb_pz.isChecked() && dhqr_ckb_bq.isChecked()) {
            feedBack(feedback, ysdh, dhzp);
        } else {
            if (photoIndex < 2) {
                ToastUtil.showShortToast("请至少上传两张照片!!");
            } else {
                feedBack(feedback, ysdh, dhzp);
            }
        }
    }

    /**
     * Posts the confirmation with each check as "0" when ticked and "1" when not. It also sends
     * the note, the order number passed as ysdh, and dhzp, which is the id from the latest
     * accepted upload or "0" if there was none.
     */
    private void feedBack(String feedback, String ysdh, String dhzp) {
        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("ddh", ysdh);
        params.put("userid", LoginSession.getUserid());
        params.put("kunnr", LoginSession.getCrmkey());
        if (dhqr_ckb_sl.isChecked())
            params.put("dhsl", "0");
        else
            params.put("dhsl", "1");

        if (dhqr_ckb_pz.isChecked())
            params.put("dhpz", "0");
        else
            params.put("dhpz", "1");

        if (dhqr_ckb_bq.isChecked())
            params.put("dhbq", "0");
        else
            params.put("dhbq", "1");
        params.put("dhfk", feedback);
        params.put("dhzp", dhzp);
        params.put("crmkey", LoginSession.getCrmkey());

        // The request is tagged with this fragment so it can be cancelled by tag, and the
        // DialogCallback is bound to the host activity.
        OkGo.<String>post(Constants.URL_AgentDHQR)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getJSONObject throws JSONException when the root key is missing,
                            // which lands in the catch and shows the client-error toast.
                            jsonObject = jsonObject.getJSONObject(Constants.Result_Root);
                            if (jsonObject != null && Constants.Result_Success.equals(jsonObject.get("status"))) {
                                ToastUtil.showShortToast("问题反馈已经提交，我们将尽快处理！");
                                // On success the screen closes by going back.
                                _mActivity.onBackPressed();
                            } else if ((jsonObject != null) && (!TextUtils.equals(Constants.Result_Success,
                                    String.valueOf(jsonObject.get("status"))))) {
                                // A non-success status without an errmsg shows no message at all.
                                String errmsg = jsonObject.optString("errmsg", "");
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

    /**
     * 上传图片
     */
    public void doUploadPic(final String dhzp) {
        // Sends the newest photo with the session's identity, market type, device value and stored
        // location.
        if (!Tools.isOnline()) {
            ToastUtil.showShortToast("请检查网络连接！！");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("sddevgroupid", Constants.SDDEVGROUPID);
        params.put("sddevchanid", Constants.SDDEVCHANID);
        params.put("userid", LoginSession.getUserid());
        params.put("storetype", LoginSession.crmtype);  //市场类别
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("mac", LoginSession.crmdevMac);
        params.put("dhzp", dhzp);   //图片id
        // Location fields are read from shared preferences, and each falls back to "0" when it was
        // never stored.
        params.put("loclat", (String) SPUtil.get(BaseApplication.applicationContext, "lat", "0")); //纬度
        params.put("loclng", (String) SPUtil.get(BaseApplication.applicationContext, "lng", "0"));
        params.put("locprovince", (String) SPUtil.get(BaseApplication.applicationContext, "province", "0"));
        params.put("locaddr", (String) SPUtil.get(BaseApplication.applicationContext, "address", "0"));
        params.put("loccity", (String) SPUtil.get(BaseApplication.applicationContext, "city", "0"));
        // Sends the file for the newest capture as a raw stream under the fixed part name "1.jpg".
        // This relies on photoCount being unchanged since that capture started.
        params.put("pic", new File(Constants.LocalImgPath + photo.get(photoCount.size())), "1.jpg",
                HttpParams.MEDIA_TYPE_STREAM);

        OkGo.<String>post(Constants.URL_AgentDHQRpic)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            jsonObject = jsonObject.getJSONObject(Constants.Result_Root);
                            if (jsonObject != null && Constants.Result_Success.equals(jsonObject.get("status"))) {
                                // photoIndex counts only accepted uploads. dhzp takes the returned
                                // logisimgCd, or "0" when the key is absent, so the next upload
                                // and the final submit carry it.
                                photoIndex++;
                                JSONObject entity = jsonObject.optJSONObject("entity");
                                WLDHQRFragment.this.dhzp = entity.optString("logisimgCd", "0");
                            } else if ((jsonObject != null) && (!TextUtils.equals(Constants.Result_Success,
                                    String.valueOf(jsonObject.get("status"))))) {
                                // A rejected upload does not change photoIndex or dhzp, and it
                                // shows the server's errmsg only when one is present.
                                String errmsg = jsonObject.optString("errmsg", "");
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

    /**
     * 运输单查询
     */
    private void doSearchDelivery(String strDate, String dhzp) {
        // Here the parameter dhzp carries the waybill number that was entered or scanned, and it
        // is sent as mblnr. strDate is sent as deliverydate and is empty from every caller in this
        // class.
        if (!Tools.isOnline()) {
            ToastUtil.showShortToast("请检查网络连接！！");
            return;
        }
        // Asks for at most 100 rows, first page only, with the query type dhqr, for the logged-in
        // customer.
        OkGo.<String>post(Constants.URL_WLCX_DELIVERY).tag(this)
                .params("deliverydate", strDate)
                .params("mblnr", dhzp)
                .params("pagesize", 100)
                .params("pagenum", 1)
                .params("kunnr", LoginSession.getCrmkey())
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID)
                .params("userid", LoginSession.getUserid())
                .params("cxtype", "dhqr")
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        WLCXDelivery wlcxData = Tools.getGsonInstance().fromJson(s, WLCXDelivery.class);
                        // The status is matched by substring rather than equality, so any status
                        // containing Result_Success counts as success.
                        if (TextUtils.indexOf(wlcxData.getRs().getStatus(), Constants.Result_Success) != -1) {
                            List<WLCXDelivery.RsBean.DataListBean> wlcxDataList = wlcxData.getRs().getDataList();
                            newsList.clear();
                            // Only the first row fills the labels and ddh. The agent label uses
                            // the session's kunnrName, not the row's. When the list is empty, the
                            // labels and ddh keep their previous values.
                            if (wlcxDataList != null && wlcxDataList.size() > 0) {
                                lvitem_delivery_yundan.setText(String.format("运单：%s", wlcxDataList.get(0).getMblnr()));
                                lvitem_delivery_dingdan.setText(String.format("订单：%s", wlcxDataList.get(0).getDelivery()));
                                lvitem_delivery_kunnr.setText(String.format("代理商：%s", LoginSession.kunnrName));

                                ddh = wlcxDataList.get(0).getMblnr();

                                // Every row, including the first, is converted into a
                                // WuliuDeliveryBean in response order.
                                for (WLCXDelivery.RsBean.DataListBean dataBean : wlcxDataList) {
                                    WuliuDeliveryBean bean = new WuliuDeliveryBean(String.valueOf(dataBean.getId()),
                                            dataBean.getKunnr(), dataBean.getKunnrName(), dataBean.getDeliveryDate(),
                                            dataBean.getDelivery(), dataBean.getMblnr());
                                    newsList.add(bean);
                                }
                            }
                        } else if (TextUtils.indexOf(wlcxData.getRs().getStatus(), Constants.Result_Error) != -1) {
                            newsList.clear();
                            ToastUtil.showShortToast(wlcxData.getRs().getErrmsg());
                        } else {
                            newsList.clear();
                            ToastUtil.showShortToast("查询失败！！");
                        }
                    }

                    // On a network or HTTP failure, the base handling runs first, then newsList is
                    // cleared and the connection-error string is shown. The labels and ddh keep
                    // their earlier values.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        newsList.clear();
                        ToastUtil.showShortToast(R.string.connect_error);
                    }
                });
    }

}
