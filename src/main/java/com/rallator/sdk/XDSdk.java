/*
 * Lets a game drive the SDK through one shared object: initialization gated on the
 * READ_PHONE_STATE permission, login through either LoginActivity or YSDK, logout, payment, role
 * reporting, exit dialogs, a floating window, and forwarding of Activity lifecycle events to
 * YSDKApi and DataUtil. All flags and listeners are static, so every caller sees the same state.
 * The entry methods check some of hasInit, hasLogin and userListener before handing work to the
 * Impl singletons. sensorManager and vibrator are set only by initSdk, so shake detection stays
 * off until it has run.
 */
package com.rallator.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.weltazo.sdk.DataUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.rallator.sdk.activity.LoginActivity;
import com.rallator.sdk.activity.PermissionActivity;
import com.rallator.sdk.bean.PaymentInfo;
import com.rallator.sdk.bean.RoleInfo;
import com.rallator.sdk.impl.InitImpl;
import com.rallator.sdk.impl.LoginImpl;
import com.rallator.sdk.impl.PassInfoImpl;
import com.rallator.sdk.impl.PayImpl;
import com.rallator.sdk.inter.ExitCallBackListener;
import com.rallator.sdk.inter.InitCallBackListener;
import com.rallator.sdk.inter.PayCallBackListener;
import com.rallator.sdk.inter.UserCallBackListener;
import com.rallator.sdk.tools.Helper;
import com.rallator.sdk.tools.LogUtils;
import com.rallator.sdk.tools.PermissionRequestUtils;
import com.rallator.sdk.tools.Tool;
import com.rallator.sdk.tools.StatusCode;
import com.rallator.sdk.view.FloatView;

/**
 * @Desc sdk的主要类，供外部调用
 */
public class XDSdk {
    public static boolean isHideLogo;
    /**
     * Set true by initSdk and cleared at the start of every login call, even one that the guard
     * then rejects.
     */
    public static boolean isLoginFirst; //用于判断是否登录，false登录完成。
    public static boolean isPayLock = false; //支付锁
    /**
     * Picks the login path in login, the dialog in exitSDK and whether onDestroy clears data;
     * nothing shown here sets it.
     */
    public static boolean isYsdkLogin = false;//是否使用ysdk登录.
    /**
     * Reset by initSdk; on the YSDK path, true means login verifies the existing session instead
     * of starting a new login.
     */
    public static boolean loginTokenValid = false;//ysdk登录token是否可用
    public static boolean hasInit = false;//是否初始化
    public static boolean hasLogin = false;//是否登录
    /**
     * Read only by the accelerometer listener; when false, strong shakes are ignored.
     */
    public static boolean isShake = false; //是否使用摇一摇功能，默认false 不使用

    /**
     * The single floating window; null means none exists, which showFloatView relies on to create
     * at most one.
     */
    public static FloatView mFloatView = null;

    public static UserCallBackListener userListener;  //用户回调监听
    public static PayCallBackListener payListener;  // 充值回调监听
    public static ExitCallBackListener exitListener; //退出框回调监听
    public static InitCallBackListener inListener;  //初始化回调监听

    /**
     * Replaced by every entry method that takes an Activity, so the Impl singletons and FloatView
     * get the Activity from the most recent call.
     */
    public Activity context;
    public static XDSdk instance;
    private SensorManager sensorManager; //感应器管理器，获取管理器来注册及销毁监听器
    private Vibrator vibrator; //震动器

    XDSdk(Activity context) {
        this.context = context;
    }

    /**
     * Lazily creates one instance; on later calls the Activity argument is ignored, which is why
     * each method rebinds context itself.
     */
    public static XDSdk getInstance(Activity context) {
        if (instance == null) {
            instance = new XDSdk(context);
        }
        return instance;
    }

