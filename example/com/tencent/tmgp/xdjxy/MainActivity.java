/*
 * Demo game screen that drives the SDK. Five buttons map by index to login, pay, role report,
 * logout and exit. Every lifecycle callback of the activity is forwarded to the XDSdk instance
 * after the framework's own handling. onCreate hands the activity to the SDK, registers the user
 * listener and then starts initialisation. Login and init results come back through the listener
 * objects passed in and are printed to standard output.
 */
package com.tencent.tmgp.xdjxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rallator.sdk.XDSdk;
import com.rallator.sdk.bean.PaymentInfo;
import com.rallator.sdk.bean.RoleInfo;
import com.rallator.sdk.bean.User;
import com.rallator.sdk.inter.ExitCallBackListener;
import com.rallator.sdk.inter.InitCallBackListener;
import com.rallator.sdk.inter.PayCallBackListener;
import com.rallator.sdk.inter.UserCallBackListener;

/**
 * 示例游戏：把生命周期交给XDSdk，初始化并设置用户监听，按钮调用登录、支付、上报角色、注销和退出。
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		String[] names = {"登录", "支付", "上报角色", "注销", "退出"};
		for (int i = 0; i < names.length; i++) {
			// The loop variable is copied into a final local so each anonymous click listener
			// captures its own index; the third button always calls onButton(2).
			final int which = i;
			Button button = new Button(this);
			button.setText(names[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onButton(which);
				}
			});
			layout.addView(button);
		}
		setContentView(layout);

		// The user listener is registered before initSdk, so any login result produced during
		// initialisation already has a listener to reach.
		XDSdk sdk = XDSdk.getInstance(this);
		sdk.onCreate(this);
		sdk.setUserListener(this, new UserCallBackListener() {
			@Override
			public void onLoginSuccess(User user) {
				System.out.println("onLoginSuccess: " + user);
			}

			@Override
			public void onLoginFailed(String msg) {
				System.out.println("onLoginFailed: " + msg);
			}

			@Override
			public void onLogout() {
				System.out.println("onLogout");
			}
		});
		sdk.initSdk(this, new InitCallBackListener() {
			@Override
			public void callback(int code, String msg) {
				System.out.println("init callback: " + code + " " + msg);
			}
		});
	}

	/**
	 * Index 0 is login, 1 pay, 2 role report and 3 logout; any other value, here only 4, opens the
	 * exit flow.
	 */
	private void onButton(int which) {
		XDSdk sdk = XDSdk.getInstance(this);
		if (which == 0) {
			sdk.login(this);
		} else if (which == 1) {
			// Sample order: amount 6 in whole yuan, count 60, server 1. PayActivity later shows it
			// as "充值金额：6元" and sends server_id as the string "1".
			PaymentInfo info = new PaymentInfo();
			info.setAmount(6);
			info.setCount(60);
			info.setServerId(1);
			info.setGameRole("剑客");
			info.setExtraInfo("order-1");
			sdk.pay(this, info, new PayCallBackListener() {
				@Override
				public void callback(int code) {
					System.out.println("pay callback: " + code);
				}
			});
		} else if (which == 2) {
			RoleInfo role = new RoleInfo();
			role.setRoleId("1001");
			role.setServerId(1);
			role.setServerName("一区");
			role.setGameRole("剑客");
			role.setRoleLevel(1);
			// Type 43 is one of the report kinds listed on RoleInfo; vip, party name and balance
			// are left at null or 0.
			role.setType(43);
			sdk.setRoleInfo(this, role);
		} else if (which == 3) {
			sdk.logout(this);
		} else {
			sdk.exitSDK(this, new ExitCallBackListener() {
				@Override
				public void callback(int code, String msg) {
					System.out.println("exit callback: " + code + " " + msg);
					// Only code 6 closes the activity; any other code leaves it running.
					if (code == 6) {
						finish();
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle hook calls super first and then forwards the same event to the shared
		// XDSdk instance. The instance is fetched from getInstance each time rather than kept in a
		// field.
		XDSdk.getInstance(this).onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XDSdk.getInstance(this).onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		XDSdk.getInstance(this).onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		XDSdk.getInstance(this).onDestroy(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		XDSdk.getInstance(this).onRestart(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		XDSdk.getInstance(this).onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		XDSdk.getInstance(this).onActivityResult(this, requestCode, resultCode, data);
	}
}
