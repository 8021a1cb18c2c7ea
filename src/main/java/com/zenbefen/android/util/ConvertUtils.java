/*
 * Parses numbers and booleans from trimmed text. A null or malformed input gives a default instead
 * of an exception. Also rounds floats to a set number of decimals.
 */
package com.zenbefen.android.util;

import java.math.BigDecimal;

/** Lenient conversions: a default instead of an exception. */
public class ConvertUtils {

    /** value rounded half up to scale decimals. */
    public static float round(float value, int scale) {
        // Float.toString gives the short decimal form, so 2.675f rounds to 2.68 at scale 2 rather
        // than using the float's binary value.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** "1" / "true" -> true. */
    public static boolean toBoolean(String value) {
        // Only "1" or "true" in any case after trimming count; "yes", "2" and null give false.
        return value != null && (value.trim().equals("1") || value.trim().equalsIgnoreCase("true"));
    }

    public static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            // A null value throws NullPointerException at trim, which is caught here, so null also
            // gives 0.
            return 0;
        }
    }

    public static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            try {
                // Decimal text such as "3.9" is parsed as a double and cast, giving 3;
                // "3000000000" overflows int and becomes Integer.MAX_VALUE.
                return (int) Double.parseDouble(value.trim());
            } catch (Exception e2) {
                return def;
            }
        }
    }

    public static long toLong(String value) {
        try {
            // Unlike toInt there is no decimal fallback, so "3.9" gives 0.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