    /**
     * 初始化sdk
     *
     * @param context
     */
    public void initSdk(Activity context, InitCallBackListener listener) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "初始化>>>>>>");
        this.context = context;
        // inListener is static, so assigning through this replaces the listener for every caller.
        this.inListener = listener;
        // Clears login and init state so a repeated initSdk starts from logged out.
        hasInit = false;
        hasLogin = false;
        isLoginFirst = true;
        loginTokenValid = false;
        Tool.resetData();//清除上次保存的所有数据
        //获取传感器管理器，用户检测感应事件。
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Kept for the shake listener, which passes it to Helper.openShakeFloat.
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        checkPermission(context);
    }

    /**
     * 执行校验权限及执行初始化
     */
    private void checkPermission(Activity context) {
        //在初始化过程中检测权限，没有去申请，有即进入下一步
        if (!PermissionRequestUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            // This branch never reaches initStart; initialization waits until initStart is called
            // separately.
            LogUtils.i(StatusCode.LOG_LEVEL_TOP, "没有READ_PHONE_STATE 权限，去申请");
            Intent intent = new Intent(context, PermissionActivity.class);
            context.startActivity(intent);
        } else {
            LogUtils.i(StatusCode.LOG_LEVEL_TOP, "有READ_PHONE_STATE 权限，去初始化");
            initStart();
        }
    }

    /**
     * 执行初始化
     */
    public void initStart() {
        // Uses the stored context, not a parameter, so it runs with whichever Activity was last
        // recorded.
        InitImpl.getInstance(context).doInit();
    }

    /**
     * 设置用户监听
     *
     * @param context
     * @param listener
     */
    public void setUserListener(Activity context, UserCallBackListener listener) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "设置用户监听器>>>>>>");
        this.context = context;
        this.userListener = listener;
        LoginImpl.getInstance(context).setUserListener();
    }

    /**
     * 登录游戏
     *
     * @param context
     */
    public void login(Activity context) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "调起登录>>>>>>");
        this.context = context;
        // Cleared before the guard, so even a rejected call leaves it false.
        this.isLoginFirst = false;
        // Both init and a user listener are required; if the listener is missing, the failure can
        // only be logged.
        if (!(hasInit && userListener != null)) {
            LogUtils.w(StatusCode.LOG_LEVEL_TOP, "请先初始化sdk及设置用户监听器>>>>>>");
            if (userListener != null) {
                userListener.onLoginFailed("请先初始化sdk及设置用户监听器");
            }
            return;
        }
        if (!isYsdkLogin) {// 不是ysdk登录
            // The floating window is destroyed and nulled before LoginActivity opens; it returns
            // only through a later showFloatView.
            closeFloatView();
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        } else {//是ysdk登录
            // A valid token checks the existing YSDK session; otherwise a full YSDK login starts.
            if (loginTokenValid) {
                LoginImpl.getInstance(context).doCheckYsdkLogin();
            } else {
                LoginImpl.getInstance(context).doLogin();
            }
        }
    }

    /**
     * 登出用户，游戏里点击改变账户调用
     *
     * @param context
     */
    public void logout(Activity context) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "调起登出>>>>>>");
        this.context = context;
        // Logout needs init, a listener and a completed login; otherwise it returns silently.
        if (!(hasInit && userListener != null && hasLogin)) {
            LogUtils.w(StatusCode.LOG_LEVEL_TOP, "请先登录帐号>>>>>>");
            return;
        }
        LoginImpl.getInstance(context).doLogout();
    }

    /**
     * 支付
     *
     * @param context
     * @param info     订单信息
     * @param listener 支付监听
     */
    public void pay(Activity context, PaymentInfo info, PayCallBackListener listener) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "调起支付>>>>>>" + info.toString());
        // The listener is stored before the guard, so it is replaced even when the call is
        // rejected.
        this.payListener = listener;
        this.context = context;
        // Returns without calling the pay listener when not initialized or not logged in.
        if (!(hasInit && hasLogin)) {
            return;
        }
        PayImpl.getInstance(context).doPay(info);
    }

    /**
     * 上传游戏角色信息
     *
     * @param context
     * @param info
     */
    public void setRoleInfo(Activity context, RoleInfo info) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "上传游戏信息>>>>>>" + info.toString());
        // Only init is required here; login state is not checked.
        if (!hasInit) {
            return;
        }
        PassInfoImpl.getInstance(context).passRoleInfo(info);
    }

    /**
     * 调出退出框，并注册监听退出
     *
     * @param context
     * @param listener
     */
    public void exitSDK(Activity context, ExitCallBackListener listener) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "调用退出对话框>>>>>>");
        this.context = context;
        this.exitListener = listener;
        // Three-way choice, for example hasInit true and isYsdkLogin false shows the union dialog,
        // while hasInit false sends EXIT_GAME at once whatever isYsdkLogin holds.
        if (hasInit && !isYsdkLogin) {//初始化过，且是联运登录，弹出联运退出框
            Helper.showUnionExitDialog(context);
        } else if (hasInit && isYsdkLogin) {//初始化过，且是Ysdk登录，弹出ysdk退出框
            Helper.showYsdkExitDialog(context);
        } else {//未初始化，游戏直接退出
            exitListener.callback(StatusCode.EXIT_GAME, "exit game");
        }
    }

    /**
     * 显示浮窗
     */
    public void showFloatView() {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "显示悬浮窗>>>>>>>>>");
        // Repeated calls do nothing while a window exists.
        if (mFloatView == null) {
            mFloatView = new FloatView(context);
            mFloatView.show();
        }
    }

    /**
     * 隐藏浮窗
     */
    public void closeFloatView() {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "销毁悬浮窗>>>>>>>>>");
        if (mFloatView != null) {
            mFloatView.destroy();
        }
        // Nulling after destroy lets the next showFloatView build a fresh window.
        mFloatView = null;
    }

    /**
     * 界面启动
     *
     * @param activity
     */

    public void onCreate(Activity activity) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "生命周期onCreate>>>>>>>");
        // YSDK receives the launch intent here, and later intents through onNewIntent.
        YSDKApi.onCreate(activity);
        YSDKApi.handleIntent(activity.getIntent());
        DataUtil.onCreate(activity);//数据埋点调用
    }

    public void onResume(Activity activity) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "生命周期onResume>>>>>>>>>");
        YSDKApi.onResume(activity);
        // Re-shows an existing window after the Activity returns; it does not create one.
        if (mFloatView != null) {
            mFloatView.show();
        }
        //重写onResume方法里面添加监听
        if (sensorManager != null) {
            /**
             * 参数说明：
             * 1.监听器对象
             * 2.被监听的传感器
             * 3.数据采集频率
             */
            sensorManager.registerListener(sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        // The accelerometer listener is registered only when initSdk has set sensorManager.
        DataUtil.onResume(activity);
    }

    public void onPause(Activity activity) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "生命周期onPause>>>>>>>>>");
        // Unregistering here pairs with the registration in onResume, so no accelerometer events
        // are received while paused.
        YSDKApi.onPause(activity);
        //重写onPause方法里面销毁监听
        if (sensorManager != null) {
            //取消监听
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    public void onStop(Activity activity) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "生命周期onPause>>>>>>>>>");
        YSDKApi.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "生命周期onDestory>>>>>>>>>");
        // Only the non-YSDK path clears saved data and the floating window when the Activity is
        // destroyed.
        YSDKApi.onDestroy(activity);
        if (!isYsdkLogin) {
            Tool.resetData();
            closeFloatView();
        }
    }

    public void onRestart(Activity activity) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "生命周期onRestart>>>>>>>>>");
        YSDKApi.onRestart(activity);
    }

    public void onNewIntent(Intent intent) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "生命周期onNewIntent>>>>>>>>>");
        YSDKApi.handleIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "生命周期onActivityResult>>>>>>>>>");
        // The activity argument is not used; only the codes and data reach YSDK.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重写SensorEventListener监听类，并实现两个回调方法
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        //   传感器数值有变化时就会执行这个方法
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Accelerometer values are in m/s² on the x, y and z axes.
            float xValue = event.values[0];
            float yValue = event.values[1];
            float zValue = event.values[2];
            int threshold = 17;
            // Any single axis over 17 counts as a shake: x = -18.2 gives 18.2 > 17 and triggers,
            // while a device at rest reads about 9.8 on one axis and does not.
            if (Math.abs(xValue) > threshold || Math.abs(yValue) > threshold
                    || Math.abs(zValue) > threshold) {
                //摇一摇开启时弹出浮窗
                if (isShake) {
                    // Uses the context and vibrator recorded by the entry methods and initSdk.
                    Helper.openShakeFloat(context, vibrator);
                } else {
                    return;
                }
            }

        }

        // Accuracy changes are ignored; only value changes matter.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
}
