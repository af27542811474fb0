/*
 * Stand-in for the Facebook SDK's app events (an analytics service; see README): it logs the
 * activation and sends nothing.
 */
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Application application) {
		Log.i("AppEventsLogger", "app activated: " + application.getPackageName());
	}
}
