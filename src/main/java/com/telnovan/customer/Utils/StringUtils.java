/*
 * Null-safe trimming of server strings before they are shown or sent.
 */
package com.telnovan.customer.Utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * s trimmed, or x when s is null or nothing is left after trimming.
     */
    public static String trimToX(String s, String x) {
        String t = s == null ? "" : s.trim();
        return t.length() == 0 ? x : t;
    }

    /**
     * s trimmed, or "" for null.
     */
    public static String trimToEmpty(String s) {
        return trimToX(s, "");
    }

    /**
     * s trimmed, or null when it is null or empty after trimming.
     */
    public static String trimToNulls(String s) {
        return trimToX(s, null);
    }
}
