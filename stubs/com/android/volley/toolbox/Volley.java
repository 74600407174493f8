// Stand-in for Volley's Volley (com.android.volley, not served): a started queue doing real HTTP.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.cache.DiskBasedCache;

import java.io.File;

public class Volley {

    private static final int CACHE_BYTES = 5 * 1024 * 1024;

    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley"), CACHE_BYTES),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
