/*
 * Device and package details placed in signed request bodies. Each hardware or package lookup
 * catches any exception and returns "" instead, so callers never see null or a permission error.
 */
package com.rallator.sdk.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备及游戏信息，取不到时为空字符串
 */
public class ApkInfo {

    //设备随机id，生成一次后保存
    public static String getRandomId(Context context, SharedPreferences sharedPreferences) {
        String randomId = sharedPreferences.getString("random_id", null);
        // A new UUID is created only when none is saved; commit writes synchronously, so a second
        // call in the same process reads back the same value.
        if (randomId == null) {
            randomId = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("random_id", randomId).commit();
        }
        return randomId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE this call can throw a SecurityException, which the catch
            // turns into "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getGameVersion(Context context) {
        try {
            // Flags 0 request only basic package info; a missing versionName gives "".
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }
}
