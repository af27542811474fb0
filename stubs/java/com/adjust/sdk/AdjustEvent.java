/*
 * Stand-in for the Adjust SDK's AdjustEvent (an analytics service; see README): it only keeps
 * what CatchFish sets, for Adjust.trackEvent to log.
 */
package com.adjust.sdk;

public class AdjustEvent {
	String eventToken;
	Double revenue;
	String currency;
	String orderId;

	public AdjustEvent(String eventToken) {
		this.eventToken = eventToken;
	}

	public void setRevenue(double revenue, String currency) {
		this.revenue = revenue;
		this.currency = currency;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
