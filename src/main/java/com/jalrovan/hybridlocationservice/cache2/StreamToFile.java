/*
 * Copies an input stream into a file in 1 MB chunks, creating the file first. On any failure the
 * partial file is deleted and null is returned; otherwise the written File is returned.
 */
package com.jalrovan.hybridlocationservice.cache2;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamToFile {
    public String storagePath;

    public StreamToFile() {
        String sdRoot = Environment.getExternalStorageDirectory() + File.separator;
        storagePath = sdRoot;
    }

    /**
     * 将一个 InputStream 的写成一个文件
     *
     * @param fileName
     * @param path
     * @param is
     * @return
     */
    public static File writeStreamToFile(String fileName, String path, InputStream is) {
        File file = null;
        OutputStream output = null;
        try {
            File newFile = new File(path, fileName);
            // createNewFile leaves an existing file in place; FileOutputStream then truncates it
            // before writing.
            newFile.createNewFile();
            file = newFile;
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 1024];
            int len;
            // Reads until read returns -1, writing only the len bytes actually filled in each
            // pass.
            while ((len = is.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (Exception e) {
            System.out.println("写数据异常：" + e);
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {
            // Close errors are only printed, including when no stream was opened because an
            // earlier step failed.
            try {
                output.close();
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        return file;
    }
}
