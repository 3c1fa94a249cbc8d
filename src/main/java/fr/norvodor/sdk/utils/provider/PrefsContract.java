package fr.norvodor.sdk.utils.provider;

import android.net.Uri;

/**
 * Contract of the device's preferences provider: key/value preferences, interface power states
 * and the wedge applications.
 */
public final class PrefsContract {

    public static final String AUTHORITY = "fr.norvodor.sdk.utils.provider.prefs";
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Columns "key" and "value".
     */
    public static final class Prefs {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "prefs");
    }

    /**
     * Columns "interface", "pin" and "state".
     */
    public static final class PowerState {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "powerstate");
    }

    /**
     * Column "wedgeapp".
     */
    public static final class WedgeApps {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "wedgeapps");
    }
}
