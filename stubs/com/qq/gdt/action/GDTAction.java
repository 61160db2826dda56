/* Stand-in for GDT's ad tracking: keeps the actions it is given, in order. */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
	public static final List<String> actions = new ArrayList<>();
	public static String setId;

	public static void init(Context context, String userActionSetId, String appSecretKey) {
		setId = userActionSetId;
	}

	public static void logAction(String actionType, JSONObject actionParam) {
		actions.add(actionType + " " + actionParam);
	}
}
