/*
 * Looks up the cached response for one api key in the CacheData table and reports it through
 * Callback.onResult on the thread that runs it. run selects the data, createDate and lifecycle
 * columns, compares the entry's age in whole minutes with lifecycle, and closes the cursor and the
 * CacheStore in finally whatever the outcome. A null callback is allowed, and results are then
 * dropped.
 */
package com.selvevex.selvevex.datatransfer.cache;

import android.database.Cursor;

import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.jalrovan.tdnavigationmodule.MApplication;

public class CacheReader implements Runnable {

    public interface Callback {
        /**
         * cache is true only when data holds a stored response; on a miss or any exception data is
         * null.
         */
        void onResult(boolean cache, String data);
    }
    private String api;
    private Callback callback;
    private int validMinutes;

    public CacheReader(String api, Callback callback, int validMinutes) {
        this.api = api;
        this.callback = callback;
        this.validMinutes = validMinutes;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        CacheStore cacheStore = null;
        try {
            cacheStore = new CacheStore();
            cursor = cacheStore.query(new String[]{"data", "createDate", "lifecycle"},"api=?" ,new String[]{api});
            // With several rows for the same api, only the first row the query returns is used.
            if(cursor.getCount() > 0){
                cursor.moveToNext();
                String createDate = cursor.getString(cursor.getColumnIndex("createDate"));
                long lifecycle = cursor.getLong(cursor.getColumnIndex("lifecycle"));
                // createDate holds epoch milliseconds as text; a non-numeric value throws here and
                // is reported as a miss by the catch.
                long passed = elapsedMinutes(Long.parseLong(createDate), System.currentTimeMillis());
                // cache older than its lifecycle is only discarded when it can be fetched again
                if (KeyboardUtil.isNetworkAvailable(MApplication.getAppContext()) && passed > lifecycle) {
                    if(callback != null){
                        callback.onResult(false, null);
                    }
                    return;
                }
                String data = cursor.getString(cursor.getColumnIndex("data"));
                if(callback != null){
                    callback.onResult(true, data);
                }
            }else{
                if(callback != null){
                    callback.onResult(false, null);
                }
            }
        }catch (Exception e){
            if(callback != null){
                callback.onResult(false, null);
            }
        }finally {
            if(cursor != null){
                cursor.close();
            }
            if(cacheStore != null){
                cacheStore.close();
            }
        }
    }

    private long elapsedMinutes(long time, long now){
        // Integer division truncates: 150,000 ms gives 2 minutes, so an entry with lifecycle 2 is
        // still served, since 2 > 2 is false.
        return (now - time)/1000/60;
    }
}
