/*
 * Stand-in for the Facebook SDK (an analytics service; see README): it keeps the application
 * context and sends nothing.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
	private static Context applicationContext;

	public static void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
		Log.i("FacebookSdk", "initialized for " + applicationContext.getPackageName());
	}
}
