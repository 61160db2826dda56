/*
 * md5 renders the digest as 32 lowercase hex characters; on any failure it returns "".
 */
package com.rallator.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;

/**
 * 请求签名：请求json原文加appKey的MD5
 */
public class DesTool {

    public static String getSign(Context context, String json, SharedPreferences sharedPreferences) {
        String appKey = sharedPreferences.getString(StatusCode.CONFIG_NAME_APPKEY, "");
        return md5(json + appKey);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a negative byte such as -1 into 255, so it prints "ff" and every
                // byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
