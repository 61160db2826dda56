/*
 * Shows a long toast, then cancels it after ms milliseconds through a task delayed on the main
 * looper.
 */
package com.rallator.sdk.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastTool {

    //显示吐司，ms毫秒后关闭
    public static void showToast(Context context, String text, int ms) {
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, ms);
    }
}
