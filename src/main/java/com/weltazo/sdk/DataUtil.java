/*
 * Forwards app lifecycle, registration and purchase events to GDT reporting. applicationOnCreate
 * must run first. It stores the SDK type from ConfigData in TYPE_CURRENT and initializes GDTHelper
 * only when that type is "gdt". Otherwise GDTHelper stays uninitialized, and the calls that
 * onResume, setRegister and setPurchase make to it do nothing.
 */
package com.weltazo.sdk;

import android.app.Activity;
import android.content.Context;

import com.rallator.sdk.tools.LogUtils;
import com.rallator.sdk.tools.StatusCode;

import java.util.Map;

/*
 * 数据分析类
 */
public class DataUtil {
	
	public static final String TAG = "DataUtil";
	
	private static final String TYPE_GDT = "gdt";
	
	/**
	 * Holds "normal" until applicationOnCreate overwrites it with the configured type.
	 */
	private static String TYPE_CURRENT = "normal";
	
	public static void applicationOnCreate(Context context) {
		LogUtils.i(StatusCode.LOG_LEVEL_TOP, "=========applicationOnCreate===========");
		
		TYPE_CURRENT = ConfigData.getSdkType(context);
		setLog("sdk current type: " + TYPE_CURRENT);
		
		/*
		 * 广点通 全局初始化
		 */
		if(TYPE_CURRENT.equals(TYPE_GDT)) {
			GDTHelper.init(context);
		}
	}
	
	public static void onCreate(Activity context) {
		setLog("onCreate");
	}
	
	/*
	 * 每个onResume的回调
	 */
	public static void onResume(Activity context) {
		setLog("onResume");
		// Called on every resume regardless of type; GDTHelper drops it unless its init succeeded.
		GDTHelper.startApp();
	}
	
	/*
	 * 注册回调
	 */
	public static void setRegister(Activity context,Map<String,String> extralData) {
		setLog("setRegister");
		String uid = extralData.get("userid");
		GDTHelper.register(uid);
	}
	
	/*
	 * 充值回调
	 */
	public static void setPurchase(Context context,Map<String,String> extralData) {
		setLog("setPurchase");
		
		//------广点通
		try {
			// A missing or non-numeric "amount" throws, is logged, and reports nothing; the amount
			// is passed in whole units and GDTHelper multiplies it by 100.
			int amount = Integer.parseInt(extralData.get("amount"));
			GDTHelper.pay(amount);
		} catch (Exception e) {
			setLog("get Exception:" + e.getMessage());
		}
	}
	
	private static void setLog(String msg) {
		LogUtils.i(StatusCode.LOG_LEVEL_TOP, "data util --> " + msg);
	}
}
