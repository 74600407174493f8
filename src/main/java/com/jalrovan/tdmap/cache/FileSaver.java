/*
 * Copies an InputStream into a file under a given directory. If any step fails, it deletes the
 * partial file and returns null.
 */
package com.jalrovan.tdmap.cache;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileSaver {
    public String rootPath = Environment.getExternalStorageDirectory() + File.separator;
    /**
     * createNewFile leaves an existing file alone, so saveStream truncates and overwrites it. If
     * the directory does not exist, createNewFile throws an IOException.
     */
    public File createFile(String fileName, String path) throws IOException {
        File file = new File(path, fileName);
        file.createNewFile();
        return file;
    }
    public File saveStream(String fileName, String path, InputStream is) {
        OutputStream os = null;
        File file = null;
        try {
            file = createFile(fileName, path);
            os = new FileOutputStream(file);
            // Copies in 1 MiB chunks until read returns -1.
            byte data[] = new byte[1024*1024];
            int length = -1;
            while((length = is.read(data))!=-1){
                os.write(data,0,length);
            }
            os.flush();
        }
        catch(Exception e){
            System.out.println("写数据异常：" + e);
            // On failure the caller gets null; MapDownloader.download treats a null file as
            // failure.
            if (file != null) {
                file.delete();
                file = null;
            }
        }
        finally{
            try {
                os.close();
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        return file;
    }
}
