/*
 * Store photo upload (门店照片), opened through ProxyActivity case 16. Tapping the picture starts
 * the system camera for result (request code 2) with the photo written under
 * Constants.LocalImgPath; a returned photo is shrunk in place by CameraUtil and shown. The upload
 * button posts that one photo as "pic" to Constants.URL_StoreZP with the session's user, market
 * type, dealer, store and device, the same identity WLDHQRFragment sends with its photos.
 * mParam1 and mParam2 are read from the arguments but not used.
 */
package com.telnovan.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnovan.customer.R;
import com.telnovan.customer.Utils.CameraUtil;
import com.telnovan.customer.Utils.ImgLoaderUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.BaseFragment;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONObject;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lets the user photograph one store picture and post it. A tap on the picture sets cameraPath and
 * starts the camera, and onActivityResult copies cameraPath into photoPath only when the shot came
 * back and the file exists. The upload button sends whatever photoPath holds. Keeping two paths
 * means a cancelled shot leaves the earlier photo both shown and uploadable. The request is tagged
 * with the fragment, so destroying the view cancels it, and the reply's status under
 * Constants.Result_Root picks the toast.
 */
public class StorePicturesFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ImageView storepic_iv_photo;
    /**
     * Path of the photo being taken or shown; empty until the first photo returns.
     */
    private String photoPath = "";
    /**
     * Path the camera is told to write to; it is set on every tap, even when the shot is later
     * cancelled.
     */
    private String cameraPath = "";

    /**
     * Puts both strings in the arguments bundle, so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static StorePicturesFragment newInstance(String param1, String param2) {
        StorePicturesFragment fragment = new StorePicturesFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_pictures, container, false);
        setUpToolbar(view, R.id.toolbar, "门店照片");
        storepic_iv_photo = (ImageView) view.findViewById(R.id.storepic_iv_photo);
        storepic_iv_photo.setOnClickListener(this);
        view.findViewById(R.id.storepic_btn_upload).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storepic_iv_photo:
                // The directory has to exist before the camera is asked to write into it; mkdirs
                // also creates missing parents, and its result is not checked.
                File dir = new File(Constants.LocalImgPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // 保存照片的文件名，以jpg格式命名
                cameraPath = Constants.LocalImgPath + "store" + Tools.getCurrentTime() + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full photo to this path, which is why onActivityResult
                // never reads the returned data intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                // Request code 2 is the value onActivityResult checks before accepting the photo.
                startActivityForResult(intent, 2);
                break;
            case R.id.storepic_btn_upload:
                // photoPath stays empty until a shot succeeds, so an upload is refused before any
                // photo exists.
                if (TextUtils.isEmpty(photoPath)) {
                    ToastUtil.showShortToast("请先拍摄门店照片");
                    return;
                }
                doUploadPic(photoPath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled shot or a missing file keeps the photo shown before.
        if (resultCode == Activity.RESULT_OK && requestCode == 2 && new File(cameraPath).exists()) {
            // Rewrites the file at cameraPath through CameraUtil with the values 320 and 480
            // before it is shown, so the upload later sends the shrunk file.
            CameraUtil.compressImageFromFile(cameraPath, 320, 480);
            // Only at this point does the new shot replace the photo that the upload button sends.
            photoPath = cameraPath;
            ImgLoaderUtil.glideShowLocalImage(context, storepic_iv_photo, photoPath);
        }
    }

    /**
     * 上传门店照片
     */
    public void doUploadPic(String path) {
        // Offline, no request is built at all and the toast is the only feedback.
        if (!Tools.isOnline()) {
            ToastUtil.showShortToast("请检查网络连接！！");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("userid", LoginSession.getUserid());
        params.put("storetype", LoginSession.crmtype);  //市场类别
        params.put("kunnr", LoginSession.getCrmkey());
        params.put("storecd", LoginSession.getStoreCd());
        params.put("mac", LoginSession.crmdevMac);
        // A File value makes OkGo send the post as multipart form data, with the photo as the file
        // part named pic.
        params.put("pic", new File(path));

        OkGo.<String>post(Constants.URL_StoreZP)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(_mActivity) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Expects a JSON object holding another object under
                            // Constants.Result_Root; a body that is not JSON, or lacks that key,
                            // throws and ends in the client-error toast.
                            JSONObject jsonObject = new JSONObject(s).getJSONObject(Constants.Result_Root);
                            if (TextUtils.equals(Constants.Result_Success, jsonObject.optString("status"))) {
                                ToastUtil.showShortToast("上传成功");
                            } else {
                                // Falls back to the generic failure text when the server sends no
                                // errmsg or an empty one.
                                String errmsg = jsonObject.optString("errmsg", "");
                                ToastUtil.showShortToast(TextUtils.isEmpty(errmsg) ? "上传失败" : errmsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("客户端错误！！");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any upload this fragment still has in flight once its view is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
