/*
 * Parses purchase JSON into sku and token. A missing productId or purchaseToken yields an empty
 * string, text that is not JSON throws JSONException, and the item type and signature are not
 * kept.
 */
package com.gg.middleware.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次应用内购买，取自购买数据的JSON
 */
public class Purchase {
	private final String sku;
	private final String token;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		sku = o.optString("productId");
		token = o.optString("purchaseToken");
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}
}
