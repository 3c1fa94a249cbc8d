package fr.norvodor.sdk.utils.core;

/**
 * String helpers.
 */
public class CpcString {

    /**
     * True when value equals one of the strings of array.
     */
    public static boolean isStringInArray(String[] array, String value) {
        for (String s : array) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
