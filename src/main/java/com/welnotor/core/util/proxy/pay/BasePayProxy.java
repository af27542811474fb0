/*
 * Base for payment channels: each instance registers itself with JniHelper when built and receives
 * requests whose pay type it accepts. pay parses the request and hands order number and point name
 * to the subclass's callbackSDK, which starts the channel. Results return through payFinish,
 * handleCallback or waitAccount, which end in payCallback sending "orderNum,pointName[,ext]" to
 * PayHelper. The parsed request stays in fields until reset clears them.
 */
package com.welnotor.core.util.proxy.pay;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.welnotor.core.constant.IPayConfig;
import com.welnotor.core.exception.PayExcetion;
import com.welnotor.core.model.PayParams;
import com.welnotor.core.util.helper.AndroidHelper;
import com.welnotor.core.util.helper.PayHelper;
import com.welnotor.jni.JniHelper;

/**
 * 支付代理
 * 
 * 
 */
public abstract class BasePayProxy implements IPayConfig {

	protected int payType;

	private int subSms;

	protected PayParams payParams;

	protected String params;

	protected String payInfo;

	/**
	 * 
	 * @param payType
	 *            支付方式
	 */
	protected BasePayProxy(int payType, int subType) {
		super();
		// Adds this proxy to JniHelper's set, which handlerPayRequest searches.
		JniHelper.setPayProxy(this);
		this.payType = payType;
		this.subSms = subType;
	}

	/**
	 * 进行支付
	 * 
	 * @param params
	 */
	public void pay(String params) {
		this.params = params;
		this.payParams = new PayParams(params);
		callbackSDK(payParams.getOrderNum(), payParams.getPointName(), params);
	}

	/**
	 * 获得支付方式
	 */
	public int getPayType() {
		return payType;
	}

	/**
	 * 第三方支付的完成回调
	 * 
	 * @param success
	 *            是否成功
	 */
	public void payFinish(final boolean success, final int delayShow, final String ext) {
		// delayShow counts tenths of a second: 2 posts the result 200 ms later on the UI handler.
		if (delayShow > 0) {
			JniHelper.instance().mUIHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					payCallback(success, ext);
				}
			}, delayShow * 100);
		} else {
			payCallback(success, ext);
		}
	}

	/**
	 * 第三方支付的完成回调
	 * 
	 * @param success
	 *            是否成功
	 */
	protected void payCallback(boolean success, String... ext) {
		String callbackParams = payParams.getOrderNum() + "," + payParams.getPointName();
		// ext is appended only when its first value is non-empty: order "A1", point "gold" and ext
		// "x" give "A1,gold,x".
		if (ext != null && ext.length > 0 && !TextUtils.isEmpty(ext[0])) {
			callbackParams += "," + ext[0];
		}
		PayHelper.payCallback(success, callbackParams);
	}

	/**
	 * 等待到账
	 * 
	 * @param waitTime 等待时间，秒
	 */
	public void waitAccount(final String orderNum, final int waitTime) {
		new AsyncTask<Object, Void, Void>() {
			@Override
			protected Void doInBackground(Object... args) {
				try {
					// Polls for at least 10 seconds. The sleep grows every three attempts: 2, 2,
					// 4, 4, 4, 6 seconds. With waitTime 15 the checks come at 2, 4, 8, 12 and 16
					// seconds, and the last one ends past the limit.
					int time = Math.max(10, waitTime);
					long t1 = System.currentTimeMillis() / 1000;
					int i = 0;
					do {
						i++;
						int s = (i / 3 + 1) * 2;
						Thread.sleep(s * 1000);
						try {
							if (validOrder(params, (String) args[0])) {
								payCallback(true);
								return null;
							}
						} catch (PayExcetion e) {
							// Code "100" means keep polling; any other code ends the wait and
							// shows its message.
							if (!"100".equals(e.getCode())) {
								throw e;
							}
						}
					} while (System.currentTimeMillis() / 1000 - t1 < time);
					// Reaching the time limit reports failure and shows this message.
					throw new PayExcetion(DELAY, "订单延迟到账，请联系客服");
				} catch (PayExcetion e) {
					if (DELAY.equals(e.getCode())) {
						payCallback(false);
					}
					JniHelper.showMessage(e.getMessage());
				} catch (Exception e) {
					JniHelper.showMessage(e.getMessage());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				JniHelper.instance().removeDialog(2);
			}

			// Dialog 2 is shown before polling and removed afterwards on the UI thread.
			protected void onPreExecute() {
				super.onPreExecute();
				JniHelper.instance().showDialog(2);
			}

		}.execute(orderNum, waitTime);
	}

	/**
	 * 校验到账状态
	 * 
	 * @param orderNum
	 */
	public boolean validOrder(String params, String orderNum) {
		// The base check asks PayHelper by order number only; params is not used here.
		return PayHelper.checkOrderSuccess(orderNum);
	}

	public void reset() {
		params = null;
		payParams = null;
	}

	/**
	 * 是否要返回CB
	 */
	protected boolean checkCallback() {
		return true;
	}

	/**
	 * 处理支付回调
	 */
	protected void handleCallback(String orderNum, int waitTime, boolean delaySuccess, int delayShow) {
		// checkCallback is true in the base class, so it polls; a subclass returning false reports
		// delaySuccess directly instead.
		if (checkCallback()) {
			waitAccount(orderNum, waitTime);
		} else {
			payFinish(delaySuccess, delayShow, null);
		}
	}

	protected void handleCallback(String orderNum) {
		handleCallback(orderNum, 15, false, 2);
	}

	public void onDestroy() {

	}

	/**
	 * 判断此代理是否支持此种支付方式
	 */
	public boolean checkSupportType(int type, int subType) {
		boolean pass = true;
		int yys = AndroidHelper.getProviders(JniHelper.instance());
		// When the type and a nonzero sub type both match, the listed sub types also need the
		// device's provider to match, and other sub types pass. With subType 0, as
		// handlerPayRequest passes, the result is just type == payType.
		if (this.payType == type && subSms != 0 && subSms == subType) {
			if (this.subSms == SMS_UNI) {
				pass = yys == YYS_UNI;
			} else if (this.subSms == SMS_TEL) {
				pass = yys == YYS_TEL;
			} else if (this.subSms == SMS_MM || this.subSms == SMS_JD) {
				pass = yys == YYS_CM;
			}
		} else {
			pass = type == payType;
		}
		return pass;
	}

	public abstract void callbackSDK(String orderNum, String pointName, String params);

	/**
	 * 支付方式
	 */
	public int getSubSms() {
		return subSms;
	}

	/**
	 * 支付失败提示
	 * 
	 */
	public void payError() {
		payCallback(false);
	}

}
