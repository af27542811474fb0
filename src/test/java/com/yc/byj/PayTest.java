/*
 * Drives Google Play purchases inside Robolectric. handInBillingService makes the billing bind
 * intent resolve to a BillingServiceStandIn, requestPay sends command 20100 after snapshotting
 * what the game had, and deliverPurchaseScreen replays the purchase screen's result with or
 * without a signature. A credit shows up as a change in GameRule.gameGot(20100), so each test
 * compares against the snapshot from requestPay. Other tests cover crediting after a server order
 * check, BasePayProxy.checkSupportType by SIM operator, and payError answering sub 1; tearDown
 * destroys whatever activity a test left in game.
 */
package com.yc.byj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.telephony.TelephonyManager;

import com.android.vending.billing.BillingServiceStandIn;
import com.gg.middleware.PurchaseProxy;
import com.gg.middleware.util.IabHelper;
import com.sun.net.httpserver.HttpServer;
import com.welnotor.core.exception.PayExcetion;
import com.welnotor.core.util.helper.PayHelper;
import com.welnotor.core.util.proxy.pay.BasePayProxy;
import com.welnotor.jni.JniHelper;
import com.yc.byj.proxy.GooglePlayProxy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Pay requests through GooglePlayProxy, the purchase result, and BasePayProxy's rules. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * Set to null by tests that destroy the activity themselves, so tearDown skips it.
	 */
	private ActivityController<CatchFish> game;

	@After
	public void tearDown() {
		if (game != null) {
			game.pause().stop().destroy();
		}
	}

	/**
	 * Both sides must know the BIND intent: the package manager so the intent resolves, and the
	 * application so bindService connects to the returned service object under the given
	 * component.
	 */
	private BillingServiceStandIn handInBillingService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "BillingService";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		BillingServiceStandIn service = new BillingServiceStandIn(app);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "BillingService"), service);
		return service;
	}

	/**
	 * The snapshot is taken before the command, and idle runs the UI work the request posts, so
	 * callers can check for a credit right after.
	 */
	private String requestPay(String orderNum, String pointName) throws InterruptedException {
		String before = GameRule.gameGot(20100);
		JniHelper.callJavaCommand(20100, 0, "payType=27&orderNum=" + orderNum + "&pointName=" + pointName + "&money=6");
		GameRule.idle();
		return before;
	}

	/**
	 * Hands the purchase screen's answer back, signed by the key when one is given, through
	 * CatchFish.onActivityResult, or straight to the proxy when one is given; returns its token.
	 */
	private String deliverPurchaseScreen(PrivateKey signer, PurchaseProxy proxy) throws Exception {
		// The purchase flow starts its screen through an IntentSender; sending it records the
		// started activity whose extras carry the purchase data.
		ShadowActivity.IntentSenderRequest request = shadowOf(game.get()).getLastIntentSenderRequest();
		assertNotNull("no purchase screen was started", request);
		request.send();
		Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		String data = screen.getStringExtra("INAPP_PURCHASE_DATA");
		// The signature is SHA1withRSA over the UTF-8 purchase JSON, Base64 encoded into
		// INAPP_DATA_SIGNATURE; without a signer the extra stays absent.
		if (signer != null) {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(signer);
			signature.update(data.getBytes(StandardCharsets.UTF_8));
			screen.putExtra("INAPP_DATA_SIGNATURE", Base64.getEncoder().encodeToString(signature.sign()));
		}
		// Without a proxy the result goes through the activity as Android would deliver it; with
		// one, the proxy's onActivityResult must claim the request code.
		if (proxy == null) {
			game.get().onActivityResult(request.requestCode, Activity.RESULT_OK, screen);
		} else {
			assertTrue(proxy.onActivityResult(request.requestCode, Activity.RESULT_OK, screen));
		}
		GameRule.idle();
		return new JSONObject(data).getString("purchaseToken");
	}

	private static List<String> owned(BillingServiceStandIn service) {
		// Purchases the service still holds, which means they were not consumed.
		return service.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
	}

	@Test
	public void withoutBillingServiceThePayFailsAndCreditsNothing() throws Exception {
		game = GameRule.start();
		// With no billing service to bind, the toast begins with the setup_isSuccess string and
		// the game gets nothing new.
		String before = requestPay("A1", "p1");
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()
				.startsWith(game.get().getString(com.gg.lib.R.string.setup_isSuccess)));
		assertEquals(before, GameRule.gameGot(20100));
	}

	@Test
	public void unpaidStandInFailsThePurchase() throws Exception {
		// The service binds but does not pay, so the toast reports response 1 and nothing is
		// credited.
		handInBillingService();
		game = GameRule.start();
		String before = requestPay("A2", "p1");
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith(game.get().getString(com.gg.lib.R.string.purchase_failure)));
		assertTrue(toast, toast.contains("response: 1"));
		assertEquals(before, GameRule.gameGot(20100));
	}

	@Test
	public void unverifiedPurchaseIsRefusedAndNeverCredited() throws Exception {
		BillingServiceStandIn service = handInBillingService();
		service.setPaying(true);
		game = GameRule.start();
		JniHelper.callJavaCommand(5410, 0, "p9,p1");
		String before = requestPay("A3", "p9");
		// An unsigned result fails verification with -1003, and the purchase stays owned instead
		// of being consumed.
		deliverPurchaseScreen(null, null);
		assertEquals("The purchase could not be verified: Signature verification failed for sku p9 (response: -1003)",
				ShadowToast.getTextOfLatestToast());
		assertEquals(1, owned(service).size());

		// at the next order the owned pay point is neither consumed nor credited
		requestPay("A4", "p1");
		assertEquals(2, owned(service).size());
		assertEquals(before, GameRule.gameGot(20100));

		// Destroying the activity must unbind the billing connection.
		game.pause().stop().destroy();
		game = null;
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
	}

	@Test
	public void purchaseSignedWithTheKeyIsConsumedAndOneSignedByAnotherIsNot() throws Exception {
		BillingServiceStandIn service = handInBillingService();
		service.setPaying(true);
		game = GameRule.start();
		// The public half of this 2048-bit pair, Base64 of its X.509 encoding, is the key
		// PurchaseProxy verifies against.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair key = generator.generateKeyPair();
		String publicKey = Base64.getEncoder().encodeToString(key.getPublic().getEncoded());
		final List<String> consumed = new CopyOnWriteArrayList<String>();
		PurchaseProxy proxy = new PurchaseProxy();
		// Each consume result is recorded as "success,token"; a CopyOnWriteArrayList is used
		// because the polling loop below reads the list while the listener adds to it.
		IabHelper.OnConsumeFinishedListener listener = (purchase, result) -> consumed.add(result.isSuccess() + "," + purchase.getToken());

		proxy.initData("S1", game.get(), "p1", publicKey, listener);
		GameRule.idle();
		// Signed by an unrelated key, the S1 purchase is refused with -1003 and stays owned.
		String refused = deliverPurchaseScreen(generator.generateKeyPair().getPrivate(), proxy);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(response: -1003)"));

		proxy.initData("S2", game.get(), "p1", publicKey, listener);
		String token = deliverPurchaseScreen(key.getPrivate(), proxy);
		// Polls at most 50 times 20 ms, about one second, for the consume listener.
		for (int i = 0; i < 50 && consumed.isEmpty(); i++) {
			Thread.sleep(20);
			GameRule.idle();
		}
		// Only the purchase signed with the matching key is consumed, and the one purchase still
		// owned is the refused one.
		assertEquals(Arrays.asList("true," + token), consumed);
		assertEquals(refused, new JSONObject(owned(service).get(0)).getString("purchaseToken"));
		assertEquals(1, owned(service).size());
		proxy.onDestroy();
	}

	@Test
	public void waitAccountCreditsWhenTheServerSaysZero() throws Exception {
		// The order server answers 0 only for the body orderNum=W1, and 1 for anything else.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/order", exchange -> {
			byte[] body = (new String(exchange.getRequestBody().readAllBytes()).equals("orderNum=W1") ? "0" : "1").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			game = GameRule.start();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/order";
			// 20101 sets PayHelper.PAY_URL; checkOrderSuccess for W0 gets 1 back and answers
			// false.
			JniHelper.callJavaCommand(20101, 0, url);
			assertEquals(url, PayHelper.PAY_URL);
			assertFalse(PayHelper.checkOrderSuccess("W0"));

			String before = requestPay("W1", "p2");
			// For W1 the server answers 0, and the game then gets sub 0 followed by the order
			// number and pay point.
			GooglePlayProxy.instance().waitAccount("W1", 10);
			assertEquals("0,W1,p2", GameRule.awaitGame(20100, before, 8000));
		} finally {
			server.stop(0);
		}
		// With the server stopped the check cannot connect and throws PayExcetion with code 100.
		try {
			PayHelper.checkOrderSuccess("W1");
			fail("a refused request must throw");
		} catch (PayExcetion e) {
			assertEquals("100", e.getCode());
		}
	}

	@Test
	public void checkSupportTypeFollowsTheCarrier() throws Exception {
		game = GameRule.start();
		TelephonyManager tm = (TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46001"); // China Unicom, YYS_UNI
		// Under 46001, pay type 3 is supported only for sub type 2; under 46007, sub types 4 and 1
		// are supported.
		assertTrue(smsProxy(2).checkSupportType(3, 2));
		assertFalse(smsProxy(3).checkSupportType(3, 3));
		assertFalse(smsProxy(1).checkSupportType(3, 1));
		assertFalse(smsProxy(4).checkSupportType(3, 4));
		shadowOf(tm).setSimOperator("46007"); // China Mobile, YYS_CM
		assertTrue(smsProxy(4).checkSupportType(3, 4));
		assertTrue(smsProxy(1).checkSupportType(3, 1));
		// another sub type, or another pay type, is decided by the pay type alone
		assertTrue(smsProxy(3).checkSupportType(3, 0));
		assertFalse(smsProxy(2).checkSupportType(27, 2));

		// payError answers the pending order with sub 1.
		String before = requestPay("E1", "p3");
		GooglePlayProxy.instance().payError();
		assertEquals("1,E1,p3", GameRule.awaitGame(20100, before, 2000));
	}

	private static BasePayProxy smsProxy(int subType) {
		// The empty callbackSDK is enough to build a BasePayProxy of pay type 3 and call
		// checkSupportType on it.
		return new BasePayProxy(3, subType) {
			@Override
			public void callbackSDK(String orderNum, String pointName, String params) {
			}
		};
	}
}
