/*
 * Stand-in for YSDK's entry class (QQ / WeChat sign-in and billing service), which can't be had
 * here. Login records a login for the chosen platform and tells the UserListener; getLoginRecord
 * gives that record; recharge answers unpaid unless a test's own call says otherwise.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class YSDKApi {
	public static final int PLATFORM_QQ = 1;
	public static final int PLATFORM_WX = 2;

	private static UserListener userListener;
	private static UserLoginRet record;
	private static final Map<Integer, String> openIds = new HashMap<>();
	private static int nextLoginFlag = 0;
	private static boolean nextRechargePaid = false;

	public static void onCreate(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void onRestart(Activity activity) {
	}

	public static void handleIntent(Intent intent) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void setBuglyListener(BuglyListener listener) {
	}

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	/** A test's own call: the next login answers this error flag instead of logging in. */
	public static void setNextLoginFlag(int flag) {
		nextLoginFlag = flag;
	}

	/** A test's own call: the next recharge answers paid. */
	public static void setNextRechargePaid(boolean paid) {
		nextRechargePaid = paid;
	}

	public static void login(int platform) {
		UserLoginRet ret = new UserLoginRet();
		ret.flag = nextLoginFlag;
		nextLoginFlag = 0;
		if (ret.flag == 0) {
			if (!openIds.containsKey(platform)) {
				openIds.put(platform, UUID.randomUUID().toString().replace("-", ""));
			}
			ret.platform = platform;
			ret.open_id = openIds.get(platform);
			ret.pf = platform == PLATFORM_WX ? "wechat" : "qq";
			ret.pf_key = UUID.randomUUID().toString();
			ret.access_token = UUID.randomUUID().toString();
			ret.pay_token = UUID.randomUUID().toString();
			record = ret;
		}
		if (userListener != null) {
			userListener.OnLoginNotify(ret);
		}
	}

	public static int getLoginRecord(UserLoginRet ret) {
		if (record == null) {
			return 0;
		}
		ret.flag = record.flag;
		ret.platform = record.platform;
		ret.open_id = record.open_id;
		ret.pf = record.pf;
		ret.pf_key = record.pf_key;
		ret.access_token = record.access_token;
		ret.pay_token = record.pay_token;
		return record.platform;
	}

	public static void logout() {
		record = null;
	}

	public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
								String ysdkExt, PayListener listener) {
		PayRet ret = new PayRet();
		ret.ret = 0;
		ret.payState = nextRechargePaid ? 0 : 1;
		nextRechargePaid = false;
		listener.OnPayNotify(ret);
	}
}
