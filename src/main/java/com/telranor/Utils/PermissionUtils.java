/*
 * Wraps the support library's runtime permission checks. A check passes only when every named
 * permission is granted, and a request passes the whole list to the system in one dialog.
 */
package com.telranor.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtils {

    /** True only when every permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; with no permissions at all, the loop
        // is skipped and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // The result arrives later in the activity's onRequestPermissionsResult, tagged with
        // requestCode, and not from this call.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
