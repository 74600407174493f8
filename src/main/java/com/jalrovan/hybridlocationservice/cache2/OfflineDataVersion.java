/*
 * Finds the highest version number of the offline data zip for a given type by scanning both the
 * app's bundled assets and the zip download folder. Names must contain TDOfflineData_<type>_bt and
 * end in .zip; the number between them is parsed, and the largest one across both sources is kept.
 */
package com.jalrovan.hybridlocationservice.cache2;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

public final class OfflineDataVersion {
    /**
     * 从缓存结果中查找最新的脱机数据的版本号
     *
     * @param context
     * @param victorType 搜索类型
     * @return 如果不存在目标数据 返回 -1
     */
    public static int findLatestVersion(Context context, int victorType) {
        int versionCode = -1, currentCode, resultCode;
        // For type 3, TDOfflineData_3_bt_12.zip loses its prefix and .zip suffix to give version
        // 12.
        String currentZip, targetPostfix = "TDOfflineData_" + victorType + "_bt";
        try {
            AssetManager assetManager = context.getAssets();
            String fileNames[] = assetManager.list("");
            for (String curFn : fileNames) {
                if (curFn.contains(targetPostfix))
                    if (curFn.endsWith(".zip")) {
                        currentZip = curFn.replace(targetPostfix + "_", "").replace(".zip", "");
                        currentCode = Integer.parseInt(currentZip);
                        versionCode = (versionCode < currentCode) ? currentCode : versionCode;
                    }
            }

            // list() yields null when the folder cannot be read, hence the check; getZipDir also
            // creates the folder.
            String[] subZipNames = DataPaths.getZipDir(context).list();
            if (subZipNames != null)
                for (String curFn : subZipNames) {
                    if (curFn.contains(targetPostfix))
                        if (curFn.endsWith(".zip")) {
                            currentZip = curFn.replace(targetPostfix + "_", "").replace(".zip", "");
                            currentCode = Integer.parseInt(currentZip);
                            versionCode = (versionCode < currentCode) ? currentCode : versionCode;
                        }
                }
            resultCode = versionCode;
        } catch (IOException i) {
            i.printStackTrace();
            // An asset listing failure reports -1, the same as finding no match.
            resultCode = -1;
        }
        return resultCode;
    }
}
