package fr.norvodor.sdk.utils.debug;

/**
 * SDK log, written to the Android log.
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
