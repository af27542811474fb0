/*
 * Reports pay results to the game and asks the pay server whether an order was credited.
 */
package com.welnotor.core.util.helper;

import com.welnotor.core.constant.ICMD;
import com.welnotor.core.exception.PayExcetion;
import com.welnotor.core.util.RemoteHttpUtil;
import com.welnotor.jni.JniHelper;

import java.net.URLEncoder;

/**
 * 支付回调与到账查询
 */
public class PayHelper implements ICMD {

	/** 支付服务器地址，由命令20101设置 */
	public static String PAY_URL = "";

	/**
	 * 通知游戏支付结果
	 *
	 * @param params orderNum,pointName[,ext]
	 */
	public static void payCallback(boolean success, String params) {
		// Success maps to code 0 and failure to code 1 in the JNI pay callback.
		JniHelper.sendJniCallback(CMD_JTC_PAY, success ? 0 : 1, params);
	}

	/**
	 * 查询订单是否到账，服务器返回"0"为已到账
	 *
	 * @throws PayExcetion code "100" when the request fails
	 */
	public static boolean checkOrderSuccess(String orderNum) {
		String res;
		try {
			// Form POST of the URL-encoded order number with a 10 second timeout; any error,
			// including a non-2xx status, becomes PayExcetion "100".
			res = RemoteHttpUtil.URLPost(PAY_URL, "orderNum=" + URLEncoder.encode(orderNum, "UTF-8"), 10);
		} catch (Exception e) {
			throw new PayExcetion("100", e.getMessage());
		}
		// Whitespace around the body is ignored, so "0\n" counts as credited and any other body
		// does not.
		return "0".equals(res.trim());
	}
}
