/*
 * Waybill scanner for WLDHQRFragment, which starts it for result with request code 1 and reads the
 * scanned text from the "result" extra. It opens the system camera at once, writing the photo to
 * capture.jpg under Constants.LocalImgPath, and decodes the returned picture with zxing. A decoded
 * code is returned with RESULT_OK. A photo without a readable code shows a toast and the screen
 * stays, so its scan button can take another photo. Leaving the camera without a photo closes the
 * screen with RESULT_CANCELED.
 */
package com.telnovan.customer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.telnovan.customer.R;
import com.telnovan.customer.base.BaseActivity;
import com.telnovan.customer.http.Constants;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 1;
    /**
     * Longest side, in pixels, that a photo is decoded at; larger photos are subsampled by powers
     * of two.
     */
    private static final int MAX_SIDE = 2048;

    private String photoPath = Constants.LocalImgPath + "capture.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initViews();
        // A recreated screen (e.g. after rotation) does not open the camera a second time.
        if (savedInstanceState == null) {
            startCamera();
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("扫描运单");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_capture_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera();
            }
        });
    }

    /**
     * 打开系统相机，照片存到 photoPath
     */
    private void startCamera() {
        File dir = new File(Constants.LocalImgPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // 取消拍照
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String result = decodeFile(photoPath);
        if (result == null) {
            showShortToast("未识别到条码，请重新扫描");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Decodes the first barcode or QR code found in the picture at path, or returns null when the
     * file is not a picture or holds no readable code. With TRY_HARDER zxing also reads a 1D code
     * that lies on its side, as in a portrait photo stored in landscape.
     */
    public static String decodeFile(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
