/*
 * Logs messages to logcat under one tag and, depending on level, appends them to files in a log
 * folder under the app data directory. Errors and exception traces always go to the default file.
 * Info lines go there only when the APP_LOG preference was true when the class loaded, and
 * warnings never do. Every file write passes through one helper that creates the folder on demand.
 * deleteLogFile removes a named file from that same folder.
 */
package com.selvevex.selvevex;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.util.IOUtils;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.jalrovan.tdnavigationmodule.MApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.commons.lang3.time.DateFormatUtils;

public class AppLogger {

    /**
     * Read once when the class loads, so a later change to the preference has no effect unless
     * this public field is reassigned.
     */
    public static boolean logToFile = AppPreferences.getInstance().getBoolean("APP_LOG",false);

    public static void logWarn(String log) {
        Log.w("EnjoyCar", log);
    }


    /**
     * Null messages are dropped; non-null errors are written to the file whatever logToFile says.
     */
    public static void logError(String log) {
        if (log != null) {
            Log.e("EnjoyCar", log);
            writeDefaultLog(log);
        }
    }

    public static void logInfo(String log) {
        if (log != null) {
            Log.i("EnjoyCar", log);
            if (logToFile) {
                writeDefaultLog(log);
            }
        }
    }

    public static void showAlert(String msg) {
        logError(msg);
        Toast.makeText(MApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Any failure while formatting the trace is reported to logcat only and is not rethrown.
     */
    public static void logException(Throwable t) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            t.printStackTrace(pw);
            // After the full trace, each nested cause is printed again on its own, so causes
            // appear more than once in the output.
            for (Throwable ca = t.getCause(); ca != null; ca = ca.getCause()) {
                ca.printStackTrace(pw);
            }
            pw.close();

            String exceptionAsString = sw.toString();
            Log.e("EnjoyCar", exceptionAsString);
            writeDefaultLog(exceptionAsString);
        } catch (Exception ex) {
            Log.e("EnjoyCar", ex.toString());
        }
    }

    public static void writeLogFile(String log, String fileName) {
        appendLogLine(log, fileName);
    }

    private static void writeDefaultLog(String log) {
        appendLogLine(log, "dmtown.log");
    }

    /**
     * Opens the file in append mode on every call, so each message adds one line and earlier runs
     * are kept. Write errors go to logcat and are otherwise swallowed.
     */
    private static void appendLogLine(String log, String fileName) {
        FileOutputStream fos = null;
        try {
            // The trailing space in the pattern separates the timestamp from the message text on
            // each line.
            String timeTag = DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.S ");
            String filePath = MApplication.getAppDataDir() + "/log/";
            File file = new File(filePath);
            if (!file.exists()) {
                boolean b = file.mkdirs();
                Log.i("EnjoyCar", "mkdirs:" + b);
            }

            fos = new FileOutputStream(filePath+fileName,true);
            fos.write(timeTag.getBytes());
            fos.write(log.getBytes());
            fos.write("\n".getBytes());
        } catch (Exception ex) {
            Log.e("EnjoyCar", ex.toString());
        } finally {
            IOUtils.close(fos);
        }
    }

    /**
     * A missing file is ignored, and any failure while deleting is swallowed.
     */
    public static void deleteLogFile(String fileName) {
        try {
            String filePath = MApplication.getAppDataDir() + "/log/"+fileName;
            File file = new File(filePath);
            if (file.exists()){
                file.delete();
            }
        } catch (Throwable t) {}
    }

}
