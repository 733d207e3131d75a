/*
 * Duty picker opened by YGWHActivity for one employee. The "list" extra carries the duty options
 * (DevBean entries where only crmtype, the dictionary code, is filled) and the "id" extra the
 * chosen employee's crmid. Tapping a duty posts it for that employee to URL_ygwh_duty with the
 * same empid and kunnr as YGWHActivity's requests; on a success status the screen finishes with
 * RESULT_OK, and YGWHActivity reloads both of its lists in onRestart.
 */
package com.telnovan.customer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class DutySelectActivity extends BaseActivity {

    /**
     * Duty options from the "list" extra; only crmtype is filled.
     */
    private List<LoginInfo.RsBean.EntityBean.DevBean> list_duty = new ArrayList<>();
    /**
     * crmid of the employee whose duty is changed, from the "id" extra.
     */
    private String user_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_select);
        List<LoginInfo.RsBean.EntityBean.DevBean> list =
                (List<LoginInfo.RsBean.EntityBean.DevBean>) getIntent().getSerializableExtra("list");
        if (list != null) {
            list_duty.addAll(list);
        }
        user_id = getIntent().getStringExtra("id");
        initViews();
    }

    private void initViews() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView tvTitle = mToolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText("选择职务");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DutySelectActivity.this.finish();
            }
        });
        ListView lv_duty = findViewById(R.id.lv_duty);
        lv_duty.setAdapter(new CommonAdapter<LoginInfo.RsBean.EntityBean.DevBean>(this, list_duty, R.layout.item_duty_select) {
            @Override
            public void convert(ViewHolder helper, LoginInfo.RsBean.EntityBean.DevBean item, int position) {
                helper.setText(R.id.item_duty_name, item.getCrmtype());
            }
        });
        lv_duty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saveDuty(list_duty.get(position).getCrmtype());
            }
        });
    }

    //修改员工职务
    public void saveDuty(String duty) {
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
            return;
        }
        // empid and kunnr as in YGWHActivity; the employee and the duty are named after the
        // USERCRM_ID and DUTY keys of the employee list.
        PostRequest request = OkGo.post(Constants.URL_ygwh_duty)
                .tag(this)
                .params("empid", LoginSession.crmid)
                .params("kunnr", LoginSession.kunnr)
                .params("usercrmid", user_id)
                .params("duty", duty);

        request.execute(new DialogCallback(this) {
            @Override
            public void onBefore(BaseRequest request) {
                Log.i("999", request.getParams() + "");
                super.onBefore(request);
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(result).getJSONObject(Constants.Result_Root);
                    if (TextUtils.equals(Constants.Result_Success, getVale(json, "status"))) {
                        showShortToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        String errmsg = getVale(json, "errmsg");
                        showShortToast(TextUtils.isEmpty(errmsg) ? "修改失败" : errmsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("发生错误！！");
                }
            }
        });
    }
}
