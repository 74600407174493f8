/*
 * Resolves a map data file inside the extracted release directory, first bringing the extraction
 * up to date with the newest versioned zip among the app assets and the local zip directory.
 * Archives are named "<prefix>_<version>.zip", where the prefix is the first path part of
 * relativePath. A bundled asset newer than every local zip is copied into the zip directory and
 * unzipped over the release directory; if the requested file is still missing, the newest local
 * zip is unzipped again. readMapText and openMapStream both go through resolveMapFile and return
 * null on any failure.
 */
package com.jalrovan.tdmap.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MapFileLoader {
    /**
     * relativePath must contain a "/", and the text before it is the prefix; for example,
     * "city_mapdata/F1.svg" gives the prefix "city_mapdata".
     */
    private static File resolveMapFile(Context context, String relativePath) throws IOException {
        String latestAsset = latestAssetName(context, relativePath);
        String latestLocal = latestZipName(relativePath);
        String channelPrefix = relativePath.substring(0, relativePath.indexOf("/"));
        int assetVersion;
        try {
            // Example: "city_mapdata_7.zip" yields "7", so the version is 7. A null asset name
            // falls into the catch, and an empty version also gives -2, so neither can beat a
            // missing local zip (-1).
            String num = latestAsset.replace(channelPrefix + "_", "").replace(".zip", "");
            assetVersion = TextUtils.isEmpty(num) ? -2 : Integer.parseInt(num);
        } catch (Exception e) {
            e.printStackTrace();
            assetVersion = -2;
        }

        int localVersion;
        if (latestLocal.equals("")) {
            localVersion = -1;
        } else {
            localVersion = Integer.parseInt(latestLocal.replace(channelPrefix + "_", "").replace(".zip", ""));
        }

        // Example: asset version 7 against local version 5, or against -1 when there is no local
        // zip, copies and extracts the asset. Equal versions skip the copy.
        if (assetVersion > localVersion) {
            try (InputStream is = context.getResources().getAssets().open(latestAsset)) {
                FileUtils.writeStream(CachePaths.zipDirPath() + latestAsset, is);
            }
            FileUtils.unzip(new File(CachePaths.zipDirPath() + latestAsset), CachePaths.zipReleaseDirPath());
        }

        File result = new File(CachePaths.zipReleaseFile(), relativePath);
        if (!result.exists()) {
            // latestZipName is called again here, since the copy above may have added a newer zip.
            // If no zip matches, the name is "" and unzip is handed the zip directory itself,
            // which it cannot open as an archive.
            FileUtils.unzip(new File(CachePaths.zipDirPath(), latestZipName(relativePath)), CachePaths.zipReleaseDirPath());
            result = new File(CachePaths.zipReleaseFile(), relativePath);
        }

        return result;
    }

    /**
     * Lines are joined without separators, so the returned text contains no line breaks. The text
     * is decoded with the platform default charset.
     */
    public static String readMapText(Context context, String relativePath) {
        try {
            File file = resolveMapFile(context, relativePath);
            try (InputStream stream = new FileInputStream(file);
                 InputStreamReader reader = new InputStreamReader(stream);
                 BufferedReader bufferedReader = new BufferedReader(reader)) {
                String text = "";
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    text += line;
                }
                return text;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The caller owns the returned stream and must close it. The result is null when resolving or
     * opening the file fails.
     */
    public static InputStream openMapStream(Context context, String relativePath) {
        InputStream result = null;
        try {
            File file = resolveMapFile(context, relativePath);
            result = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scans only the asset root. Returns "" when nothing matches and null when listing fails.
     * Matching uses contains, so the prefix may sit anywhere in the name. A matching name whose
     * version is not numeric makes parseInt throw out of this method.
     */
    private static String latestAssetName(Context context, String relativePath) {
        String channelPrefix = relativePath.substring(0, relativePath.indexOf("/"));
        int topVersion = -1;
        String topName = "";

        try {
            String[] names = context.getAssets().list("");
            for (String name : names) {
                if (name.contains(channelPrefix) && name.endsWith(".zip")) {
                    String num = name.replace(channelPrefix + "_", "").replace(".zip", "");
                    int version = Integer.parseInt(num);
                    if (version > topVersion) {
                        topVersion = version;
                        topName = name;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            topName = null;
        }

        return topName;
    }

    /**
     * Uses the same selection over the zip directory listing. Returns "" when that directory
     * cannot be listed or holds no match.
     */
    private static String latestZipName(String relativePath) {
        String channelPrefix = relativePath.substring(0, relativePath.indexOf("/"));
        int topVersion = -1;
        String topName = "";

        String[] names = CachePaths.cacheFileDir().list();
        if (names != null) {
            for (String name : names) {
                if (name.contains(channelPrefix) && name.endsWith(".zip")) {
                    String num = name.replace(channelPrefix + "_", "").replace(".zip", "");
                    int version = Integer.parseInt(num);
                    if (version > topVersion) {
                        topVersion = version;
                        topName = name;
                    }
                }
            }
        }

        return topName;
    }

    /**
     * Builds the prefix from the number, for example 3 gives "3_mapdata". Returns the highest
     * version among matching names in the assets and the zip directory, so "3_mapdata_12.zip"
     * yields 12. Returns -1 when nothing matches or the asset listing fails.
     */
    public static int latestMapVersion(Context context, int defaultVersion) {
        String channelPrefix = defaultVersion + "_mapdata";
        int bestVersion = -1;

        try {
            String[] assetNames = context.getAssets().list("");
            for (String name : assetNames) {
                if (name.contains(channelPrefix) && name.endsWith(".zip")) {
                    String num = name.replace(channelPrefix + "_", "").replace(".zip", "");
                    int version = Integer.parseInt(num);
                    if (version > bestVersion) {
                        bestVersion = version;
                    }
                }
            }

            String[] zipNames = CachePaths.cacheFileDir().list();
            if (zipNames != null) {
                for (String name : zipNames) {
                    if (name.contains(channelPrefix) && name.endsWith(".zip")) {
                        String num = name.replace(channelPrefix + "_", "").replace(".zip", "");
                        int version = Integer.parseInt(num);
                        if (version > bestVersion) {
                            bestVersion = version;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            bestVersion = -1;
        }

        return bestVersion;
    }
}
