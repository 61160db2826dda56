/*
 * Tests the YSDK login path, which init(0) selects, together with logout, the prompt for an
 * expired login and the exit dialog. The YSDKApi stub answers logins at once, and its
 * setNextLoginFlag lets a test force a failure. The GDTAction stub records tracking actions, and
 * server keeps the last body sent to each path, so tests can see which account type reached
 * /ysdk/login.
 */
package com.rallator.sdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.qq.gdt.action.GDTAction;
import com.rallator.sdk.bean.RoleInfo;
import com.rallator.sdk.inter.ExitCallBackListener;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YSDK login and logout, the expired-login prompt and the exit dialogs. */
public class YsdkLoginTest extends SdkTestBase {

	/** login as the game calls it; YSDK's choice dialog answers with the given item (0 QQ, 1 WeChat). */
	private void chooseInLoginDialog(int item) {
		// sdk.login first shows a choice dialog whose item 0 is "QQ登录". Clicking an item starts
		// the YSDK login for that platform.
		sdk.login(game);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("QQ登录", shadowOf(choice).getItems()[0].toString());
		shadowOf(choice).clickOnItem(item);
	}

	@Test
	public void aNewQqPlayerIsRegisteredAndAValidWeChatTokenGoesStraightToTheCheck() {
		init(0);
		chooseInLoginDialog(0);
		String login = await("login ");
		assertEquals(login, "login " + game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE).getInt("uid", 0)
				+ " " + game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE).getString("login_sign", "")
				+ " " + game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE).getInt("login_tstamp", 0));
		// A QQ player new to the server gets an account, and the SDK's last tracked action is
		// REGISTER.
		assertTrue(server.bodies.get("/ysdk/login").contains("\"ysdk_account_type\":\"qq\""));
		assertTrue(GDTAction.actions.get(GDTAction.actions.size() - 1).startsWith("REGISTER"));

		sdk.logout(game);
		events.clear();
		// A WeChat login made straight through YSDKApi while isLoginFirst is true sends no event
		// to the game. It only marks the token valid.
		XDSdk.isLoginFirst = true;
		YSDKApi.login(YSDKApi.PLATFORM_WX);
		settle();
		assertTrue(events.toString(), events.isEmpty());
		assertTrue(XDSdk.loginTokenValid);
		// Dialogs are reset so that the check below sees only what this sdk.login shows. With a
		// valid token, it shows a progress dialog instead of the choice dialog and sends the
		// WeChat record to the server.
		ShadowAlertDialog.reset();
		sdk.login(game);
		await("login ");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertTrue(server.bodies.get("/ysdk/login").contains("\"ysdk_account_type\":\"wx\""));
	}

	@Test
	public void aYsdkErrorFlagOrAServerRefusalFailsTheLogin() {
		init(0);
		// Flag 2002 from the stub makes the login fail with the cancelled-authorisation message.
		YSDKApi.setNextLoginFlag(2002);
		chooseInLoginDialog(1);
		assertEquals("loginFailed 用户取消授权，请重试", await("loginFailed"));

		events.clear();
		// Requests are signed with a different key, so the server's sign check refuses them with
		// "签名错误" and the SDK stays logged out.
		server.appKey = "another key";
		chooseInLoginDialog(1);
		assertEquals("loginFailed 签名错误", await("loginFailed"));
		assertFalse(XDSdk.hasLogin);
	}

	@Test
	public void logoutEndsTheYsdkLoginAndIsIgnoredWhenNotLoggedIn() {
		init(0);
		sdk.logout(game);
		// A logout before any login still adds one event, whose text is not checked here.
		assertEquals(1, events.size());

		chooseInLoginDialog(0);
		await("login ");
		sdk.logout(game);
		assertEquals("logout", events.get(events.size() - 1));
		assertFalse(XDSdk.loginTokenValid);
		assertFalse(XDSdk.hasLogin);
		// Logout clears the stub's login record, so getLoginRecord gives 0.
		assertEquals(0, YSDKApi.getLoginRecord(new UserLoginRet()));
	}

	@Test
	public void anExpiredLoginIsPromptedAndConfirmingLogsOut() {
		init(1);
		// The server maps no token "expired" to an account, so it answers errno 2 "登录已过期" on its
		// other /user/, /pay/ and /ysdk/ paths. Here that leads setRoleInfo to the prompt.
		game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
		RoleInfo role = new RoleInfo();
		role.setType(43);
		sdk.setRoleInfo(game, role);
		awaitTrue(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录已过期，请重新登录", shadowOf(prompt).getMessage().toString());
		click(prompt, AlertDialog.BUTTON_POSITIVE);
		assertEquals("logout", events.get(events.size() - 1));
	}

	@Test
	public void exitLeavesAtOnceBeforeInitAndAsksAfterIt() {
		ExitCallBackListener exit = new ExitCallBackListener() {
			@Override
			public void callback(int code, String msg) {
				events.add("exit " + code + " " + msg);
			}
		};
		// Before init, exitSDK answers code 6 at once with no dialog.
		sdk.exitSDK(game, exit);
		assertEquals("exit 6 exit game", events.get(0));

		// After init, exitSDK asks first: the positive button gives 6, and the negative button
		// gives 7 and keeps the game running.
		init(1);
		sdk.exitSDK(game, exit);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("exit 6 exit game", events.get(events.size() - 1));

		init(0);
		sdk.exitSDK(game, exit);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("exit 7 continue game", events.get(events.size() - 1));
	}
}
