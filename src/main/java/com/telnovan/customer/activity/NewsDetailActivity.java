/*
 * Shows one message in full. It reads the id passed under "id" by the list screen and posts it,
 * along with the session and device fields, to the detail endpoint. On a success status it fills
 * the title, time and body TextViews from rs.entity in the JSON reply. initview must bind the
 * views before requestBroadcasts runs, because the reply handler writes straight into them.
 */
package com.telnovan.customer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.Utils.UpdateOnlineApp;
import com.telnovan.customer.adapter.BroadcastPhotoListAdapter;
import com.telnovan.customer.base.BaseActivity;
import com.telnovan.customer.bean.BroadcastPhotoEntity;
import com.telnovan.customer.bean.News;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.customer.view.ListViewForBroadcast;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity {
    private ListViewForBroadcast photo_broadcastlist;
    private BroadcastPhotoListAdapter broadcastPhotoListAdapter;
    private News news = new News();
    private TextView brodetail_tv_brotittle;
    private TextView brodetail_tv_brotime;
    private TextView brodetail_tv_content;
    private TextView brodetail_tv_fjtitle;
    private List<BroadcastPhotoEntity.RsBean.EntityBean.FileBean> broadcastphotolist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_broadcast_detail);
        initview();
        // The detail is loaded once per creation; nothing reloads it when the user returns to this
        // screen.
        requestBroadcasts();
    }

    private void initview() {
        brodetail_tv_brotittle = findViewById(R.id.brodetail_tv_brotittle);
        brodetail_tv_brotime = findViewById(R.id.brodetail_tv_brotime);
        brodetail_tv_content = findViewById(R.id.brodetail_tv_content);
        brodetail_tv_fjtitle = findViewById(R.id.brodetail_tv_fjtitle);
        photo_broadcastlist = findViewById(R.id.photo_broadcastlist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("消息详情");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestBroadcasts() {
        broadcastphotolist.clear();
        // Sends the same session and device fields as the list request, plus the message id taken
        // from the intent extra "id".
        OkGo.post(Constants.URL_News_list_item)
                .tag(this)
                .params("devjid", LoginSession.getDevjid())
                .params("pagenumber", "1")
                .params("pagesize", "3")
                .params("storetype", LoginSession.getCrmtype())
                .params("devos", "ANDROID")
                .params("userid", LoginSession.getUserid())
                .params("devbrand", "ANDROID")
                .params("appsys", "KUNNR")
                .params("apptype", "PHONE")
                .params("devcd", LoginSession.crmdevCd)
                .params("orgcd", LoginSession.orgCd)
                .params("empid", LoginSession.crmid)
                .params("devver", LoginSession.getCrmPhone())
                .params("storetype", LoginSession.getCrmtype())
                .params("appversion", UpdateOnlineApp.getVersionName())
                .params("id",getIntent().getStringExtra("id"))
                .execute(new DialogCallback(this) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson mGson = Tools.getGsonInstance();
                            // The Gson parse serves only the status check. The displayed fields
                            // are read again with org.json from the same string s.
                            BroadcastPhotoEntity broadcastPhotoEntity = mGson.fromJson(s, BroadcastPhotoEntity.class);
                            if (TextUtils.equals(broadcastPhotoEntity.getRs().getStatus(), Constants.Result_Success)) {
                                JSONObject jsonObject1 = new JSONObject(s);
                                // rs.entity must hold msgDetail, msgDate and msgHead. Any
                                // missing key throws JSONException, which ends in the generic
                                // error toast.
                                JSONObject brodetailJson = jsonObject1.getJSONObject("rs").getJSONObject("entity");
                                brodetail_tv_content.setText(brodetailJson.getString("msgDetail").toString());
                                String msgtime = brodetailJson.getString("msgDate").toString();
                                // yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss
                                if(msgtime.length()==14){
                                    // This runs only when msgDate is exactly 14 characters.
                                    // For example, 12345678901234 becomes 1234-56-78 90:12:34.
                                    // A 14-character value that contains a non-digit does not
                                    // match the pattern and is shown unchanged, as is a value
                                    // of any other length.
                                    msgtime=msgtime.replaceAll("(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})", "$1-$2-$3 $4:$5:$6");
                                }
                                brodetail_tv_brotime.setText(msgtime);
                                brodetail_tv_brotittle.setText(brodetailJson.getString("msgHead").toString());
                            } else {
                                ToastUtil.showShortToast(broadcastPhotoEntity.getRs().getErrmsg());
                            }
                        } catch (Exception e) {
                            // Every failure ends here with only the generic toast and no logging.
                            // Examples are Gson returning null for an empty body, a null rs, or a
                            // missing JSON key.
                            ToastUtil.showShortToast("发生错误！！");
                        }
                    }
                });
    }
}
