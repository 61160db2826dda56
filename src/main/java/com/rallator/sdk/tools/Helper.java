/*
 * Static helpers shared by the SDK flows. They save config and device data before union init,
 * compare versions, and show the dialogs for login choice, expired token, exit and payment
 * success. Each dialog reports back through XDSdk's static listeners or LoginImpl. Dialogs are
 * built on the Activity passed in; the payment screens pass the game's activity held by XDSdk to
 * showTokenError because they finish right after.
 */
package com.rallator.sdk.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;

import com.rallator.sdk.XDSdk;
import com.rallator.sdk.impl.InitImpl;
import com.rallator.sdk.impl.LoginImpl;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

public class Helper {

    //读取package_config及设备信息保存，然后联运初始化
    public static void getPackConfigure(Activity context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(StatusCode.DATA_KEY, Activity.MODE_PRIVATE).edit();
        editor.putString(StatusCode.CONFIG_NAME_APPKEY, MetaConfig.instance(context).getString(StatusCode.CONFIG_NAME_APPKEY));
        editor.putInt("channel_ad_id", Tool.getConfigId(context, StatusCode.CONFIG_NAME_CHANNELID));
        editor.putString("brand", Build.BRAND);
        editor.putString("model", Build.MODEL);
        editor.putString("os_version", Build.VERSION.RELEASE);
        editor.putString("net_type", getNetType(context));
        // commit writes synchronously, so the appKey that DesTool and AESHelper read from this
        // preferences file is in place before doUnionInit starts.
        editor.commit();
        InitImpl.getInstance(context).doUnionInit();
    }

    private static String getNetType(Activity context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected non-Wi-Fi type counts as "mobile"; no active or connected network gives
        // "none".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    //update为1（可选）或2（强制）且版本比当前新时需要更新
    public static boolean checkUpdate(Activity context, int update, String version) {
        if ((update != 1 && update != 2) || version == null) {
            return false;
        }
        String[] remote = version.split("\\.");
        String[] local = ApkInfo.getGameVersion(context).split("\\.");
        // Parts are compared numerically from left to right, and a missing part counts as 0.
        // Remote "1.2.10" against local "1.2.9" returns true at the third part; "1.2" against
        // "1.2.0" is equal and returns false.
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int r = i < remote.length ? toInt(remote[i]) : 0;
            int l = i < local.length ? toInt(local[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Non-numeric parts such as "beta" count as 0.
            return 0;
        }
    }

    //YSDK登录方式选择框
    public static void showLoginDialog(Activity context) {
        new AlertDialog.Builder(context)
                .setTitle("选择登录方式")
                .setItems(new String[]{"QQ登录", "微信登录"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is QQ and item 1 WeChat, matching the order of the labels.
                        YSDKApi.login(which == 0 ? YSDKApi.PLATFORM_QQ : YSDKApi.PLATFORM_WX);
                    }
                })
                .show();
    }

    //YSDK登录的帐号类型
    public static String getLoginType() {
        int platform = YSDKApi.getLoginRecord(new UserLoginRet());
        // Any platform other than PLATFORM_WX is reported as "qq".
        return platform == YSDKApi.PLATFORM_WX ? "wx" : "qq";
    }

    //登录过期提示，确定后注销
    public static void showTokenError(final Activity context) {
        // Not cancellable, so back cannot dismiss it; confirming logs out through LoginImpl.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录已过期，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginImpl.getInstance(context).doLogout();
                    }
                })
                .show();
    }

    //退出游戏确认框
    public static void showUnionExitDialog(Activity context) {
        // The dialog cannot be cancelled, so it stays up until a button is tapped. Each button
        // reports its own code through the game's exit listener.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XDSdk.exitListener.callback(StatusCode.EXIT_GAME, "exit game");
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XDSdk.exitListener.callback(StatusCode.CONTINUE_GAME, "continue game");
                    }
                })
                .show();
    }

    public static void showYsdkExitDialog(Activity context) {
        // Both login routes share the same exit confirmation.
        showUnionExitDialog(context);
    }

    //摇一摇：震动并显示悬浮窗
    public static void openShakeFloat(Activity context, Vibrator vibrator) {
        if (vibrator != null) {
            // Vibrates for 200 ms when a vibrator is given; the float view is shown either way.
            vibrator.vibrate(200);
        }
        XDSdk.getInstance(context).showFloatView();
    }

    //订单已支付成功
    public static void showPaySuccess(Activity context, int amount) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("成功充值" + amount + "元")
                .setPositiveButton("确定", null)
                .show();
        // The pay listener is told immediately, without waiting for the dialog to be confirmed.
        XDSdk.payListener.callback(StatusCode.PAY_STATIC_SUCCESS);
    }
}
