/*
 * Bridges native game code and the Android side. Native code calls callJavaCommandStr for values
 * and callJavaCommand for actions. Java answers through the native methods or through messages
 * posted to the activity's UI handler. Each command is first offered to the activity's jnicallStr
 * or jnicall, and only unhandled ones reach the built-in switch. init must supply the activity
 * before any command, and the SDK and shared helpers are registered separately.
 */
package com.welnotor.jni;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.welnotor.activity.TempActivity;
import com.welnotor.core.activity.BaseActivity;
import com.welnotor.core.constant.ICMD;
import com.welnotor.core.constant.IPayConfig;
import com.welnotor.core.constant.IPayConstant;
import com.welnotor.core.model.Family;
import com.welnotor.core.util.helper.AndroidHelper;
import com.welnotor.core.util.helper.IBaseSharedADHelper;
import com.welnotor.core.util.helper.IBaseSpHelper;
import com.welnotor.core.util.helper.PayHelper;
import com.welnotor.core.util.helper.TipHelper;
import com.welnotor.core.util.proxy.HttpProxy;
import com.welnotor.core.util.proxy.pay.BasePayProxy;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * JNI通信类
 * 
 * 
 */
public class JniHelper implements IPayConfig, ICMD, IPayConstant {

	/** Tag **/
	public final static String TAG = "JNI";

	/**
	 * Activity set by init; instance() returns it and most command paths dereference it.
	 */
	private static BaseActivity mActivity;

	private static boolean bInitPayType = false;

	private static String payIniFlag = "";

	public static boolean[] bSmsSupport = new boolean[9];

	public static int OpenV = 0;

	public static boolean[] vControl = new boolean[3];

	/** 支付方式 */
	private static final Set<BasePayProxy> listProxy = new HashSet<BasePayProxy>();

	public static native void callCCommand(int _command, int paramInt, String params);

	public static native String callCCommandGetStr(int _command, int paramInt, String params);

