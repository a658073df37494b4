/*
 * Static helper only; a string made of spaces counts as non-empty here.
 */
package app.crypto;

/**
 * String checks used by SharedPrefs.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True for null or a string of length zero.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
