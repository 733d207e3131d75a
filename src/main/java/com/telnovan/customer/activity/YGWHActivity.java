/*
 * Employee maintenance screen for the store held in LoginSession: lists the store's employees from
 * the server, lets the user pick one and opens a duty picker for that person. selectYgwh refills
 * list and selectDuty refills list_duty. Both write into fields that the adapter and click
 * handlers read, and both run again on onRestart. Tapping a row stores its index in ima_id for the
 * check mark and its crmid in user_id. The duty button opens DutySelectActivity only once user_id
 * is set.
 */
package com.telnovan.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.adapter.CommonAdapter;
import com.telnovan.customer.adapter.ViewHolder;
import com.telnovan.customer.base.BaseActivity;
import com.telnovan.customer.bean.LoginInfo;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class YGWHActivity extends BaseActivity {
    private TextView tv_qyrz_frdbtype;
    /**
     * Employee rows. The adapter holds this same list, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<LoginInfo.RsBean.EntityBean.DevBean> list = new ArrayList<>();
    /**
     * Duty options. Only crmtype is filled, taken from each entry's dicCd.
     */
    private List<LoginInfo.RsBean.EntityBean.DevBean> list_duty = new ArrayList<>();
    private CommonAdapter<LoginInfo.RsBean.EntityBean.DevBean> adapter;
    private ListView lv_ygwh;
    /**
     * Position of the checked row, or -1 when none is checked.
     */
    private int ima_id = -1;
    /**
     * crmid of the chosen employee. An empty value means nobody is chosen and blocks the duty
     * button.
     */
    private String user_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ygwh);
        initViews();
        initAdapter();
    }

    private void initViews() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView tvTitle = mToolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText("员工维护");
        TextView kunnrtv = findViewById(R.id.ygwh_store_kunnr);
        TextView storetv = findViewById(R.id.ygwh_store_name);
        // Store code and name come from static LoginSession fields.
        kunnrtv.setText(LoginSession.kunnrName);
        storetv.setText(LoginSession.storeName);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YGWHActivity.this.finish();
            }
        });
        lv_ygwh = findViewById(R.id.lv_ygwh);
        tv_qyrz_frdbtype = (TextView) this.findViewById(R.id.tv_qyrz_frdbtype);
        tv_qyrz_frdbtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(user_id.equals("")){
                    showShortToast("请选择人员");
                }else{
                    Intent intent = new Intent(getApplication(), DutySelectActivity.class);
                    // list_duty is an ArrayList, which makes the Serializable cast valid for the
                    // list itself. The chosen user_id travels with it under "id".
                    intent.putExtra("list", (Serializable) list_duty);
                    intent.putExtra("id", user_id);
                    startActivityForResult(intent,100);
                }
            }
        });

    }
    private void initAdapter() {
        adapter = new CommonAdapter<LoginInfo.RsBean.EntityBean.DevBean>(this, list, R.layout.item_ygwh) {
            @Override
            public void convert(ViewHolder helper, LoginInfo.RsBean.EntityBean.DevBean item, int position) {

                helper.setText(R.id.item_yghw_name, item.getCrmname());
                helper.setText(R.id.item_yghw_cd,item.getCrmkey());
                helper.setText(R.id.item_yghw_phone, item.getCrmphone());
                helper.setText(R.id.item_yghw_duty, item.getCrmtype());
                ImageView imageView = (ImageView) helper.getView(R.id.ima_gx);
                // Only the row whose position equals ima_id gets the filled check icon. Every
                // other row is set to the outline icon, so recycled row views are reset as well.
                if (position == ima_id) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.psi_gx));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.psi_gx_w));
                }
            }
        };
        lv_ygwh.setAdapter(adapter);
        lv_ygwh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position and crmid are stored together. notifyDataSetChanged then redraws the
                // rows so the check mark moves.
                ima_id = position;
                user_id = list.get(position).getCrmid();
                adapter.notifyDataSetChanged();
            }
        });
        // Both requests start at once, each with its own dialog callback, so their replies can
        // arrive in either order.
        selectYgwh();
        selectDuty();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The highlight and user_id are both cleared here. Both lists are then reloaded.
        ima_id = -1;
        user_id = "";
        selectYgwh();
        selectDuty();
    }

    //获取员工信息
    public void selectYgwh() {
        // When offline, a toast shows and the current rows stay as they are.
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
            return;
        }
        PostRequest request = OkGo.post(Constants.URL_ygwh_select)
                .tag(this)
                .params("empid", LoginSession.crmid)
                .params("kunnr", LoginSession.kunnr);

        request.execute(new DialogCallback(this) {
            @Override
            public void onBefore(BaseRequest request) {
                Log.i("999",request.getParams()+"");
                super.onBefore(request);
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                // The list is cleared before parsing. The reply must hold rs.dataList as an array
                // of employee objects.
                list.clear();
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject json1 = json.getJSONObject("rs");
                    JSONArray jsonArray = json1.getJSONArray("dataList");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        LoginInfo.RsBean.EntityBean.DevBean bean = new LoginInfo.RsBean.EntityBean.DevBean();
                        JSONObject json2 = jsonArray.getJSONObject(i);

                        // Server keys map to bean fields: CRMNAME to name, USERCRM_ID to id,
                        // CRMPHONE to phone, DUTY to type and CRM_NO to the key shown in the row.
                        bean.setCrmname(getVale(json2, "CRMNAME"));
                        bean.setCrmid(getVale(json2, "USERCRM_ID"));
                        bean.setCrmphone(getVale(json2, "CRMPHONE"));
                        bean.setCrmtype(getVale(json2, "DUTY"));
                        bean.setCrmkey(getVale(json2, "CRM_NO"));

                        list.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }


        });
    }

    //获取职责权限
    public void selectDuty() {
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
            return;
        }
        PostRequest request = OkGo.post(Constants.URL_ygwh_select_duty)
                .tag(this)
                .params("empid", LoginSession.crmid)
                .params("kunnr", LoginSession.kunnr)
                .params("dictypes", "KUNNR_DUTY");

        request.execute(new DialogCallback(this) {
            @Override
            public void onBefore(BaseRequest request) {
                Log.i("999",request.getParams()+"");
                super.onBefore(request);
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                list_duty.clear();
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject json1 = json.getJSONObject("rs");
                    JSONObject json2 = json1.getJSONObject("entity");
                    // Expects rs.entity.KUNNR_DUTY, matching the dictypes value sent, as an array
                    // of objects that each carry dicCd.
                    JSONArray jsonArray = json2.getJSONArray("KUNNR_DUTY");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LoginInfo.RsBean.EntityBean.DevBean bean = new LoginInfo.RsBean.EntityBean.DevBean();
                        JSONObject json3 = jsonArray.getJSONObject(i);
                        bean.setCrmtype(getVale(json3, "dicCd"));
                        list_duty.add(bean);
                    }
                  // The first duty code becomes the button text. An empty reply leaves the
                  // previous text in place.
                  if (list_duty.size()>0){
                      tv_qyrz_frdbtype.setText(list_duty.get(0).getCrmtype());
                  }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
