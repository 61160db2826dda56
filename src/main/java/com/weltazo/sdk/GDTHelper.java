/*
 * Wraps GDTAction event reporting behind the static isGDTinit flag. init reads the set id and
 * secret from ConfigData and sets the flag only when both are non-empty. startApp, register and
 * pay each build a JSONObject and send it through logAction. Each returns early until init has
 * succeeded, so calls made before init, or after a failed init, send nothing.
 */
package com.weltazo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.qq.gdt.action.GDTAction;
import com.rallator.sdk.tools.LogUtils;
import com.rallator.sdk.tools.StatusCode;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 广点通
 */
public class GDTHelper {
	
	/**
	 * Assigned only in init and never cleared, so once set it stays true for the process.
	 */
	private static boolean isGDTinit = false;
	
	public static void init(Context context) {
		//初始化
		String setId = ConfigData.getGDTSetId(context);
		String appSecret = ConfigData.getGDTAppSecret(context);
		setLog("*****************");
		setLog("setId: " + setId);
		// Logs only whether the secret is present, never its value.
		setLog("appSecret: " + (TextUtils.isEmpty(appSecret) ? "empty" : "***"));
		if(TextUtils.isEmpty(setId) || TextUtils.isEmpty(appSecret)) {
			setLog("GDT params error!");
			return;
		}
		isGDTinit = true;
		GDTAction.init(context, setId, appSecret);
		setLog("GDT init success!");
	}
	
	/*
	 * 激活
	 */
	public static void startApp() {
		
		if(!isGDTinit) return;
		
		try {
			JSONObject jsonObject = new JSONObject();
			// 自定义本次激活时长
			jsonObject.put("length_of_stay", 1);
			// Sends START_APP with length_of_stay 1 on each call, which means on every onResume
			// that DataUtil forwards.
			logAction("START_APP", jsonObject);
			setLog("GDT startApp!");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 注册回调
	 */
	public static void register(String uid) {
		if(!isGDTinit) return;
		
		try {
			JSONObject jsonObject = new JSONObject();
			// outer_action_id为游戏的用户账户id
			jsonObject.put("outer_action_id", uid);
			logAction("REGISTER", jsonObject);
			setLog("GDT register：" + uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 充值回调
	 */
	public static void pay(int amount) {
		if(!isGDTinit) return;
		
		try {
			// value is amount*100 in int arithmetic, so 6 becomes 600, and amounts above 21474836
			// wrap.
			JSONObject jsonObject = new JSONObject();
			// value为充值总金额（元转为分）
			jsonObject.put("value", amount*100);
			logAction("PURCHASE", jsonObject);
			setLog("GDT pay，amount:" + amount*100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private static void logAction(String actionType, JSONObject actionParam) {
		
		// Repeats the init check so that any caller sends nothing before init; a null or empty
		// action type is dropped.
		if(!isGDTinit) return;
		
		if(TextUtils.isEmpty(actionType)) return;
		GDTAction.logAction(actionType, actionParam);
	}
	
	private static void setLog(String msg) {
		LogUtils.i(StatusCode.LOG_LEVEL_TOP, msg);
	}
	
}
