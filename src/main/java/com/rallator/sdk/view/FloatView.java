/*
 * Draws a small round button over the host Activity's content and opens a list menu when it is
 * tapped. A red dot shows while any saved flag equals 1. The three arrays share an index: NAMES
 * gives the menu text, URL_KEYS the preference that holds the page address, and RED_KEYS the
 * preference that holds the flag. Choosing an entry clears its flag, refreshes the dot and opens
 * the address with ACTION_VIEW. show can be called again to refresh the dot and reattach the
 * button; destroy detaches it.
 */
package com.rallator.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallator.sdk.tools.StatusCode;

/**
 * @Desc 悬浮窗：游戏界面上的小按钮，有新内容时显示红点，点击打开各页面
 */
public class FloatView {
	/**
	 * Must stay the same length as URL_KEYS and RED_KEYS, since showMenu indexes all three with
	 * the dialog's which.
	 */
	private static final String[] NAMES = {"推荐游戏", "礼包", "活动", "论坛", "消息中心", "客服中心"};
	private static final String[] URL_KEYS = {"tjUrl", "giftUrl", "activityUrl", "bbsUrl",
			"message_center_url", "service_center_url"};
	/**
	 * The fourth entry is null, so that menu item never shows a dot and has no flag to clear.
	 */
	private static final String[] RED_KEYS = {"isred", "isred_peck", "isred_ac", null, "isred_mes", "isred_kf"};

	private final Activity context;
	private final SharedPreferences sharedPreferences;
	private FrameLayout floatLayout;
	private View redDot;

	public FloatView(Activity context) {
		this.context = context;
		sharedPreferences = context.getSharedPreferences(StatusCode.DATA_KEY, Activity.MODE_PRIVATE);
	}

	public void show() {
		if (floatLayout == null) {
			int size = dp(48);
			floatLayout = new FrameLayout(context);
			TextView button = new TextView(context);
			button.setText("助手");
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.CENTER);
			button.setBackground(oval(Color.rgb(33, 110, 200)));
			floatLayout.addView(button, new FrameLayout.LayoutParams(size, size));
			redDot = new View(context);
			redDot.setBackground(oval(Color.RED));
			floatLayout.addView(redDot, new FrameLayout.LayoutParams(dp(12), dp(12), Gravity.END | Gravity.TOP));
			floatLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMenu();
				}
			});
		}
		// Runs on every show, not only when the views are built, so the dot follows the current
		// preferences.
		updateRedDot();
		// The parent check keeps the same view from being added twice.
		if (floatLayout.getParent() == null) {
			((ViewGroup) context.getWindow().getDecorView()).addView(floatLayout,
					new FrameLayout.LayoutParams(dp(52), dp(52), Gravity.START | Gravity.CENTER_VERTICAL));
		}
	}

	public void destroy() {
		if (floatLayout != null && floatLayout.getParent() != null) {
			((ViewGroup) floatLayout.getParent()).removeView(floatLayout);
		}
	}

	private void showMenu() {
		String[] items = new String[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			items[i] = NAMES[i] + (isRed(i) ? " (新)" : "");
		}
		new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String url = sharedPreferences.getString(URL_KEYS[which], "");
				if (RED_KEYS[which] != null) {
					// commit writes synchronously, so updateRedDot on the next line already reads
					// the cleared flag.
					sharedPreferences.edit().putInt(RED_KEYS[which], 0).commit();
				}
				updateRedDot();
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		}).show();
	}

	private void updateRedDot() {
		boolean red = false;
		for (int i = 0; i < RED_KEYS.length; i++) {
			red |= isRed(i);
		}
		redDot.setVisibility(red ? View.VISIBLE : View.GONE);
	}

	private boolean isRed(int index) {
		return RED_KEYS[index] != null && sharedPreferences.getInt(RED_KEYS[index], 0) == 1;
	}

	private GradientDrawable oval(int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(color);
		return drawable;
	}

	private int dp(int value) {
		// Converts dp to pixels by screen density and truncates, e.g. 48 at density 2.0 gives 96.
		return (int) (value * context.getResources().getDisplayMetrics().density);
	}
}
