/*
 * Stand-in for the Google Play billing service (a store's billing service is not rebuilt). It
 * answers unpaid: getBuyIntent answers RESPONSE_CODE 1 (user cancelled) until setPaying(true), a
 * call only a test makes. Set to pay, it makes the purchase from the sku and payload with its own
 * order id and token, puts it in the buy intent's extras as the purchase screen would return it,
 * and owns it until consumePurchase consumes it; getPurchases lists what it owns.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	private final Context context;
	private boolean paying = false;
	private int next = 0;
	/** purchase token to purchase data, in the order bought */
	private final Map<String, String> owned = new LinkedHashMap<String, String>();

	public BillingServiceStandIn(Context context) {
		this.context = context;
	}

	public synchronized void setPaying(boolean paying) {
		this.paying = paying;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle answer = new Bundle();
		if (!paying) {
			answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
			return answer;
		}
		next++;
		String token = "standin-token-" + next;
		String data;
		try {
			data = new JSONObject().put("orderId", "STANDIN." + next).put("packageName", packageName)
					.put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", developerPayload).put("purchaseToken", token).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		owned.put(token, data);

		Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE");
		purchaseScreen.putExtra("RESPONSE_CODE", RESULT_OK);
		purchaseScreen.putExtra("INAPP_PURCHASE_DATA", data);
		purchaseScreen.putExtra("INAPP_DATA_SIGNATURE", "");
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, next, purchaseScreen,
				PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String purchase : owned.values()) {
			skus.add(field(purchase, "productId"));
			data.add(purchase);
			signatures.add("");
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	private static String field(String data, String name) {
		try {
			return new JSONObject(data).getString(name);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
