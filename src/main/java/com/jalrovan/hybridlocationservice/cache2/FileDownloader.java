/*
 * Downloads a URL to a file: it opens an HTTP connection, hands the response stream to
 * StreamToFile.writeStreamToFile with the given folder and name, then clears the zip_release
 * folder.
 */
package com.jalrovan.hybridlocationservice.cache2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader {
    String errorMessage = null;
    StringBuffer buffer = new StringBuffer();
    BufferedReader reader = null;

    Context context = null;

    public FileDownloader(Context cx) {
        context = cx;
    }

    public final int download(
            String iUrl,
            String oFolder,
            String oFileName) {
        // Stays -1 unless the file was written, so any exception or a null file result reports -1,
        // while 0 means success.
        int code = -1;
        HttpURLConnection con = null;
        InputStream in = null;

        try {
            new StreamToFile();
            URL url = new URL(iUrl);
            con = (HttpURLConnection) url.openConnection();
            in = con.getInputStream();
            File result = StreamToFile.writeStreamToFile(oFileName, oFolder, in);
            // getZipReleasePath creates the folder first, then deleteDir removes it after each
            // write attempt that reaches this line.
            FileUtil.deleteDir(DataPaths.getZipReleasePath(context));
            code = result == null ? -1 : 0;
        } catch (Exception ex) {
            System.out.println("读写数据异常:" + ex);
        } finally {
            // Stream and connection are released on every path, and close errors are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }

        return code;
    }
}
