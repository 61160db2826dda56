/*
 * Obtains the device OAID through the MIIT mdid SDK and caches it in the "sdk_info"
 * SharedPreferences under "oaid". init loads any saved value first and then starts the SDK. The
 * SDK's OnSupport callback fetches a new OAID only when none is cached, persists it through
 * setOaidSp and shuts the supplier down. Until the callback runs, getOaid returns the cached value
 * or "", and it returns null if init never ran.
 */
package com.weltazo.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MdidHelper {
    
    public static final String STR_OAID = "oaid";//oaid 保存键
    
	/**
	 * Assigned in init; while it is null, setOaidSp saves nothing.
	 */
	private static SharedPreferences sharedPreferences;

    private static String OAID;
    private static final String TAG = "MdidHelper";
    
    private static final String SP_NAME = "sdk_info";
    
    /*
     * 初始化mdid，读取已保存的oaid
     */
    public static void init(Application application) {
    	try {
    		sharedPreferences = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        	OAID = sharedPreferences.getString(STR_OAID, "");
        	
        	setLog("mdid 初始化");
    		JLibrary.InitEntry(application);
    		MdidSdkHelper.InitSdk(application, true, new IIdentifierListener() {
    			@Override
    			public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
    				
    				// A cached OAID wins, and the supplier is left untouched.
    				if(!TextUtils.isEmpty(OAID)) {
    					setLog("odid已存在：" + OAID);
    					return;
    				}
    				
    				setLog("获取odid");
    				if(idSupplier == null) {
    					setLog("获取odid失败，idSupplier为空");
    					return;
    				}
    				
    				// Whatever getOAID returns is cached and persisted; if that is empty, the next
    				// init fetches again because the check above sees an empty value.
    				OAID = idSupplier.getOAID();
    				setOaidSp(OAID);
    				setLog(isSupport + " ," +"OAID--->: " + OAID);
    				idSupplier.shutDown();
    			}
    		});
		} catch (Throwable e) {
			// Catching Throwable covers Errors as well as Exceptions, so init never propagates a
			// failure.
			setLog("mdid error: " + e.getMessage());
		}
    }
    
    /*
     * 获取oaid
     */
    public static String getOaid() {
    	setLog("getOaid--->: " + OAID);
    	return OAID;
    }
    
    private static void setOaidSp(String oaid) {
    	//保存oaid
        if(sharedPreferences != null) {
        	SharedPreferences.Editor editor = sharedPreferences.edit();
        	editor.putString(STR_OAID, oaid);
        	// commit writes synchronously, and its success result is ignored.
        	editor.commit();
        }
    }
    
    private static void setLog(String msg) {
    	Log.i(TAG, msg);
    }
}
