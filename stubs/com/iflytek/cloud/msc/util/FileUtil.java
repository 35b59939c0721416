// Stand-in for the iFlytek speech SDK (not served here): its file helper.
package com.iflytek.cloud.msc.util;

import java.io.File;

public class FileUtil {
    /**
     * Creates the folder and its parents when missing.
     */
    public static boolean makeDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
