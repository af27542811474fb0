/*
 * Integer command codes in two prefix groups, CTJ and JTC. Values are unique within each group,
 * but many repeat across the groups, and several JTC codes equal their CTJ counterpart plus 5000.
 * BaseActivity's message handler reacts to 99999, the value of both CMD_CTJ_GAME_EXIT and
 * CMD_JTC_GAME_END. The constants are plain ints, so a switch can hold only one case label per
 * value, and codes from the two groups that share a value cannot be separate cases.
 */
package com.welnotor.core.constant;

public interface ICMD {
	/**
	 * The device-information codes 5270 to 5277 have JTC counterparts 5000 higher: CMD_CTJ_UUID
	 * 5270 pairs with CMD_JTC_UUID 10270, and CMD_CTJ_MODEL 5271 with CMD_JTC_MODEL 10271.
	 */
	public static final int CMD_CTJ_GAME_VERSION 		= 5277;	//游戏版本号
	public static final int CMD_CTJ_YYS 				= 5275;	//运营商
	public static final int CMD_CTJ_CHANNEL 			= 5273;	//渠道
	public static final int CMD_CTJ_UMENG_CHANNEL		= 5360;	//友盟渠道
	public static final int CMD_CTJ_VERSION 			= 5272;	//系统版本
	public static final int CMD_CTJ_MODEL 				= 5271;	//机型
	public static final int CMD_CTJ_UUID 				= 5270;	//UUID
	public static final int CMD_CTJ_SMS_SUPPORT 		= 210;	//是否支持短信 1:支持 0:不支持
	/**
	 * These login codes share values with the JTC group: 10000, 10001, 10002, 10003 and 10010
	 * appear in both.
	 */
	public static final int CMD_CTJ_LOGIN 				= 10000;
	public static final int CMD_CTJ_QQAUTHLOGIN 		= 10001;
	public static final int CMD_CTJ_LOGIN_INFO			= 10003;
	public static final int CMD_CTJ_LOGIN_CREATE_INFO	= 10004;
	public static final int CMD_CTJ_LOGIN_LEVELUP		= 10005;
	public static final int CMD_CTJ_MDF_NICKNAME		= 10006;
	public static final int CMD_CTJ_MILOGIN 			= 10010;
	/**
	 * Logout differs between the groups: it is 260 here, while CMD_JTC_LOGOUT is 10600.
	 */
	public static final int CMD_CTJ_LOGIN_OUT			= 260;
	public static final int CMD_CTJ_PAY 				= 20100;

	public static final int CMD_CTJ_PAY_PATCH			= 10101;
	public static final int CMD_CTJ_PAY_PATCH_GG        = 10102;


	// 渠道商接口
	public static final int CMD_CTJ_PAY_POINT			= 5410;// 支付点信息
	public static final int CMD_CTJ_CHANNEL_ALIAS		= 5274;// forcems渠道id
	public static final int CMD_CTJ_PASTE 				= 5300;
	public static final int CMD_CTJ_SIGN 				= 5310;
	public static final int CMD_CTJ_YJUSERID 			= 5430;//如乐
	public static final int CMD_CTJ_YM 					= 5400;// 游盟登录
	public static final int CMD_CTJ_CHECK_SDK			= 5440;// 验证当前SDK是否匹配
	public static final int CMD_CTJ_CHECK_LOGIN_SDK		= 5420;// 验证是否用SDK登录
	public static final int CMD_CTJ_CHECK_SDK_UPDATE	= 5450;// 支付之前验证版本升级
	public static final int CMD_CTJ_QQUSERINFO			= 10002;// QQ登录之后返回的用户信息
	public static final int CMD_CTJ_360QH_LOGIN			= 10020;// 360弱联网登陆
	public static final int CMD_CTJ_IS_INSTALLED_APK	= 5370;//是否安装指定应用(0=没有安装,1=已经安装)

	/**
	 * 网络使能判断
	 */
	public static final int CMD_CTJ_NETENABLE			= 5241;	//网络是否正常

	/**
	 * Matches CMD_JTC_WIFI 10240 under the same plus-5000 pattern as the device codes.
	 */
	public static final int CMD_CTJ_WIFI 				= 5240;
	public static final int CMD_CTJ_COPY 				= 120;

	/**充值过程*/
	public static final int CMD_CTJ_GET_PAYUNIT 		= 10602;
	public static final int CMD_CTJ_GET_PHONENO 		= 10603;
	public static final int CMD_CTJ_GET_MRF 			= 10604;
	public static final int CMD_CTJ_GET_NETTPYE			= 10605;
	public static final int CMD_CTJ_GET_IMEI 			= 10606;
	public static final int CMD_CTJ_GET_MAC 			= 10607;
	/**
	 * Has the same value, 20101, as CMD_JTC_PAY_GET_ORDER.
	 */
	public static final int CMD_CTJ_PAY_SERVER_URL		= 20101;// 请求支付服务器地址

	public static final int CMD_CTJ_PAY_RMB_RATE 		= 10310;

