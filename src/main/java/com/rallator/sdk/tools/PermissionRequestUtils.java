/*
 * Reports whether a runtime permission is currently granted to the given context.
 */
package com.rallator.sdk.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionRequestUtils {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
