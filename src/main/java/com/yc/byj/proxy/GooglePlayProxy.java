/*
 * Hands a payment order to a Google Play purchase helper and reports success back through the base
 * pay proxy. The shared instance creates the helper on the first callbackSDK call.
 * onActivityResult and onDestroy forward to that helper only once it exists. A successful consume
 * calls payFinish with the purchase token.
 */
package com.yc.byj.proxy;

import android.content.Intent;

import com.gg.lib.R;
import com.gg.middleware.PurchaseProxy;
import com.gg.middleware.util.IabHelper;
import com.gg.middleware.util.IabResult;
import com.gg.middleware.util.Purchase;
import com.welnotor.core.util.proxy.pay.BasePayProxy;
import com.welnotor.jni.JniHelper;

public class GooglePlayProxy extends BasePayProxy {
	
	private static GooglePlayProxy proxy = null;
	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static GooglePlayProxy instance() {
		if(proxy == null) {
			proxy = new GooglePlayProxy();
		}
		return proxy;
	}
	
	private PurchaseProxy gg_proxy = null;
	protected GooglePlayProxy() {
		super(PAY_TYPE_GG, 0);
	}
	
	@Override
	protected boolean checkCallback() {
		return false;
	}

	@Override
	public void callbackSDK(String orderNum, String pointName, String payInfo) {
		// The helper is reused across orders; initData is called again for each new order.
		if(gg_proxy == null) {
			gg_proxy = new PurchaseProxy();
		}
		gg_proxy.initData(orderNum, JniHelper.instance(), pointName, JniHelper.instance().getString(com.yc.byj.en.R.string.base64EncodedPublicKey), mConsumeFinishedListener);
	}
	
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if(gg_proxy != null) {
			return gg_proxy.onActivityResult(requestCode, resultCode, data);
		}
		
		// Returns false before any callbackSDK call, since no helper exists yet.
		return false;
	}
	
	@Override
	public void onDestroy() {
		if(gg_proxy != null) {
			gg_proxy.onDestroy();
		}
	}
	
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// On failure payFinish is not called; only a message with the result text is shown.
			if (result.isSuccess()) {
				payFinish(true, 3, purchase.getToken());
			} else {
				JniHelper.showMessage(JniHelper.instance().getString(R.string.consume_failure)+result);
			}
		}
	};
	
}
