/*
 * Reads channel parameters from the MetaConfig JSON for the context: the SDK type, the GDT action
 * set id and secret, and the JRTT app id and name. Every getter goes through getStringValue, which
 * yields "" when no config JSON is loaded. getSdkType falls back to "normal" when the value is
 * empty, and getJRTTAppId falls back to 0 when the value does not parse as an integer.
 */
package com.weltazo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.rallator.sdk.tools.LogUtils;
import com.rallator.sdk.tools.MetaConfig;
import com.rallator.sdk.tools.StatusCode;

/*
 * 获取渠道参数
 */
public class ConfigData {
	
	private static final String KEY_SDK_TAG = "sdk";
	
	//广点通 关键字
	private static final String KEY_GDT_USER_SET_ID = "gdt_action_set_id";
	private static final String KEY_GDT_APP_SECRET = "gdt_app_screct";
	
	//今日头条 key
	private static final String KEY_JRTT_METE_APP_ID = "jrtt_app_id";
	private static final String KEY_JRTT_APP_NAME = "jrtt_app_name";
	
	public static String getSdkType(Context context) {

		setLog("get mete config sdk data...");
		
		String type = getStringValue(context, KEY_SDK_TAG);
		// An empty or null value, including the "" returned when no config JSON is loaded, becomes
		// "normal", which DataUtil then compares against "gdt".
		if(TextUtils.isEmpty(type)) {
			setLog("sdk data is empty , set data as normal!!");
			type = "normal";
		}
		return type;
	}
	
	public static String getGDTSetId(Context context) {
		return getStringValue(context, KEY_GDT_USER_SET_ID);
	}
	
	public static String getGDTAppSecret(Context context) {
		return getStringValue(context, KEY_GDT_APP_SECRET);
	}
	
	public static int getJRTTAppId(Context context) {
		int appId = 0;
		// A parse failure leaves appId at 0: "123" gives 123, while "" or "abc" throws and gives
		// 0.
		try {
			String id = getStringValue(context, KEY_JRTT_METE_APP_ID);
			appId = Integer.valueOf(id);
		} catch (Exception e) {
		}
		return appId;
	}
	public static String getJRTTAppName(Context context) {
		return getStringValue(context, KEY_JRTT_APP_NAME);
	}

	private static String getStringValue(Context context, String key) {
		String result = "";
		// A missing config JSON yields "" and getString is not called.
		if(MetaConfig.instance(context).getJson() != null) {
			result = MetaConfig.instance(context).getString(key);
		}
		return result;
	}
	
	private static void setLog(String msg) {
		LogUtils.i(StatusCode.LOG_LEVEL_TOP, msg);
	}
}
