/*
 * Small helpers for vibration and a Wi-Fi check that reuses AndroidHelper's active-network lookup.
 */
package com.welnotor.core.util.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;

/**
 * 震动与网络提示
 */
public class TipHelper {

	public static boolean isWiFiActive(Context context) {
		NetworkInfo info = AndroidHelper.activeNetwork(context);
		// True only for a connected Wi-Fi network; no network, or a mobile one, gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 震动指定毫秒
	 */
	public static void Vibrate(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * 按模式震动
	 *
	 * @param pattern 停、震交替的毫秒数
	 * @param isRepeat 是否重复
	 */
	public static void Vibrate(Activity activity, long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Repeat index 1 loops from the second entry, the first vibration, so the opening pause
		// plays only once; -1 plays the whole pattern once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}
}
