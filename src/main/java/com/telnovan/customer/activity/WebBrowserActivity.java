/*
 * Shows a web page whose url and title arrive as intent extras, with a progress bar visible while
 * each page loads. Links stay inside the same WebView, and the back key walks back through its
 * history before closing the activity. onDestroy detaches the WebView from its container before
 * destroying it.
 */
package com.telnovan.customer.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.telnovan.customer.R;
import com.telnovan.customer.base.BaseActivity;

public class WebBrowserActivity extends BaseActivity {
	private WebView webView;
	private LinearLayout ll_manager_rule;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_browser);
		initView();
	}

	private void initView() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ll_manager_rule = (LinearLayout) findViewById(R.id.ll_manager_rule);
		webView = (WebView) findViewById(R.id.wv_manager_rule);
		progress = (ProgressBar) findViewById(R.id.progress);
		Bundle bundle = this.getIntent().getExtras();
		String url;
		if (!TextUtils.isEmpty(bundle.getString("url"))) {
			String title = bundle.getString("title");
			url = bundle.getString("url");
			toolbar.setTitle(title);
		} else {
			showShortToast("暂无该功能，敬请期待...");
			finish();
			url = "http://203.0.113.10:8081/sale/orderinfo.html";
		}
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){

			// Every link is loaded in this WebView and true is returned, so no navigation leaves
			// the app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progress.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progress.setVisibility(View.VISIBLE);
				progress.setProgress(webView.getProgress());
				super.onPageStarted(view, url, favicon);
			}});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history; once there is none it closes the
		// activity, and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			// 返回上一页面
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 关闭当前页面
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		ll_manager_rule.removeView(webView);
		webView.destroy();
		super.onDestroy();
	}
}
