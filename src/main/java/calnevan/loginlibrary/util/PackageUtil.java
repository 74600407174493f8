package calnevan.loginlibrary.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包工具：查询某个应用是否安装，并记下其版本号
 */
class PackageUtil {

    /**
     * 最近一次 isInstalled 查到的应用版本号，未安装时为 0
     */
    static int versionCode;

    static boolean isInstalled(Activity activity, String packageName) {
        versionCode = 0;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
