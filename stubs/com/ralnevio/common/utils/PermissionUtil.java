/* Stand-in for the document-reader SDK's class PermissionUtil (not the real SDK). */
package com.ralnevio.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Permission helpers. */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