	public static String callJavaCommandStr(int command, int subCmd, String params) {
		Log.i(TAG, "command=" + command + ",params=" + params);
		// A null result from the activity means the command is unhandled; any other value, even an
		// empty one, is returned as is.
		String result = instance().jnicallStr(command, subCmd, params);
		if (result == null) {
			switch (command) {
			case CMD_CTJ_LOGIN_OUT: {
				// The shared helper is optional and checked for null, while getSpHelper is called
				// without a check.
				if (getSharedSpHelper() != null) {
					getSharedSpHelper().logout();
				}
				result = getSpHelper().logout();
				break;
			}
			case CMD_CTJ_WIFI: {
				result = TipHelper.isWiFiActive(instance()) ? "1" : "0";
				break;
			}
			case CMD_CTJ_NETENABLE: {
				result = AndroidHelper.isNetEnable() ? "1" : "0";
				break;
			}

			case CMD_CTJ_UUID: {
				result = AndroidHelper.getDeviceUuid().toString();
				break;
			}
			case CMD_CTJ_MODEL: {
				// Sub commands 1 to 3 return device model, version and "width*height"; any other
				// sub command falls through to the platform config below.
				if (subCmd == 1) {
					result = AndroidHelper.mobileType();
					break;
				} else if (subCmd == 2) {
					result = AndroidHelper.version();
					break;
				} else if (subCmd == 3) {
					int[] w = AndroidHelper.getDisplayMetrics();
					result = w[0] + "*" + w[1];
					break;
				}
				// 其他子命令取平台配置
			}
			case CMD_CTJ_VERSION:
			case CMD_CTJ_CHANNEL: {
				// Returns the first "|" field of the platform config: "abc|def" gives "abc". A
				// config made only of separators, such as "|", splits to an empty array and yields
				// "".
				String[] paramArray = getSpHelper().getPlatformConfig().split("\\|");
				if (paramArray.length >= 1) {
					result = paramArray[0];
				} else {
					result = "";
				}
				break;
			}
			case CMD_CTJ_CHANNEL_ALIAS: {
				result = AndroidHelper.getUmChannel();
				break;
			}
			case CMD_CTJ_YYS: {
				result = AndroidHelper.getProviders(JniHelper.instance()) + "";
				break;
			}
			case CMD_CTJ_GAME_VERSION: {
				result = AndroidHelper.gameVersion();
				break;
			}
			case CMD_CTJ_PASTE: {
				result = AndroidHelper.paste();
				break;
			}
			case CMD_CTJ_SIGN: {
				String str = AndroidHelper.getSign();
				System.out.println(str);
				result = str;
				break;
			}
			case CMD_CTJ_UMENG_CHANNEL: {
				result = AndroidHelper.getUmChannel();
				break;
			}
			case CMD_CTJ_IS_INSTALLED_APK: {
				boolean isInstalled = AndroidHelper.isInstalled(JniHelper.instance(), params);
				result = isInstalled ? "1" : "0";
				break;
			}
			case CMD_CTJ_CHECK_LOGIN_SDK: {
				String checkLoginSDK = getSpHelper().checkLoginSdk();
				if (checkLoginSDK == null) {
					showMessage("checkLoginSdk接口未返回值");
				}
				result = checkLoginSDK;
				break;
			}
			case CMD_CTJ_YJUSERID: {
				result = "";
				break;
			}
			case CMD_CTJ_CHECK_SDK: {
				// params "0" sets the flag passed to the helper. Sub commands 1 to 3 return its
				// boolean as "1" or "0"; any other sub command goes to sdkStep and returns "1" at
				// once.
				boolean bCheck = params.equals("0");
				boolean b = false;
				if (subCmd == 1) {
					b = getSpHelper().enterPlatformCenter(bCheck);
				} else if (subCmd == 2) {
					b = getSpHelper().enterCustomerService(bCheck);
				} else if (subCmd == 3) {
					b = getSpHelper().openForum(bCheck);
				} else {
					getSpHelper().sdkStep(subCmd);
					return "1";
				}
				result = b ? "1" : "0";
				break;
			}
			case CMD_CTJ_CHECK_SDK_UPDATE: {
				String checkVersion = getSpHelper().checkVersion();
				// A missing answer is shown as a message, but null is still returned.
				if (checkVersion == null) {
					showMessage("Check version接口未返回值");
				}
				result = checkVersion;
				break;
			}
			case CMD_CTJ_MUSIC_OPEN:
				result = instance().getMusicStatus();
				break;
			case CMD_CTJ_GET_PAYUNIT:
				result = "1";
				break;
			case CMD_CTJ_GET_PHONENO:
				result = AndroidHelper.getNativePhoneNumber(instance());
				break;
			case CMD_CTJ_GET_MRF:
				result = AndroidHelper.manufacturer();
				break;
			case CMD_CTJ_GET_NETTPYE:
				result = AndroidHelper.getNetType();
				break;
			case CMD_CTJ_GET_IMEI:
				result = AndroidHelper.getIMEI();
				break;
			case CMD_CTJ_GET_MAC:
				result = AndroidHelper.getMacAddres();
				break;
			// Unknown commands yield an empty string.
			default:
				result = "";
				break;
			}
		}
		return result;
	}

