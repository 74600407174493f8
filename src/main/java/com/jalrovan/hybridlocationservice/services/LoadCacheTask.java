/*
 * Background loader that builds the fingerprint locator from gzipped JSON data files. For each
 * given file it derives a subdirectory name, unzips that subdirectory's basic_data and parses
 * seven named arrays. The first file sets the arrays and later files are merged into them. The
 * arrays are then stored under Config keys in a map, wrapped in a FingerprintCache and installed
 * as the service's locator. An IOException on any file stops the whole load, leaves the locator
 * unset and reports an error code to the service.
 */
package com.jalrovan.hybridlocationservice.services;

import android.os.AsyncTask;

import com.jalrovan.hybridlocationservice.algorithm.FingerprintAlgorithm;
import com.jalrovan.hybridlocationservice.cache.FingerprintCache;
import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.loader.Utils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadCacheTask extends AsyncTask {
    final LocationService service;
    final File[] files;
    final File directory;

    LoadCacheTask(LocationService service, File[] files, File directory) {
        this.service = service;
        this.files = files;
        this.directory = directory;
    }

    private Void loadFromFiles() {

        JSONArray aaArray = new JSONArray();
        JSONArray acArray = new JSONArray();
        JSONArray amArray = new JSONArray();
        JSONArray biArray = new JSONArray();
        JSONArray bwArray = new JSONArray();
        JSONArray beArray = new JSONArray();
        JSONArray cnArray = new JSONArray();
        String json;
        JSONObject jsonObject;
        Map cache = new HashMap();

        try {
            Utils2.logError(LocationService.tag, "Loading from file");
            for (int i = 0; i < files.length; i++) {

                String path;

                // Names containing "wifi" are cut at the last dot and others at the last
                // underscore. For example "mall_wifi.dat" gives "mall_wifi" and "mall_bt_01" gives
                // "mall_bt", so the data is read from directory/mall_wifi/basic_data or
                // directory/mall_bt/basic_data.
                if (files[i].getName().contains("wifi"))
                    path = files[i].getName().substring(0, files[i].getName().lastIndexOf("."));
                else
                    path = files[i].getName().substring(0, files[i].getName().lastIndexOf("_"));

                FileInputStream fs = new FileInputStream(new File(directory + "/" + path, "/basic_data"));
                InputStream gs = new GZIPInputStream(fs);

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int c;

                // The unzipped bytes are copied one at a time into memory, so the whole file is
                // held before parsing starts.
                while ((c = gs.read()) != -1) {
                    out.write(c);
                }
                try {

                    json = new String(out.toByteArray(), "utf-8");
                    jsonObject = new JSONObject(json);

                    // The first file initialises the tables, later files are merged into them
                    if (i == 0) {

                        aaArray = jsonObject.getJSONArray("aa");
                        acArray = jsonObject.getJSONArray("ac");
                        amArray = jsonObject.getJSONArray("am");
                        beArray = jsonObject.getJSONArray("be");
                        biArray = jsonObject.getJSONArray("bi");
                        bwArray = jsonObject.getJSONArray("bw");
                        cnArray = jsonObject.getJSONArray("cn");

                    } else {
                        aaArray = Utils2.mergeJsonArrays(aaArray, jsonObject.getJSONArray("aa"));
                        acArray = Utils2.mergeJsonArrays(acArray, jsonObject.getJSONArray("ac"));
                        amArray = Utils2.mergeJsonArrays(amArray, jsonObject.getJSONArray("am"));
                        beArray = Utils2.mergeJsonArrays(beArray, jsonObject.getJSONArray("be"));
                        biArray = Utils2.mergeJsonArrays(biArray, jsonObject.getJSONArray("bi"));
                        bwArray = Utils2.mergeJsonArrays(bwArray, jsonObject.getJSONArray("bw"));
                        cnArray = Utils2.mergeJsonArrays(cnArray, jsonObject.getJSONArray("cn"));
                    }

                } catch (Exception e) {
                    // A file whose JSON fails to parse or lacks one of the keys is printed and
                    // skipped, and arrays already assigned keep their values. If the first file
                    // fails, later files merge into the empty arrays.
                    e.printStackTrace();
                } finally {
                    // Closing the GZIP stream also closes the underlying file stream, and this
                    // runs whether or not parsing failed.
                    gs.close();
                }
            }

            cache.put(Config.allApTable, aaArray);
            cache.put(Config.areaClusterTable, acArray);
            Utils2.log("AC：" + acArray.toString());
            cache.put(Config.apMacKey, amArray);
            cache.put(Config.buildingExpTable, beArray);
            cache.put(Config.buildingInfoTable, biArray);
            cache.put(Config.buildingWorksTable, bwArray);
            cache.put(Config.connectionKey, cnArray);

            FingerprintCache fpc = new FingerprintCache(cache);
            // The new locator replaces the service's field from this background thread.
            this.service.locator = new FingerprintAlgorithm(fpc);

        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable data file is reported as missing data is at the service start
            this.service.reportError(this.service instanceof BtLocationService ? 5 : 3);
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs the load on the AsyncTask worker thread; the params are ignored and the result is
        // always null.
        return loadFromFiles();
    }
}
