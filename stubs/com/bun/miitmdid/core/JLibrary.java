/* Stand-in for MSA's device identifier library (with MdidSdkHelper, IIdentifierListener, IdSupplier). */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
	public static void InitEntry(Context context) {
	}
}
