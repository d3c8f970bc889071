/*
 * Reads the installed app's versionCode from the package manager, returning 0 when the package
 * cannot be found.
 */
package com.ixneren.webgame.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    public static int getAPPVersionCodeFromAPP(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
