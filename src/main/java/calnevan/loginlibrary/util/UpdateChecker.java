/*
 * Runs an UpdateTask for the given context on a new thread, keeping the network request off the
 * caller's thread.
 */
package calnevan.loginlibrary.util;

import android.content.Context;

/**
 * 工具类，封装更新逻辑
 */
public class UpdateChecker {

    /**
     * 执行版本更新
     *
     * @param context 上下文
     */
    public static void checkUpdate(Context context) {
        new Thread(new UpdateTask(context)).start();
    }
}
