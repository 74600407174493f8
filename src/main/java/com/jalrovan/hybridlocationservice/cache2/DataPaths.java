/*
 * Builds the file-system locations used for offline data under external storage at
 * Android/data/<package>/FP/, namely a Cache/ data root, a zip/ folder and a zip_release/ folder.
 * The two zip getters create their folder before returning it, so callers can write into it
 * directly; the data-root getters only compute the path.
 */
package com.jalrovan.hybridlocationservice.cache2;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DataPaths {
    private static final String tag = DataPaths.class.getSimpleName();
    private static String cachedBasePath = null;

    private static String cacheFolder = "Cache/";
    private static String zipFolder = "zip/";
    private static String zipReleaseFolder = "zip_release/";

    public static File getZipDir(Context context) {
        return new File(getZipPath(context));
    }

    public static String getZipPath(Context context) {
        // makeDirs runs on every call, so the folder exists even if it was removed since the last
        // call.
        FileUtil.makeDirs(getBasePath(context) + zipFolder);
        return getBasePath(context) + zipFolder;
    }

    public static File getZipReleaseDir(Context context) {
        return new File(getZipReleasePath(context));
    }

    public static String getZipReleasePath(Context context) {
        FileUtil.makeDirs(getBasePath(context) + zipReleaseFolder);
        return getBasePath(context) + zipReleaseFolder;
    }

    public static String getDataRoot(Context context) {
        return getBasePath(context) + cacheFolder;
    }

    public static File getDataDir(Context context) {
        return new File(getDataRoot(context));
    }

    private static String getBasePath(Context context) {
        return Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationInfo().packageName + "/FP/";
    }
}
