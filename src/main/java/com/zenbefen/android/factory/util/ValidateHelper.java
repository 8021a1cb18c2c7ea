package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks server answers. Empty forms ("", "[]", "\"\"", "null", "{}") and text that is no JSON
 * object or array are invalid; so is an error object (ErrorCode/error_code not empty and not 0,
 * or an error_message), whose message is shown when showToast is true (the default).
 */
public class ValidateHelper {

    public static boolean isValidData(Context context, String data) {
        return isValidData(context, data, true);
    }

    public static boolean isValidData(Context context, String data, boolean showToast) {
        if (data == null) {
            return false;
        }
        String text = data.trim();
        if (text.length() == 0 || text.equals("[]") || text.equals("\"\"") || text.equalsIgnoreCase("null") || text.equals("{}")) {
            return false;
        }
        try {
            if (text.startsWith("[")) {
                return new JSONArray(text).length() > 0;
            }
            if (text.startsWith("{")) {
                String error = getError(new JSONObject(text));
                if (error != null) {
                    if (showToast) {
                        CustomToast.showToast(context, error);
                    }
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean isHogeValidData(Context context, String data) {
        return isValidData(context, data, true);
    }

    public static boolean isHogeValidData(Context context, String data, boolean showToast) {
        return isValidData(context, data, showToast);
    }

    /** Valid when errorCode is empty or "0" and data is valid. */
    public static boolean isHogeValidData(Context context, String data, String errorCode, boolean showToast) {
        if (errorCode != null && errorCode.trim().length() > 0 && !errorCode.trim().equals("0")) {
            if (showToast) {
                CustomToast.showToast(context, errorCode);
            }
            return false;
        }
        return isValidData(context, data, showToast);
    }

    /** Toast for a failed request: its message, or the connection error text. */
    public static void showFailureError(Context context, String error) {
        if (error == null || error.length() == 0) {
            CustomToast.showToast(context, R.string.error_connection, 0);
        } else {
            CustomToast.showToast(context, error);
        }
    }

    /**
     * The error of an error object, or null: with an error code key, a code other than ""/0 is
     * an error; without one, an error message is. Gives the message, else the code.
     */
    private static String getError(JSONObject object) {
        String message = object.optString("error_message");
        boolean hasCode = false;
        String code = "";
        for (String key : new String[]{"ErrorCode", "error_code"}) {
            if (object.has(key)) {
                hasCode = true;
                String value = object.optString(key).trim();
                if (value.length() > 0 && !value.equals("0") && !value.equals("null")) {
                    code = value;
                }
            }
        }
        if (hasCode ? code.length() == 0 : message.length() == 0) {
            return null;
        }
        return message.length() > 0 ? message : code;
    }
}