	/**
	 * call Java Command
	 * 
	 * @param command
	 * @param subCmd
	 * @param params
	 */
	public static void callJavaCommand(int command, int subCmd, String params) {
		Log.i(TAG, "command=" + command + ",params=" + params);
		try {
			// A true return means the activity handled the command; the whole body sits inside a
			// catch, so malformed params are only logged.
			if (instance().jnicall(command, subCmd, params)) {
				return;
			}

			switch (command) {
			case CMD_CTJ_BROWSE: {
				String[] arr = params.split("\\|");
				// Sub command 1 opens the in-app page only when params has exactly two "|" fields,
				// and passes the whole string; sub command 3 views the first field in an external
				// app.
				if (subCmd == 1) {
					if (arr.length == 2) { // 应用内打开
						Intent intent = new Intent();
						intent.setClass(mActivity, TempActivity.class);
						intent.putExtra("webParams", params);
						instance().startActivity(intent);
					}
				} else if (subCmd == 3) { // 打开浏览器
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(arr[0]);
					intent.setData(content_url);
					mActivity.startActivity(intent);
				}
				break;
			}
			case CMD_CTJ_VIBRATE:
				// A comma list becomes a vibration pattern, with "0,200,100" giving [0, 200, 100],
				// and a single number is a duration; a non-number throws into the outer catch.
				if (params.split(",").length > 1) {
					String[] ll = params.split(",");
					long[] pattern = new long[ll.length];
					for (int i = 0; i < ll.length; i++) {
						pattern[i] = Long.parseLong(ll[i]);
					}
					TipHelper.Vibrate(instance(), pattern, false);
				} else {
					TipHelper.Vibrate(instance(), Long.parseLong(params));
				}
				break;

			case CMD_CTJ_COPY:
				AndroidHelper.copy(params);
				break;
			case CMD_CTJ_CALL_PHONE:
				AndroidHelper.callPhone(params);
				break;
			case CMD_CTJ_HOME: {
				AndroidHelper.gameExit();
				break;
			}
			case CMD_CTJ_INSTALLED_APK:
				AndroidHelper.installedApk(params, JniHelper.instance());
				break;
			case CMD_CTJ_TOWEIXIN:
				try {
					// Starts another app's launcher activity by explicit component; any failure,
					// such as that app not being installed, is ignored.
					Intent intent = new Intent();
					ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(cmp);
					instance().startActivityForResult(intent, 0);
				} catch (Exception e) {
				}
				break;
			case CMD_CTJ_SENDDATA:
				// Sub command 0 reports the app opening to the shared helper; sub command 1 sends
				// params as the event value.
				if (subCmd == 0) {
					if (JniHelper.getSharedSpHelper() != null) {
						JniHelper.getSharedSpHelper().openApp();
					}
				} else if (subCmd == 1) {
					getSpHelper().firstPay("ad_firstpay", Collections.singletonMap("event_value", params));
				}
				break;
			case CMD_CTJ_LOGIN:
				getSpHelper().showLogin();
				break;
			case CMD_CTJ_LOGIN_INFO: {
				String[] loginInfoParams = params.split(",");
				// Needs at least 11 comma fields. Fields 7 to 9 form the Family, and the shared
				// helper gets fields 0, 1, 2, 5 and 4 in that order. The SDK helper gets fields 0
				// to 4, 6, the Family and 10, and a 12th field sets the open id.
				if (loginInfoParams.length >= 11) {
					Family family = new Family(loginInfoParams[7], loginInfoParams[8], loginInfoParams[9]);
					if (JniHelper.getSharedSpHelper() != null) {
						JniHelper.getSharedSpHelper().loginSuccess(loginInfoParams[0], loginInfoParams[1],
								loginInfoParams[2], loginInfoParams[5], loginInfoParams[4]);
					}
					getSpHelper().loginSuccess(loginInfoParams[0], loginInfoParams[1], loginInfoParams[2],
							loginInfoParams[3], loginInfoParams[4], loginInfoParams[6], family, loginInfoParams[10]);
				}
				if (loginInfoParams.length >= 12) {
					getSpHelper().setOpenId(loginInfoParams[11]);
				}
				break;
			}
			case CMD_CTJ_LOGIN_CREATE_INFO: {
				String[] createRoleInfoParams = params.split(",");
				// Same field layout as login info, used for role creation.
				if (createRoleInfoParams.length >= 11) {
					Family family = new Family(createRoleInfoParams[7], createRoleInfoParams[8],
							createRoleInfoParams[9]);
					if (JniHelper.getSharedSpHelper() != null) {
						JniHelper.getSharedSpHelper().createRole(createRoleInfoParams[0], createRoleInfoParams[1],
								createRoleInfoParams[2], createRoleInfoParams[5], createRoleInfoParams[4]);
					}
					getSpHelper().createRole(createRoleInfoParams[0], createRoleInfoParams[1], createRoleInfoParams[2],
							createRoleInfoParams[3], createRoleInfoParams[4], createRoleInfoParams[6], family,
							createRoleInfoParams[10]);
				}
				if (createRoleInfoParams.length >= 12) {
					getSpHelper().setOpenId(createRoleInfoParams[11]);
				}
				break;
			}

			case CMD_CTJ_LOGIN_LEVELUP:
				if (JniHelper.getSharedSpHelper() != null) {
					JniHelper.getSharedSpHelper().roleLevelUp(params);
				}
				getSpHelper().roleLevelUp(params);
				break;
			case CMD_CTJ_MDF_NICKNAME:
				getSpHelper().mdfRoleName(params);
				break;
			case CMD_CTJ_SENDMSG: {
				params.split(",");
				break;
			}
			case CMD_CTJ_SENDHTTPREQUEST:
				// Native requests always expect a callback, keyed by the second comma field.
				HttpProxy.instance().execute(params, true);
				break;
			case CMD_CTJ_DOWNLOADAPK:
			case CMD_CTJ_DOWNLOAD: {
				// params is "url[,dir]"; a missing dir becomes an empty string, which counts as
				// relative and resolves under the files directory.
				String urlpath = params.split(",")[0];
				String targetDir = params.split(",").length >= 2 ? params.split(",")[1] : "";
				HttpProxy.instance().download(urlpath, targetDir);
				break;
			}
			case CMD_CTJ_SHARE: {
				String[] shareParams = params.split("\\|");
				if (shareParams.length >= 1) {
					instance().share(shareParams[0]);
				}
				break;
			}
			case CMD_CTJ_APPSTORE:
				AndroidHelper.gotoGooglePlay();
				break;
			case CMD_CTJ_APP_RESTART:
				AndroidHelper.appRestart();
				break;
			// Payment goes to the UI handler as message 0 carrying the raw params.
			case CMD_CTJ_PAY:
				sendMessage(0, params);
				break;
			case CMD_CTJ_PAY_SERVER_URL:
				PayHelper.PAY_URL = params;
				break;
			case CMD_CTJ_GAME_EXIT:
				getSpHelper().exit(instance());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册接口
	 * 
	 * @param proxy
	 */
	public static void setPayProxy(BasePayProxy proxy) {
		// Called from each BasePayProxy constructor; the HashSet ignores re-adding the same
		// object, and its iteration order is unspecified.
		listProxy.add(proxy);
	}

	/**
	 * 处理充值的请求
	 * 
	 * @param infullType
	 *            充值的类型
	 * @param params
	 */
	public static void handlerPayRequest(int infullType, String params) {
		for (BasePayProxy po : listProxy) {
			// Sub type 0 makes checkSupportType compare the pay type alone; the first accepting
			// proxy gets the request and the search stops, and if none accepts, nothing happens.
			if (po.checkSupportType(infullType, 0)) {
				po.pay(params);
				break;
			}
		}
	}

	/**
	 * static instance()
	 */
	public synchronized static BaseActivity instance() {
		// Returns null until init has run.
		return mActivity;
	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 */
	public static void init(BaseActivity activity) {
		mActivity = activity;
	}

	/**
	 * 发送消息
	 * 
	 * @param cmd
	 * @param msg
	 */
	public static void sendMessage(int cmd, String msg) {
		// Posts msg under the given code to the activity's UI handler, so the work runs on that
		// handler's thread.
		instance().mUIHandler.obtainMessage(cmd, msg).sendToTarget();
	}

	/**
	 * 显示吐司
	 * 
	 * @param msg
	 */
	public static void showMessage(String msg) {
		sendMessage(2, msg);
	}

	/**
	 * 发送JNI回调
	 * 
	 * @param cmd
	 * @param subCmd
	 * @param params
	 */
	public static void sendJniCallback(int cmd, int subCmd, String params) {
		// Packs command, sub command and params into an Object array under code 4; HttpProxy uses
		// this to answer native code.
		instance().mUIHandler.obtainMessage(4, new Object[] { cmd, subCmd, params }).sendToTarget();
	}

	private static IBaseSpHelper baseSpHelper;
	private static IBaseSharedADHelper baseSharedADHelper;

	public static void registerSpHelper(IBaseSpHelper spHelper) {
		JniHelper.baseSpHelper = spHelper;
	}
	
	public static void registerADHelper(IBaseSharedADHelper adHelper) {
		JniHelper.baseSharedADHelper = adHelper;
	}
	
	public static IBaseSpHelper getSpHelper() {
		return baseSpHelper;
	}
	
	public static IBaseSharedADHelper getSharedSpHelper() {
		return baseSharedADHelper;
	}

	/**
	 * The default "none" marks a missing entry and is turned into null.
	 */
	private static String getCachePayInfo() {
		SharedPreferences sp = JniHelper.instance().getSharedPreferences("pay_info_cache", 0);
		String res = sp.getString("pay_info_cache", "none");
		if (res.equals("none")) {
			res = null;
		}
		return res;
	}

	private static void setCachePayInfo(String info) {
		SharedPreferences sp = JniHelper.instance().getSharedPreferences("pay_info_cache", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("pay_info_cache", info);
		editor.commit();
	}

	/**
	 * 删除文件夹
	 * 
	 * @param url
	 */
	public static void deleteFolder(String url) {
		// Deletes depth first, since a directory is removed only once it is empty; a null from
		// listFiles, as on a read error, is treated like an empty directory.
		File file = new File(url);
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] childFiles = file.listFiles();
				if (childFiles == null || childFiles.length == 0) {
					file.delete();
					return;
				}

				for (int i = 0; i < childFiles.length; i++) {
					deleteFolder(childFiles[i].getPath());
				}
				file.delete();
			}
		}
	}

}
