/*
 * Holds the external-storage root paths and the file helpers the cache classes build on: existence
 * and directory checks, text and stream writes, text reads and zip extraction. rootDir comes from
 * external storage and MapConfig.channel, and CachePaths reads it when that class loads.
 * storageAvailable is sampled once, at class load, so makeDirs and writeStream keep that answer
 * for the life of the process. unzip strips the version suffix from "_mapdata_" path parts, so a
 * versioned archive lands in a stable directory, and it rejects entries that resolve outside the
 * destination.
 */
package com.jalrovan.tdmap.cache;

import android.os.Environment;

import com.jalrovan.tdmap.config.MapConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();
    public static final File externalDir = Environment.getExternalStorageDirectory();
    public static boolean storageAvailable = isStorageMounted();
    /**
     * For example, with channel "abc" this is <external storage>/Android/data/abc/.
     */
    public static String rootDir = Environment.getExternalStorageDirectory() + "/Android/data/" + MapConfig.channel + "/";

    public static final String logDir = rootDir + "Log/";
    public static String downloadCacheDir = Environment.getDownloadCacheDirectory() + "/" + MapConfig.channel + "/";

    public static boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        boolean exists = file.exists();
        return exists;
    }

    /**
     * Returns false when storage was unmounted at class load, true when the directory already
     * exists, and otherwise the result of mkdirs.
     */
    public static boolean makeDirs(String dirPath) {
        if (!storageAvailable) {
            return false;
        } else {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                try {
                    return dir.mkdirs();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }

            return true;
        }
    }

    public static void deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Extracts every entry of zipTarget below destDir. destDir is expected to end in a separator,
     * because directory entries are joined to it by plain string concatenation. When an entry
     * escapes destDir or a copy fails, the ZipFile is closed before the IOException is thrown.
     */
    public static void unzip(File zipTarget, String destDir) throws IOException {
        ZipFile zip = new ZipFile(zipTarget);
        Enumeration<?> entries = zip.entries();
        int ITEM_BUFFER_SIZE = 1024;
        byte[] buffer = new byte[ITEM_BUFFER_SIZE];

        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry)entries.nextElement();
            String name = entry.getName();
            String[] names = name.split("/");

            StringBuilder sNameTemp = new StringBuilder();
            StringBuilder sName;
            // strip the version suffix from "..._mapdata_<version>" path parts
            if (names.length > 0) {
                for (int i = 0; i < names.length; i++) {
                    // Example: "city_mapdata_12/floor/F1.svg" is cut at the last '_' of its first
                    // part, giving "city_mapdata/floor/F1.svg". Only the text after the last
                    // underscore is dropped, so "a_mapdata_x_y" becomes "a_mapdata_x".
                    if (names[i].contains("_mapdata_")) {
                        names[i] = names[i].substring(0, names[i].lastIndexOf('_'));
                    }
                }
                for (int i = 0; i < names.length; i++) {
                    sNameTemp.append(names[i]);
                    if (i != names.length - 1) {
                        sNameTemp.append("/");
                    }
                }
            }

            // When the rebuilt name is empty, as for an entry name made only of slashes, the raw
            // entry name is used instead.
            if (sNameTemp.toString().equals("")) {
                sName = new StringBuilder(entry.getName());
            } else {
                sName = sNameTemp;
            }

            if (!entry.isDirectory()) {
                // zipEntryFile builds the output file and also creates its parent folders; this
                // happens before the containment check runs.
                File folder = zipEntryFile(destDir, sName.toString());
                // The check compares canonical paths, so ".." parts that leave destDir are caught.
                // Extraction stops at the first such entry, and files written for earlier entries
                // stay on disk.
                if (!isWithinDir(new File(destDir), folder)) {
                    zip.close();
                    throw new IOException("Zip entry outside target directory: " + name);
                }
                OutputStream os = null;
                InputStream is = null;
                try {
                    os = new BufferedOutputStream(new FileOutputStream(folder));
                    is = new BufferedInputStream(zip.getInputStream(entry));

                    int readLen = 0;

                    while ((readLen = is.read(buffer, 0, ITEM_BUFFER_SIZE)) != -1) {
                        os.write(buffer, 0, readLen);
                    }
                } catch (IOException e) {
                    zip.close();
                    throw e;
                } finally {
                    // The nested finally closes the output stream even if closing the input stream
                    // throws.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } finally {
                        if (os != null) {
                            os.close();
                        }
                    }
                }
            } else {
                String s = destDir + sName;
                // Applies the same ISO-8859-1 to GB2312 reinterpretation that zipEntryFile applies
                // to file entries, so directory names and file names decode alike.
                String sb = new String(s.getBytes("8859_1"), "GB2312");
                File temp = new File(sb);
                if (!isWithinDir(new File(destDir), temp)) {
                    zip.close();
                    throw new IOException("Zip entry outside target directory: " + name);
                }
                // mkdir creates only the last level of the path.
                temp.mkdir();
            }
        }

        zip.close();
    }

    /**
     * Equality lets destDir itself pass. The separator suffix stops a sibling such as
     * "/x/zip_release2" from matching the base "/x/zip_release".
     */
    private static boolean isWithinDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Splits fileEntry on slashes. Every part but the last becomes a nested folder under destDir,
     * and the chain is created with mkdirs; the last part becomes the file name. For example,
     * "a/b/c.txt" gives destDir/a/b/c.txt, with a/b created.
     */
    private static File zipEntryFile(String destDir, String fileEntry) {
        File folder;
        String temp;
        String[] tempdir = fileEntry.split("/");
        folder = new File(destDir);

        if (tempdir.length > 1) {
            for (int i = 0; i < tempdir.length - 1; i++) {
                temp = tempdir[i];
                try {
                    // Reinterprets the part's ISO-8859-1 bytes as GB2312. If the charset is
                    // unsupported, the part keeps its original text.
                    temp = new String(temp.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                folder = new File(folder, temp);
            }

            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        temp = tempdir[tempdir.length - 1];
        try {
            temp = new String(temp.getBytes("8859_1"), "GB2312");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        folder = new File(folder, temp);

        return folder;
    }

    /**
     * Returns false, without touching the file, when storage was unmounted at class load.
     * Otherwise it creates or truncates filePath, copies until read returns 0 or less, and returns
     * true. The caller owns and closes is.
     */
    public static boolean writeStream(String filePath, InputStream is) throws IOException {
        boolean written = false;
        if (storageAvailable) {
            int read = 0;
            byte[] data = new byte[4096];
            FileOutputStream fos = new FileOutputStream(filePath);

            try {
                while ((read = is.read(data, 0, data.length)) > 0) {
                    fos.write(data, 0, read);
                }
                fos.flush();
                written = true;
            } finally {
                fos.close();
            }
        }

        return written;
    }

    public static void ensureDir(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Encodes the text in the platform default charset and replaces any earlier content. Errors
     * are swallowed, so callers get no sign that a write failed.
     */
    public static void writeText(File file, String text) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(text.getBytes());
        } catch (Exception ignored) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns null for a missing file or a read error; otherwise returns the content with every
     * "\n" removed by StreamUtils.
     */
    public static String readText(String filePath) {
        String content = null;

        File file = new File(filePath);
        if (file != null && file.exists()) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                content = StreamUtils.readStreamAsString(is);
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Logger.error(TAG, e);
                    }
                }
            }
        }

        return content;
    }


}
