/*
 * Static helpers that convert between config strings and float or boolean values, and format
 * floats back to text.
 */
package fr.alralio.components.commoncomponents.config;

import java.util.Locale;

public class Utils {
    public static float floatValue(String input) {
        return floatValue(input, 0.0f);
    }

    public static float floatValue(String input, float defaultValue) {
        float result = 0.f;
        try {
            // Unparseable text such as "abc" returns the default, while a null input makes
            // parseFloat throw NullPointerException, which this catch does not handle.
            result = Float.parseFloat(input);
        } catch (NumberFormatException e) {
            result = defaultValue;
        }
        return result;
    }


    public static boolean booleanValue(String input) {
        return Boolean.parseBoolean(input);
    }

    public static String stringValue(float v) {
        long l = (long) v;
        // Whole values print with no decimal part, e.g. 3.0 gives "3" and 2.5 gives "2.5"; the
        // long cast saturates, so values beyond the range of long take the %s branch.
        if (v == l) {
            return String.format(Locale.getDefault(), "%d", l);
        } else {
            return String.format(Locale.getDefault(), "%s", v);
        }
    }
}
