package fr.norvodor.sdk.utils.debug;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple profiler: begin and end of a named section, the elapsed time is logged when enabled.
 */
public class CpcProf {

    private static final String TAG = "CpcProf";
    private static final Map<String, Long> sBegin = new HashMap<>();

    public static synchronized void begin(boolean enabled, String name) {
        if (enabled) {
            sBegin.put(name, SystemClock.uptimeMillis());
        }
    }

    public static synchronized void end(boolean enabled, String name) {
        Long begin = sBegin.remove(name);
        if (enabled && begin != null) {
            Log.d(TAG, name + " : " + (SystemClock.uptimeMillis() - begin) + " ms");
        }
    }
}
