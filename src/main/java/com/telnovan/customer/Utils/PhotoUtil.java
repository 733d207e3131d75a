/*
 * Takes a photo with the system camera. camera starts the camera for a result and tells it to
 * write the full-size picture into a new file under Constants.LocalImgPath, named after the
 * current time; the file is remembered here because the result only carries codes. onActivityResult
 * hands that file back for this class's request code when the shot was taken (RESULT_OK) and the
 * file exists, and null for any other result, a cancelled shot included.
 */
package com.telnovan.customer.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.telnovan.customer.http.Constants;

import java.io.File;

public class PhotoUtil {

    private static final int REQUEST_CAMERA = 2001;

    /**
     * The file the last camera request writes to.
     */
    private static File photoFile;

    public static void camera(Activity activity) {
        File dir = new File(Constants.LocalImgPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        photoFile = new File(dir, "IMG_" + Tools.getCurrentTime() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // file:// like the other camera calls in the app
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static File onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK
                && photoFile != null && photoFile.exists()) {
            return photoFile;
        }
        return null;
    }
}
