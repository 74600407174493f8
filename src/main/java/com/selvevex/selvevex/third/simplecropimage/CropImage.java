/*
 * Runs the crop entirely inside onCreate with no layout. It decodes the file, shrinks width or
 * height to fit the ratio, cuts out the centre, re-encodes it over the source file and finishes
 * with a result. Missing or non-positive aspect values keep the full image, which is then only
 * re-encoded.
 */
package com.selvevex.selvevex.third.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪：按 aspectX:aspectY 从图片中央裁出最大区域，写回 image-path，
 * 以 RESULT_OK 和原 image-path 返回；图片无法读取或写入时返回 RESULT_CANCELED
 */
public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra("image-path");
        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        // A null path skips decoding; decodeFile also returns null for unreadable files.
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // The products are taken in long so large sizes and ratios cannot overflow int.
            // Example: 4000x3000 at 1:1 gives 4000 > 3000, so width becomes 3000 and the x offset
            // is (4000-3000)/2 = 500.
            if ((long) width * aspectY > (long) height * aspectX) {
                width = (int) ((long) height * aspectX / aspectY);
            } else {
                height = (int) ((long) width * aspectY / aspectX);
            }
        }
        // Math.max(1, …) keeps createBitmap from getting a zero size when the ratio rounds a side
        // down to 0.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));
        FileOutputStream out = null;
        boolean saved = false;
        try {
            // Writing to the same path replaces the original image.
            out = new FileOutputStream(path);
            saved = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // A failed close counts as a failed save, since the JPEG may not be fully
                    // written.
                    saved = false;
                    e.printStackTrace();
                }
            }
        }
        if (!saved) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", path));
        finish();
    }
}
