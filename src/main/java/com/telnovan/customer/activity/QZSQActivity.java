/*
 * Sets up a screen whose toolbar shows a fixed title and a back arrow that simply closes the
 * activity. saveQYRZ works only when the device is online. It builds an OkGo POST to the news-list
 * URL asking for the first page of 20 items, adds device, user, organisation, store type and app
 * version values taken from LoginSession, and runs it through a DialogCallback tagged with this
 * activity. initViews has to run after setContentView, because it looks the toolbar up in that
 * layout.
 */
package com.telnovan.customer.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.Utils.UpdateOnlineApp;
import com.telnovan.customer.base.BaseActivity;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;

public class QZSQActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qzsq);
		initViews();

	}
	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
		toolbar_title.setText("签章授权");
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void saveQYRZ(){
		// When offline only a toast is shown; no request is built or sent.
		if (!Tools.isOnline()) {
			ToastUtil.showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
		}else{
			// pagenumber and pagesize are sent as strings, asking for the first page of 20
			// entries.
			PostRequest request = OkGo.post(Constants.URL_News_list)
					.tag(this)
					.params("devjid", LoginSession.getDevjid())
					.params("pagenumber","1")
					.params("pagesize","20")
					.params("storetype",LoginSession.getCrmtype())
					.params("devos", "ANDROID")
					.params("userid", LoginSession.getUserid())
					.params("devbrand", "ANDROID")
					.params("appsys","KUNNR")
					.params("apptype", "PHONE")
					.params("devcd", LoginSession.crmdevCd)
					.params("orgcd", LoginSession.orgCd)
					.params("empid",LoginSession.crmid)
					.params("devver", LoginSession.getCrmPhone())
					.params("storetype", LoginSession.getCrmtype())
					.params("appversion", UpdateOnlineApp.getVersionName());



			request.execute(new DialogCallback(this) {

                // Logs the assembled parameters under tag 999 before handing over to
                // DialogCallback's own pre-request handling.
                @Override
                public void onBefore(BaseRequest request) {
                    Log.i("999", request.getParams() + "");
                    super.onBefore(request);
                }

                @Override
                public void onSuccess(String body, Call call, okhttp3.Response response) {
                }
            });
		}
	}
}
