/*
 * Tracking hooks for app open, login, role creation, level-up and logout; role events take a user
 * id.
 */
package com.welnotor.core.util.helper;

/**
 * 广告统计接口，由JniHelper.registerADHelper注册
 */
public interface IBaseSharedADHelper {

	void logout();

	void openApp();

	void loginSuccess(String serverId, String serverName, String roleId, String userId, String roleLevel);

	void createRole(String serverId, String serverName, String roleId, String userId, String roleLevel);

	void roleLevelUp(String level);
}
