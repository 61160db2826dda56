/*
 * Holds the server endpoints. Each one is BASE_URL plus a path that ends in "?sign=", so callers
 * append the computed signature directly, as in FLOAT_PARAMS + sign. Changing BASE_URL moves every
 * endpoint at once, because all of them are built from it when the class is initialized.
 */
package com.rallator.sdk.tools;

public class StaticVariable {

    public static final String BASE_URL = "https://api.gamesdk.example/v3";
    /**
     * InterTool posts the float-window state request here, and the reply carries the timestamps
     * used for the red-dot flags.
     */
    public static final String FLOAT_PARAMS = BASE_URL + "/user/checkdatastate?sign=";
    public static final String INIT_SDK = BASE_URL + "/game/init?sign=";
    public static final String LOGIN_URL = BASE_URL + "/user/login?sign=";
    public static final String LOGIN_CHECK_URL = BASE_URL + "/ysdk/login?sign=";
    public static final String SDK_EXSIT = BASE_URL + "/user/user_logout?sign=";
    public static final String PASS_SER = BASE_URL + "/user/creategamerole?sign=";
    public static final String PAY_CHECK_CER_URL = BASE_URL + "/pay/fcm/identify?sign=";
    public static final String PAY_CHECK_LIMIT_URL = BASE_URL + "/pay/fcm/money?sign=";
    public static final String PAY_URL = BASE_URL + "/ysdk/payinit?sign=";
    public static final String GET_CHECKCODE = BASE_URL + "/user/sms?sign=";
    public static final String GET_CHECKCODE_NOLOGIN = BASE_URL + "/user/smsnologin?sign=";
    public static final String FIND_PASSWORD = BASE_URL + "/user/resetpassnologin?sign=";
    public static final String MODIFY_PWD = BASE_URL + "/user/resetpass?sign=";
    public static final String REGISTER_URL = BASE_URL + "/user/register?sign=";
    public static final String FASTRE_URL = BASE_URL + "/user/quickreg?sign=";
    public static final String BANG_PHONE = BASE_URL + "/user/setphone?sign=";
    public static final String CER_URL = BASE_URL + "/user/setidcard?sign=";
    public static final String BANG_QQ = BASE_URL + "/user/setinfo?sign=";
    /**
     * InterTool posts the device identifiers here to get the accounts linked to this device.
     */
    public static final String GET_ACCOUNTS = BASE_URL + "/user/deviceuser?sign=";
    public static final String UNBIND_PHONE = BASE_URL + "/user/unbind_mobile?sign=";
    public static final String FIND_PHONE_ACCOUNTS = BASE_URL + "/user/phoneuser?sign=";
    public static final String USER_PAYLIST = BASE_URL + "/pay/paylist?sign=";
    public static final String USER_PAYPOST = BASE_URL + "/pay/payinit?sign=";
}
