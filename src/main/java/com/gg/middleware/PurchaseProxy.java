/*
 * Drives one in-app purchase end to end. initData stores the order number, sku and consume
 * listener, creates the billing helper once and binds it; startOrder then queries owned items,
 * consumes every owned item whose sku was registered through addPoint, and launches the purchase
 * flow with the order number as payload. A successful purchase is consumed with the same listener,
 * so leftover items and the new buy both report through onConsumeFinished. Failures at setup,
 * query or purchase are shown as a resource string followed by the result text. The host must
 * forward onActivityResult, and onDestroy resets setup so the next initData binds again.
 */
package com.gg.middleware;

import android.app.Activity;
import android.content.Intent;

import com.gg.lib.R;
import com.gg.middleware.util.IabHelper;
import com.gg.middleware.util.IabResult;
import com.gg.middleware.util.Purchase;
import com.welnotor.jni.JniHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 谷歌支付：初始化结算服务，补消耗已购未消耗的支付点，发起并消耗本次购买
 */
public class PurchaseProxy {

	/**
	 * Request code for the purchase intent; the helper only accepts activity results that carry
	 * this same code.
	 */
	static final int RC_REQUEST = 10001;

	/** 游戏的支付点(商品id) */
	private static final Set<String> payPoints = new CopyOnWriteArraySet<String>();

	private IabHelper mHelper = null;

	private boolean setupDone = false;

	private String orderNum;

	private Activity activity;

	private String sku;

	private IabHelper.OnConsumeFinishedListener consumeListener;

	/**
	 * 记录支付点，data为逗号分隔的商品id
	 */
	public static void addPoint(String data) {
		// For data "a, b,,c" the stored ids are a, b and c: entries are trimmed and blank ones
		// skipped. The set is static, so every proxy instance sees every id ever added.
		for (String point : data.split(",")) {
			if (point.trim().length() > 0) {
				payPoints.add(point.trim());
			}
		}
	}

	public void initData(String orderNum, Activity activity, String sku, String base64PublicKey,
			IabHelper.OnConsumeFinishedListener listener) {
		this.orderNum = orderNum;
		this.activity = activity;
		this.sku = sku;
		this.consumeListener = listener;

		if (mHelper == null) {
			mHelper = new IabHelper(activity, base64PublicKey);
		}
		// Once setup has succeeded, later orders reuse the bound helper and go straight to the
		// query.
		if (setupDone) {
			startOrder();
			return;
		}
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (result.isFailure()) {
					showFailure(R.string.setup_isSuccess, result);
					return;
				}
				setupDone = true;
				startOrder();
			}
		});
	}

	private void startOrder() {
		List<Purchase> owned = new ArrayList<Purchase>();
		IabResult result = mHelper.queryPurchases(owned);
		if (result.isFailure()) {
			showFailure(R.string.query_inventory, result);
			return;
		}
		// 已支付但未消耗的支付点先消耗，结果与新购买一样交给listener
		for (Purchase purchase : owned) {
			if (payPoints.contains(purchase.getSku())) {
				mHelper.consumeAsync(purchase, consumeListener);
			}
		}
		// The purchase is launched right after the consumes are queued, without waiting for their
		// results.
		mHelper.launchPurchaseFlow(activity, sku, RC_REQUEST, mPurchaseFinishedListener, orderNum);
	}

	private final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				showFailure(result.getResponse() == IabHelper.IABHELPER_VERIFICATION_FAILED
						? R.string.purchase_failure_verify : R.string.purchase_failure, result);
				return;
			}
			mHelper.consumeAsync(purchase, consumeListener);
		}
	};

	private void showFailure(int resId, IabResult result) {
		JniHelper.showMessage(JniHelper.instance().getString(resId) + result);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy() {
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
		setupDone = false;
	}
}
