/*
 * Mutable static key that holds an empty string until it is assigned.
 */
package com.welnotor.core.constant;

/**
 * 微博配置，由BaseActivity.initShareKey设置
 */
public class IWeiboConstants {
	public static String APP_KEY = "";
}
