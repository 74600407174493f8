/*
 * Static helpers for the location pipeline: they filter, merge, rank and boost scanned AP signal
 * lists, snap a LocationResult to the closest fingerprint point of its floor, join JSON arrays,
 * and find, unpack and delete offline data files. log appends timestamped lines to files in
 * external storage when Config.cacheEnabled is set, and logError writes to logcat only when
 * Config.debugMode is set. The rank and boost methods change the ApSignal objects in the list
 * passed in, while filterWildAps, and mergeAps with isFillHoles, build new lists.
 */
package com.jalrovan.hybridlocationservice.loader;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.jalrovan.hybridlocationservice.LocationConfig.UnpackCallback;
import com.jalrovan.hybridlocationservice.model2.LocationResult;
import com.jalrovan.hybridlocationservice.data.ApSignal;
import com.jalrovan.hybridlocationservice.data.LocationFingerprint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * utils
 */
public final class Utils2 {
    /**
     * Created lazily by log on first use for the matching mode, then reused for every later line.
     */
    private static File wifiLogFile;
    private static File btLogFile;

    /**
     * Get directory size.
     */
    public static double directorySize(File file) {
        // The result is in megabytes: each file adds length/1024/1024, so a 2,097,152-byte file
        // adds 2.0, and a directory sums its children recursively.
        double size = 0f;
        // check whether it is existing
        if (file.exists()) {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    size += directorySize(child);
                }
            } else {
                size = file.length() / 1024.0 / 1024.0;
            }
        } else {
            // A missing path prints a message that the file or folder does not exist, and counts
            // as 0.
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
        }

        return (size);
    }

    /**
     * Moves the position to the nearest fingerprint point of the same floor.
     */
    public static LocationResult adjustToNearestAp(LocationResult lr, Map floordataPipeline) {
        // Holds the smallest squared distance seen so far; starting at Double.MAX_VALUE makes the
        // first point always win.
        double maxDistance = Double.MAX_VALUE;
        double ptXAxle = 0;
        double ptYAxle = 0;
        Utils2.log("Before prpt:" + lr.getPosX() + "," + lr.getPosY());
        // Fingerprint points are looked up by the result's floor id; a missing or empty list
        // returns the result unchanged.
        List<LocationFingerprint> mAllDataPointList = (List<LocationFingerprint>) floordataPipeline.get(lr.getFloorId());
        if (mAllDataPointList == null || mAllDataPointList.size() == 0) {
            return lr;
        }
        for (LocationFingerprint ap : mAllDataPointList) {
            // Squared Euclidean distance, enough for comparing. Example: from (2,3), point (0,0)
            // gives 13 and (3,3) gives 1, so (3,3) is chosen.
            double distance = Math.pow(ap.getXAxle() - lr.getPosX(), 2) + Math.pow(ap.getYAxle() - lr.getPosY(), 2);
            // The strict comparison keeps the first of several equally close points.
            if (maxDistance > distance) {
                ptXAxle = ap.getXAxle();
                ptYAxle = ap.getYAxle();
                maxDistance = distance;
            }
        }

        // The object passed in is modified and returned, not copied.
        lr.setPosX((float) ptXAxle);
        lr.setPosY((float) ptYAxle);
        Utils2.log("After prpt:" + lr.getPosX() + "," + lr.getPosY());
        return lr;
    }

    /**
     * Returns the current datetime as a formatted string. The format used is y-M-d H:m:s, without zero padding.
     *
     * @return the datetime as a string
     */
    public static String currentTimestamp() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1.
        return cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) +
                "-" + cal.get(Calendar.DATE) + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" +
                cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
    }

    public static List filterWildAps(List mApRawData, int rssiThreshold) {
        logError("Utils", "Filtering out wild APs");
        List mApRawDataTmp = new ArrayList();
        Iterator iterator = mApRawData.iterator();
        //for filter the wild AP
        while (iterator.hasNext()) {
            ApSignal apSignalItem = (ApSignal) iterator.next();
            // Only signals strictly above the threshold stay: with -90, an rssi of -90 is dropped
            // and -89 kept. The input list itself is not changed.
            if (apSignalItem.getRssi() > rssiThreshold)
            {
                mApRawDataTmp.add(apSignalItem);
            }
        }
        mApRawData = mApRawDataTmp;

        return mApRawData;
    }

    public static List mergeAps(List localAp, List serverAp, byte defaultRssiVal, boolean isFillHoles) {
        // Without isFillHoles the server list itself is returned, not a copy.
        List mApRawDataTmp = serverAp;
        //APs that are only in the local list are added to a copy of the server list, with their rssi value set to defaultRssiVal.
        if (isFillHoles) {
            // Holds only the server list's MACs, so a MAC that appears several times in localAp
            // but not in the server list is added once per occurrence.
            List localApList = new ArrayList();
            mApRawDataTmp = new ArrayList(mApRawDataTmp);
            for (ApSignal apSignal : (List<ApSignal>) mApRawDataTmp) {
                localApList.add(apSignal.getApmac());
            }

            for (ApSignal apSignal : (List<ApSignal>) localAp) {
                if (!localApList.contains(apSignal.getApmac())) {
                    ApSignal apSignal2 = new ApSignal();
                    apSignal2.setApmac(apSignal.getApmac());
                    apSignal2.setRssi(defaultRssiVal);
                    apSignal2.setOrder(100);
                    mApRawDataTmp.add(apSignal2);
                }
            }
        }

        return mApRawDataTmp;
    }

    public static JSONArray mergeJsonArrays(JSONArray mFpJsonArray, JSONArray mGsmJsonArray) {
        // Stays null if reading an element, a cast or the final parse throws; the exception is
        // logged and null is returned.
        JSONArray resultArray = null;
        StringBuffer tmpBuffer = new StringBuffer();
        try {
            int size = 0;
            //for fp
            size = mFpJsonArray.length();
            Object[] o = new Object[size];
            for (int i = 0; i < size; i++) {
                // Strings are written in quotes; every other element is cast to JSONObject, so a
                // number, boolean or nested array ends in the catch.
                o[i] = mFpJsonArray.get(i);
                if (i == size - 1) {
                    if (isString(o[i])) {
                        tmpBuffer.append("\"").append(o[i]).append("\"");
                    } else {
                        tmpBuffer.append(((JSONObject) o[i]).toString());
                    }
                } else {
                    if (isString(o[i])) {
                        tmpBuffer.append("\"").append(o[i]).append("\",");
                    } else {
                        tmpBuffer.append(((JSONObject) o[i]).toString()).append(",");
                    }
                }
            }

            //for gsm
            size = mGsmJsonArray.length();
            if (size > 0) {
                // The comma between the two parts is added only when the second array is
                // non-empty.
                tmpBuffer.append(",");
            }
            Object[] o2 = new Object[size];
            for (int i = 0; i < size; i++) {
                o2[i] = mGsmJsonArray.get(i);
                if (i == size - 1) {
                    if (isString(o2[i])) {
                        tmpBuffer.append("\"").append(o2[i]).append("\"");
                    } else {
                        tmpBuffer.append(((JSONObject) o2[i]).toString());
                    }
                } else {
                    if (isString(o2[i])) {
                        tmpBuffer.append("\"").append(o2[i]).append("\",");
                    } else {
                        tmpBuffer.append(((JSONObject) o2[i]).toString()).append(",");
                    }
                }
            }

            // Example: ["a"] and [{"x":1}] produce the text ["a",{"x":1}], which is parsed into a
            // new array.
            tmpBuffer.insert(0, "[").append("]");
            resultArray = new JSONArray(tmpBuffer.toString());
        } catch (Exception e) {
            Log.e("Utils", e.toString());
        }
        return resultArray;
    }

    public static void unpackFiles(Context aContext, File[] mFiles, UnpackCallback unpackCallback) {
        // Returns at once; the callback fires on the main thread after every file has been
        // unpacked.
        new UnpackTask(mFiles, aContext, unpackCallback).execute();
    }

    private static void appendLog(File file, String message) {
        FileOutputStream fOut = null;
        try {
            // Append mode, so each call adds one line of the form "timestamp: message".
            fOut = new FileOutputStream(file, true);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.write(currentTimestamp() + ": " + message + "\n");
            myOutWriter.flush();
            myOutWriter.close();
        } catch (Exception e) {
            // Write errors are printed and swallowed, so logging never throws to the caller.
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void log(String message) {
        if (Config.cacheEnabled) {
            // 1: wifi, 2: bluetooth, 4: both
            switch (Config.mode) {
                case 1:
                    if (wifiLogFile == null) {
                        wifiLogFile = new File(Environment.getExternalStorageDirectory(),
                                "wifi_loc_running.log");
                    }
                    appendLog(wifiLogFile, message);
                    break;
                case 2:
                    if (btLogFile == null) {
                        btLogFile = new File(Environment.getExternalStorageDirectory(),
                                "bt_loc_running.log");
                    }
                    appendLog(btLogFile, message);
                    break;
                case 4:
                    if (btLogFile == null) {
                        btLogFile = new File(Environment.getExternalStorageDirectory(),
                                "bt_loc_running.log");
                    }

                    if (wifiLogFile == null) {
                        wifiLogFile = new File(Environment.getExternalStorageDirectory(),
                                "wifi_loc_running.log");
                    }
                    appendLog(wifiLogFile, message);
                    appendLog(btLogFile, message);
                    break;
                // Any other mode writes nothing.
                default:
                    break;
            }
        }
    }

    public static void logError(String tag, String message) {
        if (Config.debugMode) {
            Log.e(tag, message);
        }
    }

    public static void assignRanksDescending(List mApRawData) {
        int K = 0;
        // K is the smaller of Config.topKCount and the list size; entries beyond K keep their
        // existing order values.
        if (Config.topKCount >= mApRawData.size()) {
            K = mApRawData.size();
        } else {
            K = Config.topKCount;
        }

        for (int i = 0; i < K; i++) {
            ApSignal apSignal = (ApSignal) mApRawData.get(i);
            // The first K entries get topKCount, topKCount-1, and so on; with topKCount 5 and rssi
            // -50,-60,-60 the orders become 5,4,4 after the tie pass below.
            apSignal.setOrder(Config.topKCount - i);
        }

        // Each later entry with the same rssi as an earlier one takes the earlier entry's order;
        // because i runs forward, every equal entry ends with the first one's order, even when the
        // entries are not adjacent.
        for (int i = 0; i < K; i++) {
            ApSignal apSignalItem = (ApSignal) mApRawData.get(i);
            for (int j = i + 1; j < K; j++) {
                ApSignal apSignalTemp = (ApSignal) mApRawData.get(j);
                if (apSignalItem.getRssi() == apSignalTemp.getRssi()) {
                    apSignalTemp.setOrder(apSignalItem.getOrder());
                }
            }
        }
    }

    private static boolean isString(Object o) {
        return o instanceof String;
    }

    public static File[] listDataFiles(String path, String endsWith, int flag) {
        // Keeps names starting with TDOfflineData and ending with endsWith that contain "wifi" for
        // flag 1, or "bt" otherwise. The size check runs on the directory at path, not on each
        // file. File.listFiles returns null when path is not a readable directory.
        return new File(path).listFiles(new DataFileFilter(flag, endsWith));
    }

    public static void assignRanksAscending(List mApRawData) {
        //Give each AP its position as order; APs with equal rssi share the earlier order.
        for (int i = 0; i < mApRawData.size(); i++) {
            ApSignal mApRawData_i = (ApSignal) mApRawData.get(i);
            // Example: rssi -50,-60,-60,-70 first gets 1,2,3,4, and the tie pass turns it into
            // 1,2,2,4.
            mApRawData_i.setOrder(i + 1);
        }

        for (int i = 0; i < mApRawData.size(); i++) {
            ApSignal apSignalItem = (ApSignal) mApRawData.get(i);
            for (int j = i + 1; j < mApRawData.size(); j++) {
                ApSignal apSignalTemp = (ApSignal) mApRawData.get(j);
                if (apSignalItem.getRssi() == apSignalTemp.getRssi()) {
                    apSignalTemp.setOrder(apSignalItem.getOrder());
                }
            }
        }
    }

    static boolean deleteRecursive(File dir) {
        boolean success = false;
        logError("Utils", "Start deleteDir..." + dir);

        // Children are deleted first because File.delete fails on a non-empty directory; the first
        // failure stops the walk, returns false and leaves the rest in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                if (!deleteRecursive(new File(dir, aChildren))) {
                    return false;
                }
            }
        }

        // Also false when dir does not exist.
        success = dir.delete();
        return success;
    }

    public static void boostByThreshold(List mApRawData) {
        byte cOut78 = 0, cOut68 = 0, cOut62 = 0;
        byte adjustVal = 0;
        // A defaultFloor of 0 leaves every rssi untouched.
        if (Config.defaultFloor == 0) {
            return;
        }
        for (ApSignal apSignal : (List<ApSignal>) mApRawData) {
            float rssiVal = apSignal.getRssi();
            if (rssiVal <= -78) {
                cOut78++;
            }
            if (rssiVal <= -68) {
                cOut68++;
            }
            if (rssiVal <= -62) {
                cOut62++;
            }
        }
        // Picks the weakest band that holds every AP: all at or below -78 adds 15×defaultFloor,
        // all at or below -68 adds 10×, all at or below -62 adds 5×, otherwise 0. With
        // defaultFloor 1, -80 and -79 become -65 and -64.
        if (cOut78 == mApRawData.size()) {
            adjustVal = (byte) (3 * 5 * Config.defaultFloor);
        } else if (cOut68 == mApRawData.size()) {
            adjustVal = (byte) (2 * 5* Config.defaultFloor);
        } else if (cOut62 == mApRawData.size()) {
            adjustVal = (byte) (1 * 5* Config.defaultFloor);
        }
        for (ApSignal apSignal : (List<ApSignal>) mApRawData) {
            // The sum is cast back to byte.
            apSignal.setRssi((byte) (apSignal.getRssi() + adjustVal));
        }
    }
}
