/*
 * Per-process cache of strings that keeps one file per key inside a cache directory. getInstance
 * keeps one instance per directory and process id in a static map, and the private constructor
 * creates the directory plus a CacheDirectory, which starts a background CacheScanner to count
 * existing files and bytes. write stores the text and records the file, so CacheDirectory can
 * evict the least recently touched files when the count or byte limit is exceeded. read touches
 * the file first, and ExpiryCodec makes it delete and drop a value whose header says it has
 * expired.
 */
package com.selvevex.selvevex.service;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 用于缓存本地数据
 * 数据的保存支持String.
 *
 */
public class AppPreferences {
    /**
     * Keyed by the directory's absolute path plus the process id suffix.
     */
    private static Map<String, AppPreferences> cacheMap = new HashMap<>();
    private CacheDirectory directory;

    /**
     * 获取一个缓存实例
     */
    public static AppPreferences getInstance(Context context) {
        return getInstance(context, "ACache");
    }

    /**
     * 获取一个缓存实例
     */
    public static AppPreferences getInstance(Context context, String cacheName) {
        File f = new File(context.getCacheDir(), cacheName);
        // Defaults to 50,000,000 bytes in total, with the file count effectively unlimited.
        return getInstance(f, 50000000L, Integer.MAX_VALUE);
    }

    /**
     * 获取一个缓存实例
     */
    public static AppPreferences getInstance(File cacheDir, long maxSize, int maxCount) {
        // A File from getAbsoluteFile, concatenated into a string, gives the same text as the
        // getAbsolutePath used on put, so the lookup and store keys match.
        AppPreferences manager = cacheMap.get(cacheDir.getAbsoluteFile() + getProcessSuffix());
        if (manager == null) {
            manager = new AppPreferences(cacheDir, maxSize, maxCount);
            cacheMap.put(cacheDir.getAbsolutePath() + getProcessSuffix(), manager);
        }
        return manager;
    }

    /**
     * 确保进程的唯一性
     */
    private static String getProcessSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * 保证单例, 外部不能使用new来创建对象
     */
    private AppPreferences(File cacheDir, long maxSize, int maxCount) {
        // Throws only when the directory is missing and cannot be created.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        this.directory = new CacheDirectory(cacheDir, maxSize, maxCount);
    }


