/*
 * Holds shared constants: the preference file name, config keys, log levels, and integer codes for
 * callbacks, pay channels, identity checks and webview modes. The integer codes from 0 to 49 do
 * not repeat across groups, so a value names exactly one constant. The free numbers 45 and 46 can
 * be used for a new code without a clash.
 */
package com.rallator.sdk.tools;

public class StatusCode {

    //通用
    public static final String SDK_VERSION = "1.1.0";
    /**
     * LogUtils keeps its own flag and does not read this one.
     */
    public static final boolean isDebug = false;//是否是测试模式
    /**
     * Name of the private SharedPreferences file that InterTool opens and keeps all cached state
     * in.
     */
    public static final String DATA_KEY = "xdsdk_info";//缓存key
    public static final int TOAST_SHOW_TIME = 2500;//吐司展示的时间
    public static final String CONFIG_NAME = "package_config";//初始配置文件
    public static final String CONFIG_NAME_APPKEY = "appKey";
    /**
     * Config key whose value is the fallback for channel_ad_id when that is not stored in
     * preferences.
     */
    public static final String CONFIG_NAME_CHANNELID = "channelAdId";//渠道号
    public static final String CONFIG_NAME_SIGN = "sign";
    /**
     * Callers pass these to LogUtils, whose output is the same for either value.
     */
    public static final int LOG_LEVEL_TOP = 19;//LOG优先级
    public static final int LOG_LEVEL_COMMON = 20;//LOG优先级

    //回调code
    public static final int INIT_FAIL = 0;
    public static final int INIT_SUCCESS = 1;
    public static final int LOGIN_SUCCESS = 2;
    public static final int LOGIN_CLOSE = 3;
    public static final int LANDSCAPE = 4;
    public static final int PORTRAIT = 5;
    public static final int EXIT_GAME = 6;
    public static final int CONTINUE_GAME = 7;
    public static final int CHECK_NAME = 8;
    public static final int CHECK_PASSWORD = 9;
    public static final int PAY_STATIC_SUCCESS = 10;
    public static final int PAY_STATIC_EXIT = 11;
    public static final int PAY_STATIC_ING = 12;
    public static final int OTHER_FAIL = 13;


    //用户操作上报标志
    public static final int TYPE_ENTER_SERVER = 42;//进入服务器
    public static final int TYPE_CREATE_ROLE = 43;//创建角色
    public static final int TYPE_LEVELUP = 44;//升级

    //cer相关信息
    public static final int CHECK_YYB_NAME = 39;
    public static final int CER_FROM_LOGIN_COMMON = 21;
    public static final int CER_FROM_LOGIN_TOBIND = 22;
    public static final int CER_TYPE_LOGIN_NO = 24;
    public static final int CER_TYPE_LOGIN_FORCE = 25;
    public static final int CER_TYPE_LOGIN_COMMON = 26;
    public static final int CER_TYPE_PAY_COMMON = 27;
    public static final int CER_TYPE_PAY_FORCE = 28;
    public static final int PAY_LIMIT_FORCE = 29;
    public static final int PAY_LIMIT_COMMON = 30;
    //进入CER
    public static final int CER_FROM_PAY = 23;

    //支付相关
    public static final int PAY_TAG_ALIPAY = 14;//支付宝
    public static final int PAY_TAG_YEEPAY = 15;//易宝支付
    public static final int PAY_TAG_WFTPAY = 16;//微富通支付
    public static final int PAY_TAG_UNIONPAY = 17;//银联支付
    public static final int PAY_TAG_ZWXPAY = 18;//中汇元网银支付
    public static final int PAY_TAG_XZFPAY = 40;//新支付宝支付
    public static final int PAY_TAG_WXGFPAY = 41;//微信官方支付
    public static final int PAY_TAG_XCXPAY = 47;//小程序微信支付
    public static final int PAY_TAG_CHINAPAY = 48;//常规微信支付
    public static final int PAY_TAG_CHALIPAY = 49;//常规支付宝支付

    //webview相关
    public static final int WEBVIEW_GOBACK_YES = 31;
    public static final int WEBVIEW_GOBACK_NO = 32;
    public static final int WEBVIEW_BAR_SHOW = 33;
    public static final int WEBVIEW_FROM_WEB = 34;
    public static final int WEBVIEW_FROM_MESSAGECENTER = 35;
    public static final int WEBVIEW_FROM_SERVICECENTER = 36;
    public static final int WEBVIEW_SHOW_TITLE = 37;
    public static final int WEBVIEW_FROM_LASTMESSAGE = 38;

}
