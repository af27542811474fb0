/*
 * Default channel helper for builds with no platform SDK. showLogin answers the game at once
 * through the JNI login callback, using the device UUID as the account. loginSuccess and
 * createRole rebuild the cached UserInfo, which roleLevelUp and mdfRoleName then edit in place.
 * Platform pages report not available (false), checkLoginSdk and checkVersion answer "0", event
 * hooks only log, and logout clears the cached user and open id.
 */
package com.welnotor.core.util.helper;

import android.app.Activity;
import android.util.Log;

import com.welnotor.core.constant.ICMD;
import com.welnotor.core.model.Family;
import com.welnotor.core.model.UserInfo;
import com.welnotor.jni.JniHelper;

import java.util.Map;

/**
 * 无平台SDK渠道的SP helper：游戏用自己的账号登录
 */
public class BaseSpHelper implements IBaseSpHelper, ICMD {
	private static final String TAG = "BaseSpHelper";

	protected UserInfo userInfo;

	protected String openId;

	@Override
	public String logout() {
		userInfo = null;
		openId = null;
		// There is no SDK session to end, so logout always returns "1".
		return "1";
	}

	@Override
	public String getPlatformConfig() {
		// The platform config is the channel string read from the app's meta-data.
		return AndroidHelper.getUmChannel();
	}

	@Override
	public String checkLoginSdk() {
		return "0";
	}

	@Override
	public boolean enterPlatformCenter(boolean check) {
		return false;
	}

	@Override
	public boolean enterCustomerService(boolean check) {
		return false;
	}

	@Override
	public boolean openForum(boolean check) {
		return false;
	}

	@Override
	public void sdkStep(int step) {
		Log.i(TAG, "sdkStep " + step);
	}

	@Override
	public String checkVersion() {
		return "0";
	}

	@Override
	public void firstPay(String event, Map<String, String> values) {
		Log.i(TAG, "firstPay " + event + " " + values);
	}

	/**
	 * 无SDK登录，直接以设备UUID为账号回调游戏
	 */
	@Override
	public void showLogin() {
		// Result code 0, with the stored device UUID as the account id.
		JniHelper.sendJniCallback(CMD_JTC_LOGIN, 0, AndroidHelper.getDeviceUuid());
	}

	@Override
	public void loginSuccess(String serverId, String serverName, String roleId, String roleName, String roleLevel,
			String vipLv, Family family, String regTime) {
		userInfo = UserInfo.buildUserInfo(serverId, serverName, roleId, roleName, roleLevel, vipLv, family, regTime);
		Log.i(TAG, "loginSuccess server=" + serverId + " role=" + roleId + " " + roleName);
	}

	@Override
	public void createRole(String serverId, String serverName, String roleId, String roleName, String roleLevel,
			String vipLv, Family family, String regTime) {
		userInfo = UserInfo.buildUserInfo(serverId, serverName, roleId, roleName, roleLevel, vipLv, family, regTime);
		Log.i(TAG, "createRole server=" + serverId + " role=" + roleId + " " + roleName);
	}

	@Override
	public void setOpenId(String openId) {
		this.openId = openId;
	}

	@Override
	public void roleLevelUp(String level) {
		// Ignored until loginSuccess or createRole has built a user.
		if (userInfo != null) {
			userInfo.setRoleLv(level);
		}
	}

	@Override
	public void mdfRoleName(String roleName) {
		if (userInfo != null) {
			userInfo.setRoleName(roleName);
		}
	}

	@Override
	public void exit(Activity activity) {
		// Exit finishes the activity and kills the process; the activity argument is not used.
		AndroidHelper.gameExit();
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public String getOpenId() {
		return openId;
	}
}
