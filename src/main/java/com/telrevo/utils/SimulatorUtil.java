/*
 * Guesses whether the app runs on an emulator from the static Build fields.
 */
package com.telrevo.utils;

import android.os.Build;

/**
 * 模拟器检测
 */
public class SimulatorUtil {

    private SimulatorUtil() {
    }

    public static boolean isSimulator() {
        // A single matching check is enough to return true. The BRAND and DEVICE test counts only
        // when both start with "generic".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
}
