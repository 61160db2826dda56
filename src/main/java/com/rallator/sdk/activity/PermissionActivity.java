/*
 * Requests READ_PHONE_STATE. Once the system answers, it resumes SDK initialisation through
 * initStart whatever the grant result, then closes; the request code is not checked.
 */
package com.rallator.sdk.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.rallator.sdk.XDSdk;
import com.rallator.sdk.tools.LogUtils;
import com.rallator.sdk.tools.StatusCode;

/**
 * @Desc 申请READ_PHONE_STATE权限，无论是否授权都继续初始化
 */
public class PermissionActivity extends Activity {
	private static final int REQUEST_PHONE_STATE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestPermissions is the runtime permission API available from Android 6.0 onward.
		requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LogUtils.i(StatusCode.LOG_LEVEL_TOP, "权限申请结果返回，继续初始化>>>>>>");
		XDSdk.getInstance(this).initStart();
		finish();
	}
}
