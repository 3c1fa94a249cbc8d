package fr.norvodor.sdk.utils.os;

import java.lang.reflect.Method;

/**
 * Access to the system properties (android.os.SystemProperties is hidden from the SDK).
 */
public class SystemProperties {

    public static void set(String key, String value) throws OsException {
        try {
            Method set = Class.forName("android.os.SystemProperties").getMethod("set", String.class, String.class);
            set.invoke(null, key, value);
        } catch (Exception e) {
            throw new OsException("Cannot set " + key, e);
        }
    }
}
