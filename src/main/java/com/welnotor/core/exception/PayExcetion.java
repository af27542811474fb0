/*
 * Unchecked exception that carries a string code beside its message; PayHelper throws it with code
 * "100" when a request fails.
 */
package com.welnotor.core.exception;

/**
 * 支付异常
 */
public class PayExcetion extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final String code;

	public PayExcetion(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
