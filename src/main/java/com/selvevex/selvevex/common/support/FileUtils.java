/*
 * Holds file helpers for asset text and base64 images. readAssetText and extractBase64Data return
 * an empty string on failure. saveBase64Image pulls the payload out with extractBase64Data,
 * decodes it and writes it to a new timestamped .jpg on external storage.
 */
package com.selvevex.selvevex.common.support;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

    /**
     * js文件目录
     */
    public static final String jsDirectory = Environment.getExternalStorageDirectory() + "/com/smartParking/js/";

    /**
     * assets读取文本文件
     *
     * @param context  上下文对象
     * @param fileName 文件名
     * @param encoding 编码
     * @return
     */
    public static String readAssetText(Context context, String fileName, String encoding) {
        String result = "";
        try (InputStream input = context.getAssets().open(fileName)) {
            // The buffer is sized from available(), and a single read fills it.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer, 0, size);
            result = new String(buffer, encoding);
        } catch (Exception e) {
            // On any failure the caller gets the empty string set above rather than an exception.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存base64位的图片
     *
     * @param base64Img
     * @return
     */
    public static File saveBase64Image(String base64Img) {
        File file = null;
        try {
            File fileDir = new File(Environment.getExternalStorageDirectory() + "/com/smartParking/img/");
            // Missing parent folders are created before any file is written.
            if (!fileDir.exists()) fileDir.mkdirs();
            // A null input skips writing, and the method returns null.
            if (base64Img != null) {
                byte[] buffer = Base64.decode(extractBase64Data(base64Img), Base64.DEFAULT);
                // The file name is the current time in milliseconds, so two saves within the same
                // millisecond would target the same file.
                file = new File(fileDir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
                file.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(buffer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is deleted and null is returned, so callers can treat null as
            // failure.
            if (file != null) {
                file.delete();
                file = null;
            }
        }
        return file;
    }

    /**
     * @param content 带有base64的内容，base64信息就是素材
     * @return
     */
    public static String extractBase64Data(String content) {
        String base64Data = "";
        try {
            // The lookbehind takes everything after the first "base64," to the end, so
            // "x;base64,AAAA" yields "AAAA". Input without the marker yields the empty string.
            Pattern p = Pattern.compile("((?<=base64,).*\\s*)", Pattern.DOTALL | Pattern.MULTILINE);
            Matcher m = p.matcher(content);
            if (m.find()) {
                base64Data = m.group().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64Data;
    }
}
