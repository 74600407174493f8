/*
 * Runnable that CacheDirectory starts on its own thread. It lists the cache directory once, sums
 * the file lengths and count, and records each file's last-modified time in fileTimes. It then
 * overwrites the owner's totals with those sums. Nothing changes when listFiles returns null.
 */
package com.selvevex.selvevex.service;

import java.io.File;

class CacheScanner implements Runnable {
    final AppPreferences.CacheDirectory owner;

    CacheScanner(AppPreferences.CacheDirectory cacheDirectory) {
        this.owner = cacheDirectory;
    }

    @Override
    public void run() {
        long totalSize = 0;
        int totalCount = 0;
        File[] files = this.owner.directory.listFiles();
        if (files != null) {
            for (File file : files) {
                totalSize = totalSize + this.owner.sizeOf(file);
                ++totalCount;
                this.owner.fileTimes.put(file, file.lastModified());
            }

            this.owner.totalSize.set(totalSize);
            this.owner.fileCount.set(totalCount);
        }

    }
}
