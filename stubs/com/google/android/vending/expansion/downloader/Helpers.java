// Stand-in for the Google Play APK expansion downloader library: file names and progress texts.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class Helpers {
    private static final String[] STATE_NAMES = {null, "state_idle", "state_fetching_url", "state_connecting",
            "state_downloading", "state_completed", "state_paused_network_unavailable", "state_paused_by_request",
            "state_paused_wifi_disabled", "state_paused_wifi_disabled", "state_paused_wifi_disabled",
            "state_paused_wifi_disabled", "state_paused_roaming", "state_paused_network_unavailable",
            "state_paused_sdcard_unavailable", "state_failed_unlicensed", "state_failed_fetching_url",
            "state_failed_sdcard_full", "state_failed_cancelled", "state_failed"};

    /** Expansion files are kept in the app's OBB folder of the shared storage, Android/obb/<package>. */
    public static String generateSaveFileName(Context c, String fileName) {
        return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + c.getPackageName() + File.separator + fileName).getPath();
    }

    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    public static String getDownloadProgressString(long overallProgress, long overallTotal) {
        if (overallTotal == 0)
            return "";
        return String.format(Locale.ENGLISH, "%.2f", (float) overallProgress / (1024.0f * 1024.0f)) + "MB /"
                + String.format(Locale.ENGLISH, "%.2f", (float) overallTotal / (1024.0f * 1024.0f)) + "MB";
    }

    /** Speed in bytes per millisecond, shown in kilobytes per second. */
    public static String getSpeedString(float bytesPerMillisecond) {
        return String.format(Locale.ENGLISH, "%.2f", bytesPerMillisecond * 1000 / 1024);
    }

    public static String getTimeRemaining(long durationInMilliseconds) {
        long minutes = durationInMilliseconds / 60000;
        return String.format(Locale.ENGLISH, "%d:%02d", minutes / 60, minutes % 60);
    }

    public static int getDownloaderStringResourceIDFromState(Context c, int state) {
        String name = state > 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : "state_unknown";
        return c.getResources().getIdentifier(name, "string", c.getPackageName());
    }
}
