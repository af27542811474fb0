/*
 * Immutable response code and message; zero is success, and any other code is failure.
 */
package com.gg.middleware.util;

/**
 * 应用内购买操作的结果：response为0时成功
 */
public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		// Gives text such as "User canceled. (response: -1005)".
		return message + " (response: " + response + ")";
	}
}
