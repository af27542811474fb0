/*
 * Static device and app utilities for the native game layer. Most methods take their context from
 * JniHelper.instance(), so that activity must exist; getProviders, isInstalled, installedApk and
 * getNativePhoneNumber take a Context instead. Lookups that can fail, such as package info,
 * telephony ids, the MAC address and the signing certificate, give an empty string instead of
 * throwing, and the network checks treat no active network as disconnected. gameExit ends the
 * process, and appRestart starts the app's launch activity in a fresh task before calling it.
 */
package com.welnotor.core.util.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.welnotor.core.constant.IPayConstant;
import com.welnotor.jni.JniHelper;

import java.io.File;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 设备与系统相关的工具方法，未传入Context时使用JniHelper.instance()
 */
public class AndroidHelper implements IPayConstant {

	/**
	 * 退出游戏
	 */
	public static void gameExit() {
		// The activity is finished when there is one, and the process is killed either way.
		Activity activity = JniHelper.instance();
		if (activity != null) {
			activity.finish();
		}
		Process.killProcess(Process.myPid());
	}

	/**
	 * 重启应用
	 */
	public static void appRestart() {
		Context context = JniHelper.instance();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task that replaces the
		// old stack; then this process is ended.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		gameExit();
	}

	/**
	 * Package-private so TipHelper can share it; gives null when there is no connectivity service
	 * or no active network.
	 */
	static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetEnable() {
		NetworkInfo info = activeNetwork(JniHelper.instance());
		return info != null && info.isConnected();
	}

	/**
	 * @return "wifi"，移动网络的子类型名，或"none"
	 */
	public static String getNetType() {
		NetworkInfo info = activeNetwork(JniHelper.instance());
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Mobile networks report their subtype name, such as "LTE".
		return info.getSubtypeName();
	}

	/**
	 * 安装期间不变的UUID
	 */
	public static String getDeviceUuid() {
		// The id is made once and stored in private preferences, so later calls return the same
		// value until app data is cleared. commit writes synchronously, so the value is on disk
		// before it is returned.
		SharedPreferences sp = JniHelper.instance().getSharedPreferences("device_uuid", 0);
		String uuid = sp.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	public static String mobileType() {
		return Build.MODEL;
	}

	public static String version() {
		return Build.VERSION.RELEASE;
	}

	public static String manufacturer() {
		return Build.MANUFACTURER;
	}

	public static String gameVersion() {
		Context context = JniHelper.instance();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Gives an empty string when the package can't be found.
			return "";
		}
	}

	/**
	 * @return {宽, 高}，单位像素
	 */
	public static int[] getDisplayMetrics() {
		DisplayMetrics dm = JniHelper.instance().getResources().getDisplayMetrics();
		// Width first, then height, both in pixels of the current display metrics.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 友盟渠道，即manifest中的UMENG_CHANNEL
	 */
	public static String getUmChannel() {
		Context context = JniHelper.instance();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// No meta-data bundle, or no such key, gives an empty string.
			return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 运营商：YYS_CM、YYS_UNI、YYS_TEL，未知为0
	 */
	public static int getProviders(Context context) {
		// The SIM operator code is compared against fixed lists for the three constants; no
		// telephony service, a null code or an unlisted code gives 0.
		TelephonyManager tm = telephony(context);
		String operator = tm == null ? null : tm.getSimOperator();
		if (operator == null) {
			return 0;
		}
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004")
				|| operator.equals("46007")) {
			return YYS_CM;
		}
		if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
			return YYS_UNI;
		}
		if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return YYS_TEL;
		}
		return 0;
	}

	private static ClipboardManager clipboard() {
		return (ClipboardManager) JniHelper.instance().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public static void copy(String text) {
		clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public static String paste() {
		ClipData clip = clipboard().getPrimaryClip();
		// An empty clipboard, or a first item with no text (such as one that holds only a URI),
		// gives an empty string.
		if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
			return "";
		}
		return clip.getItemAt(0).getText().toString();
	}

	/**
	 * 第一个签名证书的MD5（十六进制）
	 */
	@SuppressWarnings("deprecation")
	public static String getSign() {
		Context context = JniHelper.instance();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			// MD5 of the first certificate as lowercase hex, two digits per byte, so 32 characters
			// in all. Masking with 0xff keeps bytes positive: byte -1 prints as "ff", not as a
			// sign-extended value. Any error gives an empty string.
			byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isInstalled(Context context, String pkg) {
		try {
			// Only checks that the package exists; NameNotFoundException means it is not
			// installed.
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@SuppressWarnings({ "deprecation", "MissingPermission" })
	public static String getNativePhoneNumber(Context context) {
		try {
			// Runtime errors, such as a SecurityException when the permission is missing, give an
			// empty string, as does a null number.
			String number = telephony(context).getLine1Number();
			return number == null ? "" : number;
		} catch (RuntimeException e) {
			return "";
		}
	}

	@SuppressWarnings({ "deprecation", "MissingPermission" })
	public static String getIMEI() {
		try {
			String imei = telephony(JniHelper.instance()).getDeviceId();
			return imei == null ? "" : imei;
		} catch (RuntimeException e) {
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static String getMacAddres() {
		try {
			// The Wi-Fi service is taken from the application context.
			WifiManager wm = (WifiManager) JniHelper.instance().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static void callPhone(String number) {
		// ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		JniHelper.instance().startActivity(intent);
	}

	public static void installedApk(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK is needed because the given context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void gotoGooglePlay() {
		Context context = JniHelper.instance();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		context.startActivity(intent);
	}
}
