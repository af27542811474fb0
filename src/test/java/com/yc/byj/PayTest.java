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
import com.sun.net.httpserver.HttpServer;
import com.welnotor.core.exception.PayExcetion;
import com.welnotor.core.util.helper.PayHelper;
import com.welnotor.core.util.proxy.pay.BasePayProxy;
import com.welnotor.jni.JniHelper;
import com.yc.byj.proxy.GooglePlayProxy;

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

/** Pay requests through GooglePlayProxy, the purchase result, and BasePayProxy's rules. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private ActivityController<CatchFish> game;

	@After
	public void tearDown() {
		if (game != null) {
			game.pause().stop().destroy();
		}
	}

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

	private String requestPay(String orderNum, String pointName) throws InterruptedException {
		String before = GameRule.gameGot(20100);
		JniHelper.callJavaCommand(20100, 0, "payType=27&orderNum=" + orderNum + "&pointName=" + pointName + "&money=6");
		GameRule.idle();
		return before;
	}

	/** Hands the purchase screen's answer back through CatchFish.onActivityResult. */
	private void deliverPurchaseScreen() {
		ShadowActivity.IntentSenderRequest request = shadowOf(game.get()).getLastIntentSenderRequest();
		assertNotNull("no purchase screen was started", request);
		request.send();
		Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		game.get().onActivityResult(request.requestCode, Activity.RESULT_OK, screen);
	}

	@Test
	public void withoutBillingServiceThePayFailsAndCreditsNothing() throws Exception {
		game = GameRule.start();
		String before = requestPay("A1", "p1");
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()
				.startsWith(game.get().getString(com.gg.lib.R.string.setup_isSuccess)));
		assertEquals(before, GameRule.gameGot(20100));
	}

	@Test
	public void unpaidStandInFailsThePurchase() throws Exception {
		handInBillingService();
		game = GameRule.start();
		String before = requestPay("A2", "p1");
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith(game.get().getString(com.gg.lib.R.string.purchase_failure)));
		assertTrue(toast, toast.contains("response: 1"));
		assertEquals(before, GameRule.gameGot(20100));
	}

	@Test
	public void paidPurchaseIsConsumedAndCredited() throws Exception {
		BillingServiceStandIn service = handInBillingService();
		service.setPaying(true);
		game = GameRule.start();
		String before = requestPay("A3", "p1");
		deliverPurchaseScreen();
		String got = GameRule.awaitGame(20100, before, 5000);
		assertTrue(got, got.matches("0,A3,p1,standin-token-\\d+"));
		assertTrue(service.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());

		game.pause().stop().destroy();
		game = null;
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
	}

	@Test
	public void ownedPayPointIsConsumedAtTheNextOrder() throws Exception {
		BillingServiceStandIn service = handInBillingService();
		service.setPaying(true);
		game = GameRule.start();
		JniHelper.callJavaCommand(5410, 0, "p9,p1");
		requestPay("B1", "p9"); // bought, but its result never came back
		String owned = service.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0);
		String token = new org.json.JSONObject(owned).getString("purchaseToken");

		String before = requestPay("B2", "p1");
		assertEquals("0,B2,p1," + token, GameRule.awaitGame(20100, before, 5000));
	}

	@Test
	public void waitAccountCreditsWhenTheServerSaysZero() throws Exception {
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
			JniHelper.callJavaCommand(20101, 0, url);
			assertEquals(url, PayHelper.PAY_URL);
			assertFalse(PayHelper.checkOrderSuccess("W0"));

			String before = requestPay("W1", "p2");
			GooglePlayProxy.instance().waitAccount("W1", 10);
			assertEquals("0,W1,p2", GameRule.awaitGame(20100, before, 8000));
		} finally {
			server.stop(0);
		}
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

		String before = requestPay("E1", "p3");
		GooglePlayProxy.instance().payError();
		assertEquals("1,E1,p3", GameRule.awaitGame(20100, before, 2000));
	}

	private static BasePayProxy smsProxy(int subType) {
		return new BasePayProxy(3, subType) {
			@Override
			public void callbackSDK(String orderNum, String pointName, String params) {
			}
		};
	}
}
