package com.jalrovan.hybridlocationservice.loader;

import java.io.File;
import java.io.FilenameFilter;

final class DataFileFilter implements FilenameFilter {
    final int type;
    final String suffix;

    DataFileFilter(int type, String suffix) {
        this.type = type;
        this.suffix = suffix;
    }

    public final boolean accept(File file, String name) {
        boolean result = false;
        // type 1 selects wifi data, any other type bluetooth data
        if (type == 1) {
            if (name.contains("wifi")) {
                result = true;
            }
        } else {
            if (name.contains("bt")) {
                result = true;
            }
        }

        if (result && name.endsWith(this.suffix) && name.startsWith("TDOfflineData")) {
            // only accept when the directory holding the file is not empty
            result = Utils2.directorySize(file) > 0;
        } else {
            result = false;
        }
        return result;
    }
}
