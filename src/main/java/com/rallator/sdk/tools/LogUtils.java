/*
 * Sends SDK log messages to Android's Log under one tag, each prefixed with the version, for
 * example "(SDK_1.1.0)"; the level argument is not read.
 */
package com.rallator.sdk.tools;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "xdsy";//log 标签
    private static final String HEAD = "(SDK_" + StatusCode.SDK_VERSION + ")";
    /**
     * This is the class's own switch; StatusCode.isDebug is not read.
     */
    private static final boolean isDebug = true;


    public static void e(int logType, String text) {
        if (isDebug) {
            Log.e(TAG, HEAD + text);
        }
    }

    public static void i(int logType, String text) {
        if (isDebug) {
            Log.i(TAG, HEAD + text);
        }
    }

    public static void w(int logType, String text) {
        if (isDebug) {
            Log.w(TAG, HEAD + text);
        }
    }

}
