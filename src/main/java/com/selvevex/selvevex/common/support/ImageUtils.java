/*
 * Image helpers that choose a storage location and launch the pick, camera and crop screens for a
 * result. Files go under a hidden folder on external storage when it is mounted, and into the
 * app's internal files directory otherwise. The launch methods use request code 0 for picking, 1
 * for capturing and 2 for both crop variants, so the calling activity must tell results apart by
 * these codes.
 */
package com.selvevex.selvevex.common.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.third.simplecropimage.CropImage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    public static final String APP_DIR = Environment.getExternalStorageDirectory() + "/.zhitu/";

    /**
     * Returns true only when external storage is mounted, and creates the folder on first use.
     */
    public static boolean ensureStorageDir() {
        boolean result = false;
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(APP_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
                result = true;
            } else {
                result = true;
            }
        }
        return result;
    }

    public static File getStorageFile(Context context, String fileName) {
        if (ensureStorageDir()) {
            return new File(APP_DIR, fileName);
        }
        return new File(context.getFilesDir(), fileName);
    }

    public static void pickImage(Activity activity) {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        // Checks first for an app that can handle the pick intent, and shows a toast instead of
        // launching when none exists.
        if (KeyboardUtil.isIntentAvailable(activity, i)) {
            activity.startActivityForResult(i, 0);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Toast.makeText(activity, R.string.no_pic_app, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Take a new image.
     */
    public static void captureImage(Activity activity, File file) {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri uri = Uri.fromFile(file);
            i.putExtra("orientation", 0);
            // The camera writes the photo into the given file, which can then be passed to the
            // crop helpers.
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            i.putExtra("return-data", true);
            activity.startActivityForResult(i, 1);
        } catch (ActivityNotFoundException ex) {
            AppLogger.logException(ex);
        }
    }

    /**
     * Crop image with a 1:1 aspect ratio
     */
    public static void cropImage(Activity activity, File file) {


        Intent i = new Intent(activity, CropImage.class);
        i.putExtra("image-path", file.getPath());
        i.putExtra("scale", true);
        // Equal aspect values lock the crop frame to a square.
        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);
        activity.startActivityForResult(i, 2);
    }

    /**
     * Crop image keeping its own aspect ratio
     */
    public static void cropImageWithSize(Activity activity, File file) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        // Decoding fills outWidth and outHeight, which are passed as the aspect values so the crop
        // frame keeps the picture's proportions.
        BitmapFactory.decodeFile(file.getPath(), options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        Intent i = new Intent(activity, CropImage.class);
        i.putExtra("image-path", file.getPath());

        i.putExtra("scale", true);
        i.putExtra("aspectX", imageWidth);
        i.putExtra("aspectY", imageHeight);
        activity.startActivityForResult(i, 2);
    }

    /**
     * Copies in 1 KB chunks until read returns -1; neither stream is closed, so the caller owns
     * both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
    }
}
