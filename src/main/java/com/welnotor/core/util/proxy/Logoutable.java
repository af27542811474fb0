/*
 * Declares two no-argument callbacks, logout and cancel, for implementers.
 */
package com.welnotor.core.util.proxy;

public interface Logoutable {
	/**
	 * logout
	 */
	void logout();
	
	/**
	 * cancel
	 */
	void cancel();
		
}
