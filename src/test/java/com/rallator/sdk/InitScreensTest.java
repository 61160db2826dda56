/*
 * Robolectric tests of what initSdk shows before it finishes. They cover the permission screen
 * when READ_PHONE_STATE is denied, the optional and forced update prompts driven by the server's
 * update fields, and the broadcast handling that installs a finished update. Each test drives the
 * SDK from the game Activity set up in SdkTestBase. It then checks the init events, the dialog
 * state, the DownloadManager requests and the saved preferences.
 */
package com.rallator.sdk;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import com.rallator.sdk.activity.PermissionActivity;
import com.rallator.sdk.inter.InitCallBackListener;

import org.junit.Test;

import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission request, the update prompt and the install of a downloaded update. */
public class InitScreensTest extends SdkTestBase {

	@Test
	public void withoutPhoneStateThePermissionIsAskedAndInitGoesOnWhenRefused() {
		// Denying the permission makes initSdk start PermissionActivity, which next then builds as
		// the system would.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
		sdk.initSdk(game, new InitCallBackListener() {
			@Override
			public void callback(int code, String msg) {
				events.add("init " + code + " " + msg);
			}
		});
		PermissionActivity permission = next(game, PermissionActivity.class);
		assertEquals(android.Manifest.permission.READ_PHONE_STATE,
				shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
		// A refusal still lets init go on: the test expects the screen to finish and init to
		// report success.
		permission.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.READ_PHONE_STATE},
				new int[]{PackageManager.PERMISSION_DENIED});
		assertTrue(permission.isFinishing());
		assertEquals("init 1 初始化成功", await("init"));
	}

	@Test
	public void anOptionalUpdateDownloadsOnUpdateAndFinishesInitOnLater() {
		// Update kind 1 with a version that differs from the one the next tests treat as installed
		// gives an optional prompt.
		server.update = 1;
		server.updateVersion = "1.2";
		server.updateUrl = "http://download.example/game.apk";
		server.updateNotice = "修复了一些问题";
		AlertDialog dialog = startInitWithUpdate();
		// No init event yet, because init waits on the prompt.
		assertEquals(0, events.size());
		assertEquals("修复了一些问题", shadowOf(dialog).getMessage().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		SharedPreferences sp = game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE);
		// The test does not know the download id, so it takes a Long value from the prefs, which
		// UpdateDialog stored as both key and value.
		long id = -1;
		for (Object value : sp.getAll().values()) {
			id = value instanceof Long ? (Long) value : id;
		}
		assertEquals(id, sp.getLong(String.valueOf(id), 0));
		assertEquals(server.updateUrl, shadowOf(downloads.getRequest(id)).getUri().toString());

		// Choosing later lets init complete with success.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("init 1 初始化成功", await("init"));
	}

	@Test
	public void aForcedUpdateCannotBeLeft() {
		// Update kind 2 gives a forced prompt: not cancelable, with the negative button hidden.
		server.update = 2;
		server.updateVersion = "2.0";
		AlertDialog dialog = startInitWithUpdate();
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		// Even after settling there is no init event and hasInit stays false, so init keeps
		// waiting on the update.
		settle();
		assertEquals(0, events.size());
		assertFalse(XDSdk.hasInit);
	}

	private AlertDialog startInitWithUpdate() {
		startInit(1);
		// The prompt only appears after the init request returns, so the main looper is run until
		// a dialog exists.
		awaitTrue(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theInstalledVersionIsNotOfferedAgain() {
		server.update = 1;
		// The version given as installed, so the test expects no prompt and a plain success.
		server.updateVersion = "1.0.0";
		init(1);
		assertEquals("init 1 初始化成功", events.get(0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aFinishedUpdateIsInstalledAndOtherDownloadsAreNot() {
		DownloadManager manager = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(android.net.Uri.parse("http://download.example/game.apk"));
		request.setDestinationUri(android.net.Uri.parse("file:///sdcard/update.apk"));
		// Enqueued directly, with its id saved in the same form UpdateDialog uses, so the receiver
		// can recognise it.
		long id = manager.enqueue(request);
		SharedPreferences sp = game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE);
		sp.edit().putLong(String.valueOf(id), id).commit();

		// A completion for a different id (id + 1) must start no activity.
		new XdReceiver().onReceive(game, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Delivered as a real broadcast this time; the test expects an install intent for the
		// downloaded file and the saved id removed from the prefs.
		game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		settle();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file:///sdcard/update.apk", install.getData().toString());
		assertFalse(sp.contains(String.valueOf(id)));
	}
}
