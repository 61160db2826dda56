/* Stand-in for MSA's identifier helper: supplies an OAID derived from the device's ANDROID_ID. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

/**
 * Reports support on every device, unlike the real helper, which can report none.
 */
public class MdidSdkHelper {
	public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		final String oaid = UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
		listener.OnSupport(true, new IdSupplier() {
			@Override
			public String getOAID() {
				return oaid;
			}

			@Override
			public void shutDown() {
			}
		});
		return 0;
	}
}
