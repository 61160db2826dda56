/*
 * Fetches float-window state and the accounts already linked to this device from the server, and
 * stores the results in the SDK's private SharedPreferences. Each public entry point builds a JSON
 * body and signs it with DesTool. It then posts the body through HttpTool with a request code, and
 * the HttpCallBackListener callbacks use that code to route the reply to its handler. The float
 * reply compares server timestamps with stored ones to set red-dot flags, then shows the float
 * view. The accounts reply fills the static account list and saves it.
 */
package com.rallator.sdk.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.weltazo.sdk.MdidHelper;
import com.rallator.sdk.XDSdk;
import com.rallator.sdk.bean.DevAccountsBean;
import com.rallator.sdk.bean.FloatBean;
import com.rallator.sdk.inter.HttpCallBackListener;
import com.rallator.sdk.params.ComParams;
import com.rallator.sdk.params.DevAccountsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterTool implements HttpCallBackListener {

    /**
     * Single shared instance; it is created lazily and never reset, so the Activity given on the
     * first getInstance call stays until getFloatParams replaces it.
     */
    public static InterTool instance = null;
    /**
     * Raw "userlist" value last read by doGetAccountList; null means nothing was stored yet.
     */
    public static String stringlist;
    /**
     * Static and never cleared here, so each accounts reply appends to whatever entries are
     * already present.
     */
    public static List<HashMap<String, String>> list = new ArrayList<>();
    public static List<HashMap<String, String>> slist = new ArrayList<>();
    public SharedPreferences sharedPreferences;
    public Activity context;
    public String pUrl;
    public String cUrl;
    public String eUrl;
    /**
     * Request codes sent with each post and returned unchanged to onHttpSuccess/onHttpError, which
     * branch on them.
     */
    private static final int REQUEST_INIT = 0;
    private static final int REQUEST_FLOAT = 1;
    private static final int REQUEST_ACCOUNT = 2;

    InterTool(Activity context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(StatusCode.DATA_KEY, Context.MODE_PRIVATE);
    }

    public static InterTool getInstance(Activity context) {
        if (instance == null) {
            instance = new InterTool(context);
        }
        return instance;
    }

    //*****************************************************获取悬浮窗的参数************************************************************************


    public void getFloatParams(Activity context) {
        LogUtils.i(StatusCode.LOG_LEVEL_TOP, "获取悬浮窗信息>>>>>>>");
        // Swaps in the caller's Activity so the later showFloatView call uses the current screen.
        this.context = context;
        getFloatParamsTask();
    }

    private void getFloatParamsTask() {
        ComParams comParams = new ComParams();
        // An empty token is sent when none is stored.
        comParams.setToken(sharedPreferences.getString("token", ""));
        String params = GsonUtils.GsonString(comParams);
        // The signature is computed over the exact JSON body that gets posted, then appended to an
        // endpoint URL that ends in "sign=".
        String sign = DesTool.getSign(context, params, sharedPreferences);
        String url = StaticVariable.FLOAT_PARAMS + sign;
        HttpTool.getInstance().postJson(REQUEST_FLOAT, url, params, this);
    }

    protected void getFloatDataSuccess(String json) {
        LogUtils.i(StatusCode.LOG_LEVEL_COMMON, "FloatParamsTask back>>>>>" + json);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // errno "1" is the success marker; any other value only logs msg.
        if (GsonUtils.getNoteGsonString(json, "errno").equals("1")) {
            FloatBean floatBean = GsonUtils.GsonToBean(json, FloatBean.class);
            // Stored times are strings parsed as ints. For example, a stored "100" and a server
            // recommand_time of 150 give 100 < 150, so isred becomes 1 and "150" is saved below. A
            // non-numeric stored value would make parseInt throw.
            if (Integer.parseInt(sharedPreferences.getString("recommend_update_time", "0")) < floatBean.data.recommand_time) {
                editor.putInt("isred", 1);
            }
            if (Integer.parseInt(sharedPreferences.getString("ac_update_time", "0")) < floatBean.data.last_news) {
                editor.putInt("isred_ac", 1);
            }
            if (Integer.parseInt(sharedPreferences.getString("peck_update_time", "0")) < floatBean.data.last_gift) {
                editor.putInt("isred_peck", 1);
            }
            // This check uses != rather than <, so any change in last_message sets the flag,
            // including a smaller value.
            if (sharedPreferences.getInt("message_update_time", 0) != floatBean.data.last_message) {
                editor.putInt("isred_mes", 1);
            }

            if (sharedPreferences.getInt("service_update_time", 0) < floatBean.data.last_service_message) {
                editor.putInt("isred_kf", 1);
            }

            // Saving the new stamps means the next reply flags only values past these. The flags
            // themselves are only ever set to 1 here.
            editor.putInt("message_update_time", floatBean.data.last_message);
            editor.putInt("service_update_time", floatBean.data.last_service_message);
            editor.putString("recommend_update_time", String.valueOf(floatBean.data.recommand_time));
            editor.putString("ac_update_time", String.valueOf(floatBean.data.last_news));
            editor.putString("peck_update_time", String.valueOf(floatBean.data.last_gift));
            // commit writes synchronously, so the flags are on disk before the float view is
            // shown.
            editor.commit();
            XDSdk.getInstance(context).showFloatView();
        } else {
            LogUtils.i(StatusCode.LOG_LEVEL_TOP, "FloatParamsTask:" + GsonUtils.getNoteGsonString(json, "msg"));
            XDSdk.getInstance(context).showFloatView();
        }
    }

    //**********************************************获取账号列表************************************************************************
    public void doGetAccountList(Context context) {
        stringlist = sharedPreferences.getString("userlist", null);
        // The server is queried only when no list has been stored.
        if (stringlist == null) {
            getAccountTask();
        }
    }

    private void getAccountTask() {
        DevAccountsParams params = new DevAccountsParams();
        params.setChannel_ad_id(sharedPreferences.getInt("channel_ad_id", Tool.getConfigId(context, StatusCode.CONFIG_NAME_CHANNELID)));
        // Java evaluates the default arguments before getString runs, so getRandomId, getImei and
        // getMac execute even when a stored value exists.
        params.setRandom_id(sharedPreferences.getString("random_id", ApkInfo.getRandomId(context, sharedPreferences)));
        params.setImei(sharedPreferences.getString("imei", ApkInfo.getImei(context)));
        params.setMac(sharedPreferences.getString("mac", ApkInfo.getMac(context)));
        params.setOaid(MdidHelper.getOaid());
        String p = GsonUtils.GsonString(params);
        String url = StaticVariable.GET_ACCOUNTS + DesTool.getSign(context, p, sharedPreferences);
        HttpTool.getInstance().postJson(REQUEST_ACCOUNT, url, p, this);
    }

    protected void getAccountDataSuccess(String json) {
        LogUtils.i(StatusCode.LOG_LEVEL_COMMON, "GetAccountTask back>>>>>>>" + json);
        if (GsonUtils.getNoteGsonString(json, "errno").equals("1")) {
            DevAccountsBean devAccountsBean = GsonUtils.GsonToBean(json, DevAccountsBean.class);
            getAccount(devAccountsBean.data.accounts_list);
        } else {
            LogUtils.w(StatusCode.LOG_LEVEL_COMMON, "get accounts erro:" + GsonUtils.getNoteGsonString(json, "msg"));
        }
    }

    private void getAccount(List<String> accountslist) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        HashMap<String, String> map;
        for (int i = 0; i < accountslist.size(); i++) {
            map = new HashMap<>();
            map.put("username", accountslist.get(i));
            map.put("userpass", "");
            list.add(map);
        }
        // The whole static list is serialized, including entries from earlier replies.
        editor.putString("userlist", Tool.UserList2String(list));
        // With an empty list, the "userlist" key is still written, but name and password keep
        // their old values. Otherwise the first account becomes the default login, with an empty
        // password.
        if (list.size() > 0) {
            editor.putString("name", list.get(0).get("username"));
            editor.putString("password", list.get(0).get("userpass"));
        }
        editor.commit();
    }

    @Override
    public void onHttpStart(int what) {

    }

    @Override
    public void onHttpSuccess(int what, String response) {
        // Replies for other codes, including REQUEST_INIT, are ignored on success.
        if (what == REQUEST_FLOAT) {
            getFloatDataSuccess(response);
        } else if (what == REQUEST_ACCOUNT) {
            getAccountDataSuccess(response);
        }
    }

    @Override
    public void onHttpError(int what, String erro) {
        // An init failure clears the init flag and reports INIT_FAIL to the SDK's init listener.
        if (what == REQUEST_INIT) {
            XDSdk.hasInit = false;
            XDSdk.inListener.callback(StatusCode.INIT_FAIL, "未知错误3");
        } else if (what == REQUEST_FLOAT) {
            // The float view is still shown when the request fails; account-list errors are
            // dropped.
            XDSdk.getInstance(context).showFloatView();
        }
    }

}
