/*
 * encrypt returns Base64 without line breaks, and decrypt reverses it. Both build a fresh
 * AES/ECB/PKCS5 cipher per call from the appKey in the given preferences, so decrypting needs the
 * same appKey saved as when encrypting.
 */
package com.rallator.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密帐号密码（服务器下发的与本地保存的），密钥为appKey的MD5
 */
public class AESHelper {

    public static String decrypt(String data, Context context, SharedPreferences sharedPreferences) throws Exception {
        // Throws on bad Base64, a different key or broken padding; LoginActivity catches this and
        // leaves the field blank.
        return new String(cipher(Cipher.DECRYPT_MODE, sharedPreferences).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
    }

    public static String encrypt(String data, Context context, SharedPreferences sharedPreferences) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, sharedPreferences).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    private static Cipher cipher(int mode, SharedPreferences sharedPreferences) throws Exception {
        String appKey = sharedPreferences.getString(StatusCode.CONFIG_NAME_APPKEY, "");
        // MD5 yields 16 bytes, which makes this an AES-128 key.
        byte[] key = MessageDigest.getInstance("MD5").digest(appKey.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