    /**
     * 保存 String数据 到 缓存中
     */
    public void write(String key, String value) {
        File file = directory.fileFor(key);
        directory.removeEntry(key);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            // Writes the text exactly as given. read strips a header only if the stored text
            // itself starts with one in the layout that ExpiryCodec checks.
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is counted and the limits are enforced even when
            // writing failed; recordFile may evict other files first.
            directory.recordFile(file);
        }

    }

    /**
     * 读取 String数据
     */
    public String read(String key) {
        // Touching happens before reading, so each read counts as use for eviction order. It also
        // adds the key's file to fileTimes even when that file doesn't exist.
        File file = directory.touchFile(key);
        String result = null;
        BufferedReader in = null;
        if (file.exists()) {
            try {
                in = new BufferedReader(new FileReader(file));
                StringBuilder readString = new StringBuilder("");
                char[] buffer = new char[1024];
                int count;
                // Reads raw characters, so line breaks in the value are kept.
                while ((count = in.read(buffer)) != -1) {
                    readString.append(buffer, 0, count);
                }
                if (!ExpiryCodec.isExpired(readString.toString())) {
                    result = ExpiryCodec.extractValue(readString.toString());
                } else {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // An expired value is deleted and null is returned; the finally block still
                    // runs and closes the reader a second time.
                    remove(key);
                    return null;
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Null when the file is missing or reading fails.
        return result;
    }

    /**
     * 移除某个key
     */
    public boolean remove(String key) {
        return directory.removeEntry(key);
    }

    /**
     * Keeps the byte and file-count totals in atomics and each file's last-touched time in a
     * synchronized map. The scanner thread fills these from disk while writes may already be
     * updating them.
     */
    public class CacheDirectory {

        final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
        protected File directory;
        private final long maxSize;
        private final int maxCount;
        final AtomicLong totalSize;
        final AtomicInteger fileCount;

        private CacheDirectory(File directory, long maxSize, int maxCount) {
            this.directory = directory;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            startScanner();
        }

        /**
         * 启动一个线程扫描目录
         */
        private void startScanner() {
            Thread threadScanner = new Thread(new CacheScanner(this));
            threadScanner.start();
        }


        /**
         * Makes room before adding a file. While one more file would exceed maxCount, it evicts
         * the oldest file and decrements the count, then counts the new file. Next, while the byte
         * total plus this file's length exceeds maxSize, it evicts again. Example with maxCount 2
         * and two files counted: 3 > 2 evicts one and the count drops to 1, then 2 is within the
         * limit, and the new file brings the count back to 2.
         */
        private void recordFile(File file) {
            int totalCount = fileCount.get();
            while (true) {
                totalCount = totalCount + 1;
                if (totalCount > maxCount) {
                    long size = evictOldest();
                    totalSize.addAndGet(-size);
                    totalCount = fileCount.addAndGet(-1);
                } else {
                    break;
                }
            }

            totalCount = fileCount.addAndGet(1);

            long valueSize = sizeOf(file);
            long curCacheSize = totalSize.get();

            while (curCacheSize + valueSize > maxSize) {
                long size = evictOldest();
                curCacheSize = totalSize.addAndGet(-size);
            }
            curCacheSize = totalSize.addAndGet(valueSize);

            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            fileTimes.put(file, currentTime);
        }

        /**
         * Updates both the file's modification time and its fileTimes entry; evictOldest compares
         * the fileTimes entries.
         */
        private File touchFile(String key) {
            File file = fileFor(key);
            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            fileTimes.put(file, currentTime);
            return file;
        }

        private File fileFor(String key) {
            // The file name is the key's hashCode as text, so distinct keys with equal hash codes
            // share one file.
            return new File(directory, key.hashCode() + "");
        }

        private boolean removeEntry(String key) {
            File file = touchFile(key);
            long size = sizeOf(file);
            // Returns false when there was no file to delete.
            boolean deleted = file.delete();
            if (deleted) {
                totalSize.addAndGet(-size);
                fileCount.addAndGet(-1);
            }
            fileTimes.remove(file);
            return deleted;
        }


        /**
         * Finds the smallest time while holding the map's lock, which iterating a synchronized map
         * requires. It then deletes that file and returns the length it had, which callers
         * subtract from totalSize. It returns 0 when nothing is tracked.
         */
        private long evictOldest() {
            File eldestFile = null;
            Long eldestTime = null;
            if (fileTimes.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (eldestFile == null) {
                        eldestFile = entry.getKey();
                        eldestTime = entry.getValue();
                    } else {
                        Long fileLastModifyTime = entry.getValue();
                        if (fileLastModifyTime < eldestTime) {
                            eldestTime = fileLastModifyTime;
                            eldestFile = entry.getKey();
                        }
                    }
                }
            }
            // The size is read before deleting, because a deleted file reports length 0.
            long size = sizeOf(eldestFile);
            eldestFile.delete();
            fileTimes.remove(eldestFile);
            return size;
        }

        long sizeOf(File file) {
            return file.length();
        }
    }

    /**
     * Parses an optional header at the start of a stored value. The header holds 13 characters of
     * save time in milliseconds, a '-', the lifetime in seconds and a space, followed by the value
     * itself. A value without that layout never expires and is returned whole.
     */
    private static class ExpiryCodec {
        private static boolean isExpired(byte[] value) {
            String[] header = splitHeader(value);
            if (header == null || header.length != 2) {
                return false;
            }

            String strSaveTime = header[0];
            while (strSaveTime.startsWith("0")) {
                strSaveTime = strSaveTime.substring(1, strSaveTime.length());
            }
            // Non-numeric header text makes Long.valueOf throw NumberFormatException, which read
            // does not catch.
            long saveTimeLong = Long.valueOf(strSaveTime);
            String deleteAfter = header[1];
            long deleteAfterLong = Long.valueOf(deleteAfter);
            // For example, a value saved at 1000000000000 with lifetime 60 expires once the clock
            // passes 1000000060000.
            if (System.currentTimeMillis() > saveTimeLong + deleteAfterLong * 1000) {
                return true;
            }
            return false;
        }


        private static boolean isExpired(String str) {
            byte[] value = str.getBytes();
            return isExpired(value);
        }

        private static String extractValue(String value) {
            if (value == null) {
                return null;
            }
            byte[] raw = value.getBytes();
            // When the header is valid, everything up to and including the first space is dropped;
            // otherwise the whole string is returned.
            int valueStartIndex = hasValidHeader(raw) ? value.indexOf(' ') + 1 : 0;
            return value.substring(valueStartIndex, value.length());
        }

        private static boolean hasValidHeader(byte[] value) {
            return value != null
                    && value.length > 15
                    && value[13] == '-'
                    && indexOfByte(value, (byte) ' ') > 14;
        }

        private static String[] splitHeader(byte[] value) {
            if (!hasValidHeader(value)) {
                return null;
            }
            // Bytes 0 to 12 hold the save time, and bytes from 14 up to the first space hold the
            // lifetime. hasValidHeader guarantees that the space comes after index 14, so the
            // lifetime range is never empty.
            String saveTimeString = new String(copyRange(value, 0, 13));
            String deleteAfterString = new String(copyRange(value, 14, indexOfByte(value, (byte) ' ')));
            return new String[]{saveTimeString, deleteAfterString};
        }

        private static int indexOfByte(byte[] value, byte c) {
            for (int i = 0; i < value.length; ++i) {
                if (value[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Copies the range from start up to end into a new array; when data is shorter than end,
         * the remaining bytes stay zero.
         */
        private static byte[] copyRange(byte[] data, int start, int end) {
            if (start > end) {
                throw new IllegalArgumentException(start + " > " + end);
            }
            byte[] header = new byte[end - start];
            System.arraycopy(data, start, header, 0, Math.min(data.length - start, end - start));
            return header;
        }
    }

}
