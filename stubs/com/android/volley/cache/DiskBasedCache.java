// Stand-in for Volley's DiskBasedCache (com.android.volley, not served): the stand-in queue keeps
// no responses, so every request goes to the network.
package com.android.volley.cache;

import java.io.File;

public class DiskBasedCache {

    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
    }
}
