/*
 * Reads the IMEI, IMSI and ANDROID_ID, returning an empty string instead of null.
 */
package com.ixneren.webgame.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    public static String getDeviceIMEI(Context context) {
        try {
            // getDeviceId and getSubscriberId throw SecurityException without the phone state
            // permission; that case and a null answer both yield an empty string.
            return orEmpty(telephony(context).getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceIMSI(Context context) {
        try {
            return orEmpty(telephony(context).getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 设备标识
     */
    public static String getPhoneUid(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
