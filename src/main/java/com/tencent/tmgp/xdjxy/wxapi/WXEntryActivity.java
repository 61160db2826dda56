/*
 * Lets the YSDK base activity handle the WeChat callback first, then, when MINI_PROGRAM_TAG is
 * set, closes itself and passes itself to UnifiedPay.sendTag.
 */
package com.tencent.tmgp.xdjxy.wxapi;

import android.os.Bundle;

import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.UnifiedPay;
import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(MainApplication.MINI_PROGRAM_TAG){
			// finish() only schedules the close, so sendTag below still runs with this activity.
			finish();
			UnifiedPay.sendTag(this);
		}
	}
}
