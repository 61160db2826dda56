/*
 * Stand-in for SwiftPass's billing: pay starts a WeChat mini-program payment and waits; when WeChat
 * comes back to the game, WXEntryActivity calls sendTag, which hands over the result. It answers
 * unpaid unless a test's own call says otherwise.
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;

import com.swiftfintech.pay.MainApplication;

public class UnifiedPay {
	public interface OnPayResultListener {
		void onPayResult(boolean paid);
	}

	private static OnPayResultListener listener;
	private static boolean nextPaid = false;

	/** A test's own call: the next payment answers paid. */
	public static void setNextPaid(boolean paid) {
		nextPaid = paid;
	}

	public static void pay(Activity activity, String orderInfo, OnPayResultListener resultListener) {
		listener = resultListener;
		MainApplication.MINI_PROGRAM_TAG = true;
	}

	public static void sendTag(Activity activity) {
		MainApplication.MINI_PROGRAM_TAG = false;
		boolean paid = nextPaid;
		nextPaid = false;
		if (listener != null) {
			OnPayResultListener l = listener;
			listener = null;
			l.onPayResult(paid);
		}
	}
}
