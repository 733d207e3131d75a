/*
 * Checks the server for a newer release of the app and offers to install it. Start posts the
 * device id, the stored user id and the channel ids (OkGo adds the common parameters, appversion
 * among them) to URL_UPDATEAPK. A success reply names the newest release in
 * rs.entity.versionName and its file in rs.entity.apkName. Only a newer version than the
 * installed one opens the dialog; yes downloads UpdateAPKURL + apkName into the UpdateAPK folder
 * and hands the file to the package installer. Both requests are tagged with the given context,
 * so a screen that cancels its tag on destroy cancels them too.
 */
package com.telnovan.customer.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 在线更新
 */
public class UpdateOnlineApp {

    private Context context;
    /**
     * 0：自动检查（所有调用处都传0）
     */
    private int mode;

    public UpdateOnlineApp(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * 查询服务器最新版本
     */
    public void Start() {
        OkGo.post(Constants.URL_UPDATEAPK)
                .tag(context)
                .params("crmdevmac", Tools.getImie())
                .params("userid", LoginSession.getUserid())
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID)
                .execute(new AbsCallback<String>() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The check runs quietly: a failed request, another status or a reply
                        // that cannot be read shows nothing.
                        try {
                            JSONObject rs = new JSONObject(s).optJSONObject(Constants.Result_Root);
                            if (rs != null && Constants.Result_Success.equals(rs.optString("status"))) {
                                JSONObject entity = rs.optJSONObject("entity");
                                if (entity != null && isNewer(entity.optString("versionName"), getVersionName())) {
                                    showUpdateDialog(entity.optString("versionName"), entity.optString("apkName"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public String convertSuccess(Response response) throws Exception {
                        String data = StringConvert.create().convertSuccess(response);
                        response.close();
                        return data;
                    }
                });
    }

    private void showUpdateDialog(String versionName, final String apkName) {
        // The screen may have closed while the check was under way.
        if (((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("发现新版本" + versionName + "，是否下载更新？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(apkName);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 下载安装包，完成后安装
     */
    private void download(final String apkName) {
        OkGo.get(Constants.UpdateAPKURL + apkName)
                .tag(context)
                .execute(new DialogCallback((Activity) context) {
                    @Override
                    public String convertSuccess(Response response) throws Exception {
                        // Written on the worker thread; the saved path is what onSuccess gets.
                        File dir = new File(Constants.UpdateAPK);
                        dir.mkdirs();
                        File apk = new File(dir, apkName);
                        try {
                            InputStream in = response.body().byteStream();
                            FileOutputStream out = new FileOutputStream(apk);
                            try {
                                byte[] buffer = new byte[8192];
                                int len;
                                while ((len = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, len);
                                }
                            } finally {
                                out.close();
                            }
                        } finally {
                            response.close();
                        }
                        return apk.getPath();
                    }

                    @Override
                    public void onSuccess(String path, Call call, Response response) {
                        install(new File(path));
                    }
                });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7 a file:// address may not leave the app; the installer gets a
        // content:// address from the FileProvider instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 服务器版本是否比本机新。版本名如"V3.4.6"：去掉字母后按点分段，逐段按数字比较，缺的段算0，
     * 所以 V3.4.10 比 V3.4.9 新。
     */
    static boolean isNewer(String serverVersion, String localVersion) {
        String[] server = serverVersion.replaceAll("[^0-9.]", "").split("\\.");
        String[] local = localVersion.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length && !server[i].isEmpty() ? Integer.parseInt(server[i]) : 0;
            int l = i < local.length && !local[i].isEmpty() ? Integer.parseInt(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    //获取APP版本名
    public static String getVersionName() {
        // "V1.0.0" is used only when this app's own package cannot be found, as in BaseActivity.
        String name = "V1.0.0";
        try {
            Context app = BaseApplication.applicationContext;
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return name;
        }
    }
}
