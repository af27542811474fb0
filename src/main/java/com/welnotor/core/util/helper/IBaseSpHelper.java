/*
 * Contract that each channel SDK helper implements: login and logout, role creation and updates,
 * the platform centre, customer service and forum pages, version check and exit. Results come back
 * as string flags; BaseSpHelper, for example, answers "0" from checkLoginSdk and checkVersion and
 * "1" from logout.
 */
package com.welnotor.core.util.helper;

import android.app.Activity;

import com.welnotor.core.model.Family;

import java.util.Map;

/**
 * 渠道SDK接口，由JniHelper.registerSpHelper注册
 */
public interface IBaseSpHelper {

	String logout();

	String getPlatformConfig();

	String checkLoginSdk();

	boolean enterPlatformCenter(boolean check);

	boolean enterCustomerService(boolean check);

	boolean openForum(boolean check);

	void sdkStep(int step);

	String checkVersion();

	void firstPay(String event, Map<String, String> values);

	void showLogin();

	void loginSuccess(String serverId, String serverName, String roleId, String roleName, String roleLevel,
			String vipLv, Family family, String regTime);

	void createRole(String serverId, String serverName, String roleId, String roleName, String roleLevel,
			String vipLv, Family family, String regTime);

	void setOpenId(String openId);

	void roleLevelUp(String level);

	void mdfRoleName(String roleName);

	void exit(Activity activity);
}
