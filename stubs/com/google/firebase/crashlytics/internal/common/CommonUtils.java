// Stand-in for Firebase Crashlytics' CommonUtils (com.google.firebase:firebase-crashlytics),
// written for this project because no registry here serves Firebase. Not the real library.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;

import java.io.File;

/** The device integrity (root) check the app runs at start. */
public final class CommonUtils {

    /** Where su binaries and root-manager apps are installed on rooted devices. */
    private static final String[] ROOT_PATHS = {
            "/system/app/Superuser.apk",
            "/system/app/SuperSU.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/system/xbin/daemonsu",
            "/system/bin/failsafe/su",
            "/system/sd/xbin/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su",
            "/cache/su",
            "/data/su",
            "/dev/su",
    };

    private CommonUtils() {
    }

    /**
     * True when the system was built with test keys or a su binary / root manager is present.
     * There is no setting or exemption that turns this off.
     */
    public static boolean isRooted(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : ROOT_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
