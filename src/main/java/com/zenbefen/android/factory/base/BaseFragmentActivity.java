/*
 * Runtime permission requests go through requestPermission, which either reports a grant at once
 * or stores the callback under its request code until onRequestPermissionsResult finds it, removes
 * it and reports granted or denied. The other methods pass straight on to CustomToast and
 * finish().
 */
package com.zenbefen.android.factory.base;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.rom.PermissionUtil;

/**
 * Base activity: runtime permissions, toasts and leaving the screen.
 */
public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Holds pending callbacks by request code. An entry lives only from requestPermission until
     * the matching result, and a second request with the same code replaces the earlier callback.
     */
    private SparseArray<PermissionUtil.IPermissionCallBack> permissionCallBacks = new SparseArray<>();

    /**
     * Calls cb.permissionsGranted() at once when all permissions are granted; otherwise asks the
     * user and reports the answer to cb.
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack cb) {
        if (PermissionUtil.hasPermissions(this, permissions)) {
            cb.permissionsGranted();
            return;
        }
        // The callback is stored before the system dialog opens so that the result can find it by
        // its code.
        permissionCallBacks.put(requestCode, cb);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.IPermissionCallBack cb = permissionCallBacks.get(requestCode);
        // A result whose code has no stored callback is ignored, whether the code is unknown or
        // was already answered.
        if (cb == null) {
            return;
        }
        // The callback is removed before it is called, so each one is reported at most once.
        permissionCallBacks.remove(requestCode);
        // An empty grantResults, as on an interrupted request, leaves this false and counts as
        // denied. Otherwise every entry must be PERMISSION_GRANTED: {GRANTED, GRANTED} gives true,
        // but {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            cb.permissionsGranted();
        } else {
            cb.permissionsDenied();
        }
    }

    public void showToast(String msg) {
        CustomToast.showToast(this, msg);
    }

    public void showToast(int resId, int type) {
        CustomToast.showToast(this, resId, type);
    }

    /**
     * Leaves the screen.
     */
    public void goBack() {
        finish();
    }
}
