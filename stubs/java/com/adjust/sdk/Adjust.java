/*
 * Stand-in for the Adjust SDK (an analytics service; see README): it logs each tracked event and
 * the session's pause and resume instead of sending them.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
	private static final String TAG = "Adjust";

	public static void trackEvent(AdjustEvent event) {
		Log.i(TAG, "event token=" + event.eventToken + " revenue=" + event.revenue + " currency="
				+ event.currency + " orderId=" + event.orderId);
	}

	public static void onResume() {
		Log.i(TAG, "session resumed");
	}

	public static void onPause() {
		Log.i(TAG, "session paused");
	}
}
