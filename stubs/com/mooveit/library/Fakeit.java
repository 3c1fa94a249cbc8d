// Stand-in for Fakeit (com.mooveit.library), a fake-data generator not served by Maven Central: App only initialises it.
package com.mooveit.library;

import java.util.Locale;

public final class Fakeit {

    private static Locale locale;

    private Fakeit() {
    }

    /** Initialises the generator for the device's default locale. */
    public static void init() {
        locale = Locale.getDefault();
    }

    public static boolean isInitialized() {
        return locale != null;
    }
}
