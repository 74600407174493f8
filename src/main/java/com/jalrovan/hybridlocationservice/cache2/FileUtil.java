package com.jalrovan.hybridlocationservice.cache2;

import java.io.File;

public final class FileUtil {
    public static void makeDirs(String path) {
        new File(path).mkdirs();
    }

    public static void deleteDir(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
