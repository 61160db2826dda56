package com.tencent.tmgp.xdjxy;

import android.Manifest;
import android.os.Looper;

import com.rallator.sdk.XDSdk;
import com.rallator.sdk.server.SdkServer;
import com.rallator.sdk.tools.MetaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example game under Robolectric (the host), with the SDK server stand-in on loopback,
 * and waits for the init callback that MainActivity prints.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		SdkServer server = new SdkServer(MetaConfig.instance(RuntimeEnvironment.getApplication()).getString("appKey"));
		server.startAsProxy();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Robolectric.buildActivity(MainActivity.class).setup();
		for (int i = 0; i < 100 && !XDSdk.hasInit; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("game started, SDK initialised: " + XDSdk.hasInit);
		server.stop();
	}
}
