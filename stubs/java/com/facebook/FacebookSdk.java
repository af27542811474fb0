/*
 * Stand-in for the Facebook SDK (an analytics service; see README): it logs the initialisation
 * and sends nothing.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
	public static void sdkInitialize(Context context) {
		Log.i("FacebookSdk", "initialized for " + context.getApplicationContext().getPackageName());
	}
}
