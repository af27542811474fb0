/*
 * Mutable static ids; both hold empty strings until they are assigned.
 */
package com.welnotor.core.constant;

/**
 * 微信配置，由BaseActivity.initShareKey设置
 */
public class IWeixinConstants {
	public static String APP_ID = "";
	public static String APP_PAY_ID = "";
}
