/*
 * Client for the in-app billing v3 service, reached through a bound AIDL interface. startSetup
 * must report success before queryPurchases, launchPurchaseFlow or consumeAsync are used, since
 * they all call the bound service. launchPurchaseFlow remembers the request code and listener, and
 * handleActivityResult later matches that code, clears the listener and reports a parsed Purchase.
 * Purchase data from both the query and the activity result is checked against the RSA public key
 * before it is reported as valid. Consumption runs on a new thread and posts its result to the
 * main looper; dispose unbinds and clears the service and the pending listener.
 */
package com.gg.middleware.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Google Play 应用内购买(v3)服务的客户端。每个购买先用开发者公钥校验签名。
 */
public class IabHelper {
	private static final String TAG = "IabHelper";

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	/**
	 * Negative codes are raised by this helper itself, to tell local errors apart from the
	 * service's own response codes.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_MISSING_TOKEN = -1007;

	public static final String ITEM_TYPE_INAPP = "inapp";

	private static final int API_VERSION = 3;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Context mContext;
	private final String mSignatureBase64;
	/**
	 * Handler on the main looper; consumeAsync posts its listener calls through it so they run on
	 * the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;

	/**
	 * Request code and listener of the purchase in flight; a null listener means no purchase is
	 * waiting for a result.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	/**
	 * @param base64PublicKey 开发者公钥(X.509 RSA公钥的Base64)，用来校验购买签名
	 */
	public IabHelper(Context context, String base64PublicKey) {
		// The application context is kept so the binding is not tied to the lifetime of the
		// activity that was passed in.
		mContext = context.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	/**
	 * 绑定结算服务，结果回调到listener
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// If no service answers the bind intent, the listener is told at once, on the caller's
		// thread, and nothing is bound.
		if (mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
			return;
		}
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				IabResult result;
				if (mService == null) {
					result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
							"Billing service unavailable on device.");
				} else {
					try {
						int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(),
								ITEM_TYPE_INAPP);
						result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful."
								: "Error checking for billing v3 support.");
					} catch (RemoteException e) {
						result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
					}
				}
				// A failed setup unbinds straight away, so mService is null afterwards.
				if (result.isFailure()) {
					dispose();
				}
				listener.onIabSetupFinished(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only the interface is cleared when the connection drops; mServiceConn stays, so
				// dispose can still unbind.
				mService = null;
			}
		};
		mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 列出已拥有(未消耗)的商品
	 *
	 * @param owned 结果加入此列表
	 */
	public IabResult queryPurchases(List<Purchase> owned) {
		try {
			// The last argument is the continuation token; null asks for the first batch, and no
			// further batch is requested.
			Bundle bundle = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
			int response = getResponseCode(bundle);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				return new IabResult(response, "Error refreshing inventory (querying owned items).");
			}
			ArrayList<String> dataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			if (dataList == null || signatureList == null) {
				return new IabResult(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
			}
			// The two lists are paired by index: data i is checked against signature i. Items that
			// fail are logged and left out, and the query still reports success.
			for (int i = 0; i < dataList.size(); i++) {
				if (verifyPurchase(dataList.get(i), signatureList.get(i))) {
					owned.add(new Purchase(ITEM_TYPE_INAPP, dataList.get(i), signatureList.get(i)));
				} else {
					Log.w(TAG, "Purchase signature verification failed, not adding item: " + dataList.get(i));
				}
			}
			return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
		} catch (RemoteException e) {
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
		} catch (JSONException e) {
			return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
		}
	}

	/**
	 * 发起购买，结果由handleActivityResult交给listener
	 *
	 * @param payload 开发者负载，即订单号
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String payload) {
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
					ITEM_TYPE_INAPP, payload);
			int response = getResponseCode(buyIntentBundle);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Code and listener are stored only once a buy intent is in hand, so an early error
			// goes straight to the listener and leaves no pending flow.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
					"Remote exception while starting purchase flow"), null);
		}
	}

	/**
	 * @return 是否为本次购买的结果
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with another request code, or one arriving when no purchase is pending, is left
		// for the caller (false).
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// The listener is cleared before any callback, so a repeated result for the same code
		// returns false and the listener fires at most once per launch.
		mPurchaseListener = null;
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		int response = getResponseCode(data.getExtras());
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// Four outcomes: RESULT_OK with an OK response goes on to verify; RESULT_OK with another
		// response reports that code; RESULT_CANCELED becomes a user cancel; any other result code
		// is unknown.
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
			if (purchaseData == null || signature == null) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE,
						"IAB returned null purchaseData or dataSignature"), null);
				return true;
			}
			try {
				// Parsing comes before verification, so a failed check can still name the sku and
				// hand the parsed purchase to the listener.
				Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
				if (!verifyPurchase(purchaseData, signature)) {
					listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
							"Signature verification failed for sku " + purchase.getSku()), purchase);
					return true;
				}
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
			} catch (JSONException e) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
			}
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchashing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
					"Unknown purchase response."), null);
		}
		return true;
	}

	/**
	 * 在后台线程消耗商品，结果在UI线程交给listener
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		// The service is read on the calling thread, so the worker keeps using the service that
		// was bound when consumeAsync was called.
		final IInAppBillingService service = mService;
		new Thread(new Runnable() {
			@Override
			public void run() {
				IabResult result;
				String token = purchase.getToken();
				// Purchase reads the token with optString, so a missing purchaseToken arrives here
				// as an empty string and is reported as IABHELPER_MISSING_TOKEN.
				if (token == null || token.isEmpty()) {
					result = new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
				} else {
					try {
						int response = service.consumePurchase(API_VERSION, mContext.getPackageName(), token);
						result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
								? "Successful consume of sku " + purchase.getSku()
								: "Error consuming sku " + purchase.getSku());
					} catch (RemoteException e) {
						result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming.");
					}
				}
				final IabResult consumeResult = result;
				// The result is built on the worker thread, then handed to the main looper for the
				// listener.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onConsumeFinished(purchase, consumeResult);
					}
				});
			}
		}, "IabHelper-consume").start();
	}

	/**
	 * 解绑服务
	 */
	public void dispose() {
		if (mServiceConn != null) {
			try {
				// Unbinding a connection that is not bound throws IllegalArgumentException; it is
				// logged and ignored, so dispose may run more than once.
				mContext.unbindService(mServiceConn);
			} catch (IllegalArgumentException e) {
				Log.w(TAG, "service was not bound", e);
			}
		}
		mServiceConn = null;
		mService = null;
		// With the pending listener gone, a later activity result makes handleActivityResult
		// return false.
		mPurchaseListener = null;
	}

	/**
	 * 用开发者公钥校验购买数据的签名(SHA1withRSA)；公钥、数据或签名为空，或无法解码时不通过
	 */
	private boolean verifyPurchase(String purchaseData, String signature) {
		// Missing or empty key, data or signature fails before any crypto work is done.
		if (mSignatureBase64 == null || mSignatureBase64.isEmpty() || purchaseData == null || purchaseData.isEmpty()
				|| signature == null || signature.isEmpty()) {
			return false;
		}
		try {
			// The X.509 key is decoded from Base64 again on every call.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(purchaseData.getBytes(StandardCharsets.UTF_8));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			Log.w(TAG, "Purchase signature could not be verified", e);
			return false;
		}
	}

	private static int getResponseCode(Bundle bundle) {
		// A missing code, including a null bundle, counts as OK. An Integer is used as is and a
		// Long is narrowed to int, so Long 6 gives 6, while any other type, such as the String
		// "0", gives IABHELPER_BAD_RESPONSE.
		Object o = bundle == null ? null : bundle.get("RESPONSE_CODE");
		if (o == null) {
			return BILLING_RESPONSE_RESULT_OK;
		}
		if (o instanceof Integer) {
			return (Integer) o;
		}
		if (o instanceof Long) {
			return (int) ((Long) o).longValue();
		}
		return IABHELPER_BAD_RESPONSE;
	}
}
