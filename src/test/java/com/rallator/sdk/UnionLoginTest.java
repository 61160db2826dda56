/*
 * Tests the username-and-password login path of the SDK against the in-memory SdkServer, from the
 * login screen through to the float view that appears once a player is logged in. Each test calls
 * init(1) before anything else, and logs in through the base class's helpers. Results are checked
 * in three places: the callback strings collected in events, the shared preferences named
 * "xdsdk_info", and the requests that server recorded. events is cleared between phases, so
 * index-based checks only see the later phase.
 */
package com.rallator.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.rallator.sdk.activity.LoginActivity;
import com.rallator.sdk.tools.InterTool;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The union login screen, the device's accounts and the float view. */
public class UnionLoginTest extends SdkTestBase {

	/**
	 * Polls through awaitTrue, because the float button is not yet present when login returns;
	 * checks on it must wait first.
	 */
	private void awaitFloatButton() {
		awaitTrue(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return floatButton() != null;
			}
		});
	}

	/**
	 * Finds the view with the text "助手" in the game's window. The result is null once the float
	 * view is gone, as the tests after logout and closeFloatView rely on.
	 */
	private View floatButton() {
		return find(game.getWindow().getDecorView(), "助手");
	}

	@Test
	public void aNewPlayerLogsInAndAgainWithTheSavedName() {
		init(1);
		String first = login("alice", "pw1");
		awaitFloatButton();
		// The login event has the form "login uid sign tstamp", and each part must equal what the
		// SDK saved.
		SharedPreferences sp = game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE);
		assertEquals(first, "login " + sp.getInt("uid", 0) + " " + sp.getString("login_sign", "") + " "
				+ sp.getInt("login_tstamp", 0));
		assertTrue(sp.getString("userlist", "").contains("\"username\":\"alice\""));
		// No stored preference value may contain the password.
		assertFalse(sp.getAll().toString().contains("pw1"));

		sdk.logout(game);
		assertEquals("logout", events.get(events.size() - 1));
		assertNull(floatButton());
		events.clear();
		LoginActivity again = openLogin();
		assertEquals("alice", ((android.widget.EditText) find(again.getWindow().getDecorView(), "alice")).getText().toString());
		click(again, "登录");
		// "login " is six characters, so the space found from index 6 ends the uid: "login 10001
		// ab 17" gives "login 10001". The second login must therefore keep the uid, while its sign
		// and time may differ.
		assertTrue(await("login").startsWith(first.substring(0, first.indexOf(' ', 6))));
	}

	@Test
	public void aWrongPasswordAnEmptyFieldAndCloseDoNotLogIn() {
		init(1);
		login("alice", "pw1");
		events.clear();
		LoginActivity login = openLogin();
		// Field 1 takes the password. The server answers "密码错误" for a known name with a different
		// password, and the screen stays open.
		type(login, 1, "wrong");
		click(login, "登录");
		settle();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		// The request count is taken before the empty-field attempt, to show that an empty field
		// is refused without contacting the server.
		int requests = server.paths.size();
		type(login, 1, "");
		click(login, "登录");
		settle();
		assertEquals("帐号和密码不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, server.paths.size());

		// Closing the screen reports a cancelled login as loginFailed.
		click(login, "关闭");
		assertEquals("loginFailed 用户取消登录", events.get(0));
		assertTrue(login.isFinishing());
	}

	@Test
	public void withNoSavedListTheDevicesAccountsAreFetched() {
		init(1);
		login("bob", "pw2");
		// Removing the saved list and clearing InterTool.list makes the login screen fetch
		// /user/deviceuser. That path names every account registered with the same random_id, and
		// the name is stored with an empty userpass.
		game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE).edit().remove("userlist").commit();
		InterTool.list.clear();
		openLogin();
		SharedPreferences sp = game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE);
		assertEquals("[{\"userpass\":\"\",\"username\":\"bob\"}]", sp.getString("userlist", null));
	}

	@Test
	public void theFloatViewShowsNewPagesAndOpensThem() {
		init(1);
		login("carol", "pw3");
		awaitFloatButton();
		ViewGroup floatLayout = (ViewGroup) floatButton().getParent();
		// The second child of the button's parent is the red dot for unseen pages.
		View redDot = floatLayout.getChildAt(1);
		assertEquals(View.VISIBLE, redDot.getVisibility());

		floatLayout.performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// Menu item 1 is the gift page, marked new.
		assertEquals("礼包 (新)", shadowOf(menu).getItems()[1].toString());
		shadowOf(menu).clickOnItem(1);
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The page opened is the gift_url that /game/init sent, and opening it sets isred_peck to
		// 0.
		assertTrue(page.getData().toString().endsWith("/v3/page/gift"));
		assertEquals(0, game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE).getInt("isred_peck", 1));

		sdk.closeFloatView();
		assertNull(floatButton());
	}

	@Test
	public void aShakeShowsTheFloatViewOnlyWhenShakeIsOn() {
		// The accelerometer is added before init and onResume, so that it already exists when the
		// SDK is set up.
		SensorManager sensorManager = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).addSensor(accelerometer);
		init(1);
		sdk.onResume(game);
		float[] shake = {20f, 0f, 9.8f};
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
		// A shake with isShake false shows no float view.
		assertNull(XDSdk.mFloatView);

		XDSdk.isShake = true;
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
		// With isShake true, the same shake vibrates for 200 ms and shows the float button.
		assertEquals(200, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(floatButton() != null);
	}
}
