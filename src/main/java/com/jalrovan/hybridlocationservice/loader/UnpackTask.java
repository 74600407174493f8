/*
 * Extracts offline data archives off the main thread. doInBackground clears and recreates one
 * directory per archive under DataPaths.getDataRoot and unzips the archive into it with
 * ZipUnpacker. onPostExecute then reports completion once through the callback. Utils2.unpackFiles
 * creates and starts the task.
 */
package com.jalrovan.hybridlocationservice.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.jalrovan.hybridlocationservice.LocationConfig.UnpackCallback;
import com.jalrovan.hybridlocationservice.cache2.DataPaths;

import java.io.File;

final class UnpackTask extends AsyncTask<Object, Object, Object> {
    final Context context;
    final File[] files;
    final UnpackCallback callback;

    UnpackTask(File[] mFiles, Context aContext, UnpackCallback unpackCallback) {
        this.files = mFiles;
        this.context = aContext;
        this.callback = unpackCallback;
    }

    @Override
    protected final void onPostExecute(Object aObj) {
        // Runs on the main thread after doInBackground has returned.
        callback.onComplete();
    }

    @Override
    protected final Object doInBackground(Object[] arg) {
        for (File file : files) {
            // wifi files drop their extension, other files the part after the last '_'
            String dest = file.getName().contains("wifi") ? file.getName().substring(0, file.getName().lastIndexOf("."))
                    : file.getName().substring(0, file.getName().lastIndexOf("_"));

            // Example: "TDOfflineData_wifi.zip" gives "TDOfflineData_wifi", while
            // "TDOfflineData_bt_a.zip" gives "TDOfflineData_bt"; the name is appended directly to
            // the data root.
            File unzipFile = new File(DataPaths.getDataRoot(context) + dest+"/");
            // Deleting an existing directory first keeps files left by an earlier unpack from
            // mixing with the new contents.
            if (unzipFile.exists()) {
                Utils2.deleteRecursive(unzipFile);
            }

            //create the folder for the offline db
            unzipFile.mkdirs();
            Utils2.logError("Utils", "Start unpackData...");
            String sourcePath = file.getAbsolutePath();
            String unzipPath = dest = file.getName().contains("wifi") ? file.getName().substring(0, file.getName().lastIndexOf("."))
                    : file.getName().substring(0, file.getName().lastIndexOf("_"));
            new ZipUnpacker(sourcePath, DataPaths.getDataRoot(context) + unzipPath+"/").unzip();
        }
        return null;
    }
}
