/*
 * Base OkGo callback that reads the response body as a String and shows a modal progress dialog
 * while a request runs. The dialog is created in the constructor from the given Activity, shown in
 * onBefore and dismissed in onAfter or onError. onError turns the network exception or HTTP status
 * into a short toast. Subclasses supply the success handling.
 */
package com.telnovan.customer.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.request.BaseRequest;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class DialogCallback extends AbsCallback<String> {
    /**
     * Created once per callback instance and tied to the Activity passed to the constructor.
     */
    private ProgressDialog dialog;

    /**
     * Back press and outside touches cannot close the dialog, so only onAfter or onError dismiss
     * it.
     */
    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setMessage("请稍候...");
        dialog.setCanceledOnTouchOutside(false);
    }

    public DialogCallback(Activity activity) {
        initDialog(activity);
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        Log.e("sss","ssss");
        // When the device is offline, a toast is shown but the request still goes ahead, and the
        // dialog is shown anyway.
        if (!Tools.isOnline()) {
            ToastUtil.showToast("请检查网络连接", Toast.LENGTH_SHORT);

        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onAfter(String  s, Exception e) {
        super.onAfter(s, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog is dismissed first, so it closes even if a later branch returns early.
     */
    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // When offline, only the connectivity toast is shown, and the exception and status checks
        // are skipped.
        if(!Tools.isOnline()){
            ToastUtil.showToast("请检查网络连接", Toast.LENGTH_SHORT);
            return;
        }
        if (e != null) {
            if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                ToastUtil.showToast("连接超时！", Toast.LENGTH_SHORT);
            } else if (e instanceof ConnectException) {
                // 连接主机失败时不提示
            } else if (e instanceof OkGoException) {
                ToastUtil.showToast(e.getMessage(), Toast.LENGTH_SHORT);
            }else{
                ToastUtil.showToast("连接错误！", Toast.LENGTH_SHORT);
            }
        } else {
            // With no exception, the HTTP code picks the message: 404 gives the client-error toast
            // and 503 the server-error toast. Codes below 400, or no response at all, give the
            // generic connection error.
            if (response != null) {
                if (response.code() >= 400 && response.code() < 500) {
                    ToastUtil.showToast("客户端错误！", Toast.LENGTH_SHORT);
                } else if (response.code() >= 500) {
                    ToastUtil.showToast("服务器错误！", Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast("连接错误！", Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtil.showToast("连接错误！", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Reads the whole body into a String, then closes the response so the connection is released
     * before the String is returned.
     */
    @Override
    public String convertSuccess(Response response) throws Exception {
        String s = StringConvert.create().convertSuccess(response);
        response.close();
        return s;
    }
}
