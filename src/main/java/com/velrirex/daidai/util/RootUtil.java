/*
 * Tests a fixed list of file paths in order and returns true at the first one that exists. No
 * command is run, so a su binary stored at any other path is not seen.
 */
package com.velrirex.daidai.util;

import java.io.File;

public class RootUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"};

    /**
     * True when a su binary or the Superuser app is on the device.
     */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
