/*
 * Tests of app start and initSdk. They cover the GDTAction id and the saved OAID, the signed init
 * request and the settings it stores, and the failure messages from a rejecting or stopped server.
 * They also cover role reporting, the shake listener held between resume and pause, and the
 * fallback values of GameInfo and ConfigData.
 */
package com.rallator.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dratalix.sdk.bean.GameInfo;
import com.qq.gdt.action.GDTAction;
import com.rallator.sdk.bean.RoleInfo;
import com.weltazo.sdk.ConfigData;
import com.weltazo.sdk.MdidHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start, initSdk, setRoleInfo and the lifecycle calls. */
public class InitTest extends SdkTestBase {

	@Test
	public void appStartInitsGdtAndSavesTheOaid() {
		// Nothing in the test sets this, so the value must already be in place from app start.
		assertEquals("1100000001", GDTAction.setId);
		String oaid = MdidHelper.getOaid();
		assertFalse(oaid.isEmpty());
		// The OAID read from MdidHelper must match the one saved in the sdk_info preferences.
		assertEquals(oaid, game.getSharedPreferences("sdk_info", Context.MODE_PRIVATE).getString("oaid", ""));
	}

	@Test
	public void initSendsASignedRequestAndSavesTheSettings() {
		init(0);
		assertEquals("init 1 初始化成功", events.get(0));
		assertTrue(XDSdk.hasInit);
		assertTrue(XDSdk.isYsdkLogin);
		SharedPreferences sp = game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE);
		assertTrue(sp.getString("giftUrl", "").endsWith("/v3/page/gift"));
		assertTrue(server.bodies.get("/game/init").contains("\"brand\""));
	}

	@Test
	public void initFailsWithTheServersMessageOrWhenItIsUnreachable() throws Exception {
		// A different key makes the server reject the signature, and its message is passed through
		// as the init message.
		server.appKey = "another key";
		init(1);
		assertEquals("init 0 签名错误", events.get(0));
		assertFalse(XDSdk.hasInit);

		events.clear();
		// With the server stopped the request fails and init reports the fixed message;
		// startAsProxy brings the server back for stopServer.
		server.stop();
		init(1);
		assertEquals("init 0 未知错误3", events.get(0));
		server.startAsProxy();
	}

	@Test
	public void createRoleIsReportedWithTheLoginToken() {
		init(1);
		game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE).edit().putString("token", "t").commit();
		RoleInfo role = new RoleInfo();
		role.setRoleId("r1");
		role.setServerId(3);
		role.setGameRole("剑客");
		// Type 44 saves the role id but sends no create-role request; type 43 sends it, carrying
		// the token saved above.
		role.setType(44);
		sdk.setRoleInfo(game, role);
		settle();
		assertEquals("r1", game.getSharedPreferences("xdsdk_info", Context.MODE_PRIVATE).getString("roleId", ""));
		assertFalse(server.paths.contains("/user/creategamerole"));

		role.setType(43);
		sdk.setRoleInfo(game, role);
		settle();
		assertTrue(server.bodies.get("/user/creategamerole").contains("\"token\":\"t\""));
	}

	@Test
	public void resumeLogsStartAppAndHoldsTheShakeListenerUntilPause() {
		SensorManager sensorManager = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sensorManager);
		// An accelerometer has to exist for onResume to register a listener.
		shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		init(1);
		sdk.onResume(game);
		assertTrue(GDTAction.actions.get(0).startsWith("START_APP"));
		assertEquals(1, shadow.getListeners().size());
		sdk.onPause(game);
		assertEquals(0, shadow.getListeners().size());
	}

	@Test
	public void gameInfoAndConfigDataReadAsTheirCodeSays() {
		// Mostly null or empty arguments exercise the getters' fallbacks, checked against the
		// values below.
		GameInfo info = new GameInfo(null, "", null, null, null, null, null, null, "", "5");
		assertEquals("", info.getRoleId());
		assertEquals("无角色", info.getRoleName());
		assertEquals("1", info.getRoleLevel());
		assertEquals("5", info.getLevelTime());
		assertFalse(info.getCreateTime().isEmpty());
		assertEquals("gdt", ConfigData.getSdkType(game));
		assertEquals(200001, ConfigData.getJRTTAppId(game));
		assertEquals("xdjxy", ConfigData.getJRTTAppName(game));
	}
}
