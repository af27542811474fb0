package com.gg.middleware.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次应用内购买，取自购买数据的JSON（签名不做校验）
 */
public class Purchase {
	private final String orderId;
	private final String sku;
	private final String token;
	private final String developerPayload;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		orderId = o.optString("orderId");
		sku = o.optString("productId");
		token = o.optString("purchaseToken");
		developerPayload = o.optString("developerPayload");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
