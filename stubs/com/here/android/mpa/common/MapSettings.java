// Stand-in for the HERE SDK's MapSettings (com.here.android.mpa.common): keeps the disk cache path.
package com.here.android.mpa.common;

import java.io.File;

public class MapSettings {
    private static String diskCacheRootPath;

    public static boolean setIsolatedDiskCacheRootPath(String path) {
        if (path == null) return false;
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        diskCacheRootPath = path;
        return true;
    }
}
