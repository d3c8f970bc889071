/*
 * Reads the channel name from the app's manifest meta-data, with an empty string as the fallback.
 */
package com.ixneren.webgame.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class GetChannelUtils {

    /**
     * 渠道号，取自 manifest 的 UMENG_CHANNEL
     */
    public static String getChannelValue(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data at all; a missing
            // UMENG_CHANNEL, or one that is not a string, gives the empty default.
            return metaData == null ? "" : metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
