package com.zenbefen.android.util.rom;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission helper.
 */
public class PermissionUtil {

    /**
     * Result of a permission request.
     */
    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    /**
     * True when every one of the permissions is already granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
