/*
 * Common setup for the SDK tests. Before each test it clears the static state that SDK classes
 * keep, starts the local SdkServer with the appKey from the asset config, builds a plain game
 * Activity and gets the XDSdk instance for it. Callbacks from init, login and pay are recorded as
 * text in events. The helpers drive the SDK the way a game and a player would, then idle the main
 * looper in a loop until the expected event, view or activity appears. Background HTTP threads
 * post their results there, and those posts run only when the test idles the looper.
 */
package com.rallator.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.gdt.action.GDTAction;
import com.rallator.sdk.activity.LoginActivity;
import com.rallator.sdk.bean.User;
import com.rallator.sdk.impl.InitImpl;
import com.rallator.sdk.impl.LoginImpl;
import com.rallator.sdk.impl.PassInfoImpl;
import com.rallator.sdk.impl.PayImpl;
import com.rallator.sdk.inter.InitCallBackListener;
import com.rallator.sdk.inter.UserCallBackListener;
import com.rallator.sdk.server.SdkServer;
import com.rallator.sdk.tools.InterTool;
import com.rallator.sdk.tools.MetaConfig;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The game's side of the SDK: a game Activity, the server stand-in and what the callbacks report. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected SdkServer server;
	protected Activity game;
	protected XDSdk sdk;
	/**
	 * Each callback appends a line such as "init 1 ..." or "pay 10"; tests match them by prefix.
	 */
	protected final List<String> events = new ArrayList<>();

	@Before
	public void startGame() throws Exception {
		// Static fields outlive a single test in the same JVM, so each is reset to keep one test's
		// state out of the next.
		XDSdk.instance = null;
		XDSdk.mFloatView = null;
		XDSdk.isShake = false;
		XDSdk.hasInit = false;
		XDSdk.hasLogin = false;
		XDSdk.isYsdkLogin = false;
		XDSdk.loginTokenValid = false;
		InitImpl.instance = null;
		LoginImpl.instance = null;
		LoginImpl.list.clear();
		PassInfoImpl.instance = null;
		PayImpl.instance = null;
		InterTool.instance = null;
		InterTool.list.clear();
		YSDKApi.logout();
		GDTAction.actions.clear();
		// The server uses the same appKey the SDK reads, so signatures match unless a test changes
		// the server's key.
		server = new SdkServer(MetaConfig.instance(RuntimeEnvironment.getApplication()).getString("appKey"));
		server.startAsProxy();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = XDSdk.getInstance(game);
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/** initSdk as a game calls it, with READ_PHONE_STATE granted and the user listener set. */
	protected void init(int ysdkCanSwitchLogin) {
		startInit(ysdkCanSwitchLogin);
		await("init");
	}

	protected void startInit(int ysdkCanSwitchLogin) {
		server.ysdkCanSwitchLogin = ysdkCanSwitchLogin;
		// Granting READ_PHONE_STATE keeps initSdk from opening the permission screen.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		sdk.setUserListener(game, new UserCallBackListener() {
			@Override
			public void onLoginSuccess(User user) {
				events.add("login " + user.getUid() + " " + user.getSign() + " " + user.getTstamp());
			}

			@Override
			public void onLoginFailed(String msg) {
				events.add("loginFailed " + msg);
			}

			@Override
			public void onLogout() {
				events.add("logout");
			}
		});
		sdk.initSdk(game, new InitCallBackListener() {
			@Override
			public void callback(int code, String msg) {
				events.add("init " + code + " " + msg);
			}
		});
	}

	protected LoginActivity openLogin() {
		sdk.login(game);
		LoginActivity login = next(game, LoginActivity.class);
		settle();
		return login;
	}

	/** The union login as a player does it on the login screen; returns the login event. */
	protected String login(String name, String password) {
		LoginActivity login = openLogin();
		type(login, 0, name);
		type(login, 1, password);
		click(login, "登录");
		String event = await("login");
		assertTrue(login.isFinishing());
		return event;
	}

	/** Runs the main looper until an event starting with prefix has come, and returns it. */
	protected String await(final String prefix) {
		awaitTrue(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return event(prefix) != null;
			}
		});
		// Returns the first match in list order, so an older event with the same prefix would win;
		// tests clear events between rounds.
		return event(prefix);
	}

	private String event(String prefix) {
		for (String event : events) {
			if (event.startsWith(prefix)) {
				return event;
			}
		}
		return null;
	}

	protected void awaitTrue(BooleanSupplier condition) {
		// Up to 200 rounds of idling plus a 50 ms sleep, about 10 seconds, before failing with the
		// events seen so far.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			sleep(50);
		}
		fail("waited in vain; events: " + events);
	}

	/** Runs the main looper until the server has answered the requests sent so far. */
	protected void settle() {
		// A fixed 500 ms pause lets background requests finish; only then does idle run the
		// results they posted.
		sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The next Activity that the SDK started from the given one, made and shown as the system would. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails unless the next started intent targets exactly the expected class; reading it
		// consumes it, so a second call sees the following one.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + " but got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void click(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			fail("no " + text);
		}
		view.performClick();
		// Idling after the click runs any work the click posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * index counts EditTexts in depth-first order of the view tree, e.g. 0 for name and 1 for
	 * password on the login screen.
	 */
	protected static void type(Activity activity, int index, String text) {
		List<EditText> edits = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), edits);
		edits.get(index).setText(text);
	}

	protected static View find(View view, String text) {
		// Matches the exact full text; the first match in depth-first order is returned.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(View view, List<EditText> edits) {
		if (view instanceof EditText) {
			edits.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), edits);
			}
		}
	}
}
