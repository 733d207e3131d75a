/*
 * Loads, scales and re-encodes image files as Bitmaps. compressImageFromFile first reads only the
 * image bounds and picks a subsampling factor from them. It then decodes the reduced image and
 * overwrites the source file with it as JPEG through reBuildFile, so calling it changes the file
 * on disk.
 */
package com.telnovan.customer.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraUtil {


    public static Bitmap getBitmapForFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }
    /**
     * Scales to setWidth while keeping the aspect ratio. For example, 1000x500 with setWidth 320
     * gives ratio 0.5, height 160 and a scale of 0.32 on both axes.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int setWidth) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float w2 = (float) w;
        float h2 = (float) h;
        float wh = h2 / w2;
        float setHeight = ((float) setWidth) * wh;
        int intHeight = (int) setHeight;
        float dw = ((float) setWidth) / w2;
        // Height is truncated to int before the vertical scale is derived, so the scaled height
        // lands on a whole pixel.
        float dh = (((float) intHeight) / h2);
        Matrix matrix = new Matrix();
        matrix.postScale(dw, dh);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    public static Bitmap compressImageFromFile(String srcPath) {
        return compressImageFromFile(srcPath,320.0f, 480.0f);
    }
    public static Bitmap compressImageFromFile(String srcPath,float width, float height) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float ww = width;
        float hh = height;
        int be = 1;
        // Only the longer side is compared with its limit. A 1280x960 image with width 320 gets
        // factor 4, while a square image keeps factor 1 because neither branch runs.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        reBuildFile(bitmap,srcPath);
        return bitmap;
    }


    public static void reBuildFile(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // The file is rewritten as JPEG at quality 90 whatever its original format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
