/*
 * Tests of sdk.pay for the two kinds of login. After ysdkLogin, the recharge result and the
 * server's order fields decide the outcome. After a union login, the player fills in
 * CertificateActivity and pays in PayActivity. The pay codes checked are 10 for paid and 11 for
 * not paid. The helpers wait on the main looper for views or started activities, because requests
 * finish on background threads.
 */
package com.rallator.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.qq.gdt.action.GDTAction;
import com.rallator.sdk.activity.CertificateActivity;
import com.rallator.sdk.activity.PayActivity;
import com.rallator.sdk.bean.PaymentInfo;
import com.rallator.sdk.inter.PayCallBackListener;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.UnifiedPay;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YSDK recharge and the union pay screens. */
public class PayTest extends SdkTestBase {

	/**
	 * A fixed order of amount 6 and count 60; the purchase event later expects value 600, the
	 * amount times 100.
	 */
	private void pay() {
		PaymentInfo info = new PaymentInfo();
		info.setAmount(6);
		info.setCount(60);
		info.setServerId(1);
		info.setGameRole("剑客");
		info.setExtraInfo("order-1");
		sdk.pay(game, info, new PayCallBackListener() {
			@Override
			public void callback(int code) {
				events.add("pay " + code);
			}
		});
	}

	/**
	 * Inits with 0 for ysdkCanSwitchLogin and picks the first item of the login choice dialog.
	 */
	private void ysdkLogin() {
		init(0);
		sdk.login(game);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		await("login ");
	}

	private void awaitShown(final Activity activity, final String text) {
		awaitTrue(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return find(activity.getWindow().getDecorView(), text) != null;
			}
		});
	}

	private void awaitStarted(final Activity from) {
		awaitTrue(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
	}

	@Test
	public void aYsdkRechargeReportsUnpaidAndPaidAfterTheServerConfirms() {
		ysdkLogin();
		pay();
		// The first recharge is left unpaid and reports 11; setNextRechargePaid makes the next one
		// pay, so the server callback is sent and 10 is reported.
		assertEquals("pay 11", await("pay"));

		events.clear();
		YSDKApi.setNextRechargePaid(true);
		pay();
		assertEquals("pay 10", await("pay"));
		assertTrue(server.paths.contains("/ysdk/paycallback"));
		assertEquals("PURCHASE {\"value\":600}", GDTAction.actions.get(GDTAction.actions.size() - 1));
	}

	@Test
	public void theServersOrderDecidesHowAYsdkPaymentGoesOn() {
		ysdkLogin();
		// With isPaySuccess the server confirms the order at once; with it false and canSwitch 1,
		// pay opens PayActivity showing the amount instead.
		server.isPaySuccess = true;
		pay();
		assertEquals("pay 10", await("pay"));

		server.isPaySuccess = false;
		server.canSwitch = 1;
		pay();
		awaitStarted(game);
		PayActivity payActivity = next(game, PayActivity.class);
		assertTrue(find(payActivity.getWindow().getDecorView(), "充值金额：6元") != null);

		events.clear();
		// An expired token gives not paid and a prompt to log in again.
		game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
		pay();
		assertEquals("pay 11", await("pay"));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录已过期，请重新登录", shadowOf(prompt).getMessage().toString());
	}

	@Test
	public void aUnionPaymentIsCertifiedOnceAndPaidThroughWeChat() {
		init(1);
		login("dave", "pw4");
		pay();
		CertificateActivity certificate = next(game, CertificateActivity.class);
		awaitShown(certificate, "提交");
		// Fields are filled by index: 0 is the name and 1 the ID number.
		type(certificate, 0, "张三");
		type(certificate, 1, "110101199001011234");
		click(certificate, "提交");
		awaitStarted(certificate);
		PayActivity payActivity = next(certificate, PayActivity.class);
		click(payActivity, "微信支付");
		awaitTrue(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				// The test waits for this flag before building the entry activity that reports the
				// result.
				return MainApplication.MINI_PROGRAM_TAG;
			}
		});
		Robolectric.buildActivity(com.tencent.tmgp.xdjxy.wxapi.WXEntryActivity.class).setup();
		assertEquals("pay 11", events.get(events.size() - 1));
		assertTrue(payActivity.isFinishing());

		// The second payment goes from CertificateActivity straight to PayActivity without typing,
		// so the identity is asked for only once.
		pay();
		certificate = next(game, CertificateActivity.class);
		awaitStarted(certificate);
		payActivity = next(certificate, PayActivity.class);
		// Marks the next unified payment as paid, so this round ends with 10 and a purchase event.
		UnifiedPay.setNextPaid(true);
		click(payActivity, "微信支付");
		awaitTrue(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return MainApplication.MINI_PROGRAM_TAG;
			}
		});
		Robolectric.buildActivity(com.tencent.tmgp.lshmj.wxapi.WXEntryActivity.class).setup();
		assertEquals("pay 10", events.get(events.size() - 1));
		assertEquals("PURCHASE {\"value\":600}", GDTAction.actions.get(GDTAction.actions.size() - 1));
	}

	@Test
	public void anEmptyFormIsRefusedAndCancelOrCloseReportNotPaid() {
		init(1);
		pay();
		// Without a union login, pay starts no activity.
		assertNull(shadowOf(game).getNextStartedActivity());

		login("erin", "pw5");
		pay();
		CertificateActivity certificate = next(game, CertificateActivity.class);
		awaitShown(certificate, "提交");
		int requests = server.paths.size();
		click(certificate, "提交");
		assertEquals("姓名和身份证号码不能为空", ShadowToast.getTextOfLatestToast());
		// An empty form shows a toast and sends no request, which is checked by the request count
		// staying the same.
		assertEquals(requests, server.paths.size());
		click(certificate, "取消");
		assertEquals("pay 11", events.get(events.size() - 1));

		events.clear();
		type(certificate, 0, "李四");
		type(certificate, 1, "110101199001015678");
		click(certificate, "提交");
		awaitStarted(certificate);
		PayActivity payActivity = next(certificate, PayActivity.class);
		click(payActivity, "关闭");
		// Closing PayActivity must add exactly one not-paid event.
		assertEquals("[pay 11]", events.toString());
	}
}