	public static final int CMD_CTJ_CALL_PHONE			= 130;
	public static final int CMD_CTJ_GETUI_LOW			= 140;
	public static final int CMD_CTJ_HOME				= 150;
	public static final int CMD_CTJ_MOREGMAE			= 180;

	/**
	 * BaseActivity's UIHandler handles what 99999 by sending 99999 back through
	 * JniHelper.sendJniCallback.
	 */
	public static final int CMD_CTJ_GAME_EXIT			= 99999;

	public static final int CMD_CTJ_BROWSE 				= 100;
	public static final int CMD_CTJ_BROWSE_CLOSE 		= 101;
	public static final int CMD_CTJ_OPENSYSBROWSE 		= 102;
	public static final int CMD_CTJ_INSTALLED_APK 		= 200;
	public static final int CMD_CTJ_USER_INFO 			= 220;
	public static final int CMD_CTJ_OPEN_URLSCHEME 		= 250;
	public static final int CMD_CTJ_SENDDATA 			= 251;
	public static final int CMD_CTJ_TOWEIXIN 			= 240;
	public static final int CMD_CTJ_RESTORE_PROPS		= 230;

	public static final int CMD_CTJ_APP_RESTART			= 11000;
	
	/**
	 * 推送音乐信息
	 */
	public static final int CMD_CTJ_MUSIC_OPEN					= 10400;
	/**
	 * 支付初始化
	 */
	public static final int CMD_CTJ_PAY_INI						= 11100;

	/**
	 * 震动
	 */
	public static final int CMD_CTJ_VIBRATE						= 110;

	/**
	 * 联系人
	 */
	public static final int CMD_CTJ_READCONTACTS				= 10220;

	/**
	 * 发送信息
	 */
	public static final int CMD_CTJ_SENDMSG						= 10230;

	/**
	 * 发送http请求
	 */
	public static final int CMD_CTJ_SENDHTTPREQUEST				= 10250;

	/**
	 * 分享链接
	 */
	public static final int CMD_CTJ_SHARE						= 10280;

	/**
	 * appstore支付
	 */
	public static final int CMD_CTJ_APPSTORE					= 10300;

	/**
	 * 10261 and 10260 here equal CMD_JTC_DOWNLOADSUCCESS and CMD_JTC_DOWNLOADAPKCANCEL, so the
	 * same numbers carry different names in each group.
	 */
	public static final int CMD_CTJ_DOWNLOAD					= 10261;

	/**
	 * 下载apk
	 */
	public static final int CMD_CTJ_DOWNLOADAPK					= 10260;

	public static final int CMD_CTJ_SHARESDK_SHARE				= 10608;

	/**
	 * 10020 is also CMD_CTJ_360QH_LOGIN; the JTC list is ordered alphabetically by name, not by
	 * value.
	 */
	public static final int CMD_JTC_360QH_LOGIN					= 10020;
	public static final int CMD_JTC_CHANGEACCOUNT				= 11102;
	public static final int CMD_JTC_CHANNEL						= 10273;
	public static final int CMD_JTC_CHECK_SDK_UPDATE			= 11200;
	public static final int CMD_JTC_DOWNLOADAPKCANCEL			= 10260;
	public static final int CMD_JTC_DOWNLOADFAILT				= 10262;
	public static final int CMD_JTC_DOWNLOADSUCCESS				= 10261;
	public static final int CMD_JTC_GAME_END					= 99999;
	public static final int CMD_JTC_LATEST_GAME_VERSION			= 11103;
	public static final int CMD_JTC_LOGIN						= 10000;
	public static final int CMD_JTC_LOGININFO					= 10003;
	public static final int CMD_JTC_LOGOUT						= 10600;
	public static final int CMD_JTC_MILOGIN						= 10010;
	public static final int CMD_JTC_MOBILENUM					= 11101;
	public static final int CMD_JTC_MODEL						= 10271;
	public static final int CMD_JTC_MUSIC_OPEN					= 10400;
	public static final int CMD_JTC_PAY							= 20100;
	public static final int CMD_JTC_PAY_GET_ORDER				= 20101;
	/**
	 * The payment setup, music and RMB rate codes 11100, 10400 and 10310 are identical in both
	 * groups.
	 */
	public static final int CMD_JTC_PAY_INI						= 11100;
	public static final int CMD_JTC_PAY_RMB_RATE				= 10310;
	public static final int CMD_JTC_QQAUTHLOGIN					= 10001;
	public static final int CMD_JTC_QQUSERINFO					= 10002;
	public static final int CMD_JTC_READCONTACTS				= 10220;
	public static final int CMD_JTC_SENDHTTPREQUEST				= 10250;
	public static final int CMD_JTC_SENDMSG						= 10230;
	public static final int CMD_JTC_SHARE						= 10280;
	public static final int CMD_JTC_UUID						= 10270;
	public static final int CMD_JTC_VERIF_CODE					= 10500;
	public static final int CMD_JTC_VERSION						= 10272;
	public static final int CMD_JTC_V_PAY						= 10700;
	public static final int CMD_JTC_WIFI						= 10240;

}
