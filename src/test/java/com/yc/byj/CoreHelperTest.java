/*
 * Drives the game's Java side through JniHelper command numbers inside a CatchFish activity built
 * by Robolectric, and checks each answer or side effect: device and network queries, in-app and
 * browser pages, vibration, clipboard, system intents, exit and restart, HTTP requests, downloads
 * and the activity's own services. setUp starts the activity through GameRule and a local HTTP
 * server on a free loopback port whose /echo context replies "got " plus the request body, and
 * tearDown stops that server. Synchronous queries go through ask and return their answer directly.
 * Asynchronous answers are read with GameRule.gameGot and awaitGame, which compare what the native
 * game last got against a snapshot taken before the command.
 */
package com.yc.byj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welnotor.activity.TempActivity;
import com.welnotor.core.activity.JumpActivity;
import com.welnotor.core.constant.IWeiboConstants;
import com.welnotor.core.lib.R;
import com.welnotor.jni.JniHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

/** The game's device queries and commands answered by AndroidHelper, TipHelper, HttpProxy and TempActivity. */
@RunWith(RobolectricTestRunner.class)
public class CoreHelperTest {
	/**
	 * Reassigned in exitAndRestart because command 11000 finishes the first activity.
	 */
	private ActivityController<CatchFish> game;
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		game = GameRule.start();
		// Port 0 lets the system pick a free port, which is read back into base so no two runs
		// depend on a fixed port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			byte[] body = ("got " + new String(exchange.getRequestBody().readAllBytes())).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		// Delay 0 closes the server without waiting for open exchanges.
		server.stop(0);
	}

	/**
	 * Synchronous command whose string answer comes straight back from JniHelper.
	 */
	private static String ask(int command, int sub, String params) {
		return JniHelper.callJavaCommandStr(command, sub, params);
	}

	/**
	 * The socket is closed on return, so nothing listens on the returned port when a later request
	 * targets it; the request test uses this to force a refused connection.
	 */
	private static int closedPort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void deviceAndNetworkQueries() throws Exception {
		Context context = game.get();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A mobile network of subtype 13; setSubtype is invoked by reflection to attach the
		// subtype name LTE, which 10605 then reports.
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED);
		NetworkInfo.class.getMethod("setSubtype", int.class, String.class).invoke(mobile, 13, "LTE");
		shadowOf(cm).setActiveNetworkInfo(mobile);
		// With mobile active, 5241 answers 1 and 5240 answers 0; with wifi, 5240 answers 1 and
		// 10605 answers wifi; with no active network, 5241 answers 0 and 10605 answers none.
		assertEquals("1", ask(5241, 0, ""));
		assertEquals("0", ask(5240, 0, ""));
		assertEquals("LTE", ask(10605, 0, ""));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("1", ask(5240, 0, ""));
		assertEquals("wifi", ask(10605, 0, ""));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("0", ask(5241, 0, ""));
		assertEquals("none", ask(10605, 0, ""));

		// 5270 answers 36 characters of hex digits and dashes, and a second call gives the same
		// value.
		String uuid = ask(5270, 0, "");
		assertTrue(uuid.matches("[0-9a-f-]{36}"));
		assertEquals(uuid, ask(5270, 0, ""));
		assertEquals(Build.MODEL, ask(5271, 1, ""));
		assertEquals(Build.VERSION.RELEASE, ask(5271, 2, ""));
		// Sub 3 of 5271 answers two numbers joined by '*'.
		assertTrue(ask(5271, 3, "").matches("\\d+\\*\\d+"));
		assertEquals("google", ask(5274, 0, ""));
		assertEquals("google", ask(5360, 0, ""));
		assertEquals("1.0", ask(5277, 0, ""));
		assertEquals("1", ask(5370, 0, "com.yc.byj.en"));
		assertEquals("0", ask(5370, 0, "com.example.absent"));
		assertEquals("2", ask(10400, 0, ""));
		assertEquals(Build.MANUFACTURER, ask(10604, 0, ""));
		// A command number with no handler answers the empty string.
		assertEquals("", ask(99, 0, ""));

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a SIM operator 5275 answers 0, and operator 46011 makes it answer 3.
		assertEquals("0", ask(5275, 0, ""));
		shadowOf(tm).setSimOperator("46011");
		assertEquals("3", ask(5275, 0, ""));
		shadowOf(tm).setLine1Number("13800000000");
		assertEquals("13800000000", ask(10603, 0, ""));
		shadowOf(tm).setDeviceId("860000000000001");
		assertEquals("860000000000001", ask(10606, 0, ""));
		// Once the read-phone-state permission is withdrawn, 10606 answers empty instead of the
		// device id.
		shadowOf(tm).setReadPhoneStatePermission(false);
		assertEquals("", ask(10606, 0, ""));
	}

	@Test
	public void webPageInAppAndInBrowser() {
		// Sub 1 opens the URL in TempActivity with the text after '|' as its title; sub 3 hands
		// the URL to a browser through ACTION_VIEW.
		JniHelper.callJavaCommand(100, 1, "http://example.com/news|News");
		Intent page = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(TempActivity.class.getName(), page.getComponent().getClassName());

		// The started intent is replayed into a real TempActivity to check what the page does with
		// its extras.
		TempActivity temp = Robolectric.buildActivity(TempActivity.class, page).setup().get();
		assertEquals("News", ((TextView) temp.findViewById(R.id.tv_title)).getText().toString());
		WebView web = temp.findViewById(R.id.wv_openweb);
		assertEquals("http://example.com/news", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		temp.findViewById(R.id.btn_exit).performClick();
		assertTrue(temp.isFinishing());

		JniHelper.callJavaCommand(100, 3, "http://example.com/a");
		Intent browser = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.com/a", browser.getDataString());
	}

	@Test
	public void vibrateCopyPasteAndSystemIntents() {
		Vibrator vibrator = (Vibrator) game.get().getSystemService(Context.VIBRATOR_SERVICE);
		// A single number vibrates for that many milliseconds; a comma list becomes a four-entry
		// pattern played once, repeat -1.
		JniHelper.callJavaCommand(110, 0, "250");
		assertEquals(250, shadowOf(vibrator).getMilliseconds());
		JniHelper.callJavaCommand(110, 0, "0,100,50,200");
		assertEquals(4, shadowOf(vibrator).getPattern().length);
		assertEquals(-1, shadowOf(vibrator).getRepeat());

		// The clipboard read 5300 answers empty until 120 copies text into it.
		assertEquals("", ask(5300, 0, ""));
		JniHelper.callJavaCommand(120, 0, "invite code 8848");
		assertEquals("invite code 8848", ask(5300, 0, ""));

		// 130 dials through a tel: URI, 200 starts the package installer on a file: URI of the
		// path, 240 starts an activity in another app's package, and 10300 opens this app's store
		// page.
		JniHelper.callJavaCommand(130, 0, "10086");
		assertEquals("tel:10086", shadowOf(game.get()).getNextStartedActivity().getDataString());
		JniHelper.callJavaCommand(200, 0, "/sdcard/game.apk");
		Intent install = shadowOf(game.get()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file:///sdcard/game.apk", install.getDataString());
		JniHelper.callJavaCommand(240, 0, "");
		assertEquals("com.tencent.mm", shadowOf(game.get()).getNextStartedActivity().getComponent().getPackageName());
		JniHelper.callJavaCommand(10300, 0, "");
		assertEquals("market://details?id=com.yc.byj.en", shadowOf(game.get()).getNextStartedActivity().getDataString());
	}

	@Test
	public void exitAndRestart() {
		// Killed processes are cleared first so wasKilled reflects only the command that follows.
		ShadowProcess.clearKilledProcesses();
		// 11000 starts JumpActivity in a new task, finishes the game and kills the process; for
		// 150 only the finishing and the kill are checked.
		JniHelper.callJavaCommand(11000, 0, "");
		Intent restart = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(JumpActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(game.get().isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// A fresh activity is built because the previous one is finishing.
		game = GameRule.start();
		ShadowProcess.clearKilledProcesses();
		JniHelper.callJavaCommand(150, 0, "");
		assertTrue(game.get().isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void httpRequestAnswersTheGame() throws Exception {
		// The snapshot taken before the command lets awaitGame tell a new answer from an old one.
		String before = GameRule.gameGot(10250);
		JniHelper.callJavaCommand(10250, 0, base + "/echo?a=1&b=2,31");
		String answered = GameRule.awaitGame(10250, before, 5000);
		// The number after the last comma returns as the answer's sub and again after the URL,
		// followed by status 0 and the response body; the echo shows that the query a=1&b=2
		// reached the server as the request body.
		assertEquals("31," + base + "/echo?a=1&b=2,31,0,got a=1&b=2", answered);

		String refused = "http://127.0.0.1:" + closedPort() + "/x";
		// A refused connection answers code 100 with an empty body.
		JniHelper.callJavaCommand(10250, 0, refused + ",32");
		assertEquals("32," + refused + ",32,100,", GameRule.awaitGame(10250, answered, 5000));
	}

	@Test
	public void downloadLandsUnderFilesOrFails() throws Exception {
		// A context can still be added after start, so this one is registered on the running
		// server.
		server.createContext("/res/fish.dat", exchange -> {
			byte[] body = "fish data".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		String before = GameRule.gameGot(10261);
		// The file keeps its name under files/update, the directory named after the comma, and the
		// answer is 0 plus the URL; 10260 for a path the server does not serve is answered under
		// 10262, also with 0 and the URL.
		JniHelper.callJavaCommand(10261, 0, base + "/res/fish.dat,update");
		assertEquals("0," + base + "/res/fish.dat", GameRule.awaitGame(10261, before, 5000));
		File landed = new File(game.get().getFilesDir(), "update/fish.dat");
		assertEquals("fish data", new String(Files.readAllBytes(landed.toPath()), "UTF-8"));

		String beforeError = GameRule.gameGot(10262);
		JniHelper.callJavaCommand(10260, 0, base + "/res/missing.dat,update");
		assertEquals("0," + base + "/res/missing.dat", GameRule.awaitGame(10262, beforeError, 5000));

		// deleteFolder removes the download directory together with the file in it.
		JniHelper.deleteFolder(landed.getParent());
		assertFalse(landed.getParentFile().exists());
	}

	@Test
	public void activityServices() throws Exception {
		// Dialog id 2 is the progress dialog that waits for the credit; id 3 was never shown, so
		// none is registered for it.
		game.get().showDialog(2);
		Dialog waiting = shadowOf(game.get()).getDialogById(2);
		assertEquals("等待游戏到账...", shadowOf((ProgressDialog) waiting).getMessage());
		assertNull(shadowOf(game.get()).getDialogById(3));

		// The third key arrives as weibo_123, and APP_KEY ends up holding only 123.
		game.get().initShareKey("wx1", "wxpay1", "weibo_123");
		assertEquals("123", IWeiboConstants.APP_KEY);

		final StringBuilder posted = new StringBuilder();
		server.createContext("/push", exchange -> {
			posted.append(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		// The post runs off the test thread, so the loop polls for up to five seconds until the
		// handler has recorded the body.
		game.get().httpPostInBackground(base + "/push", "{\"event\":\"login\"}");
		long end = System.currentTimeMillis() + 5000;
		while (posted.length() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertEquals("{\"event\":\"login\"}", posted.toString());
	}
}
