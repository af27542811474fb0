/*
 * Runs CatchFish's share, event and session features and reads their effects from started intents
 * and from log tags collected by logs. A share with title, text, image file and URL opens a
 * chooser and answers the game "sub,0"; a share without an image or URL starts nothing. An event
 * whose revenue does not parse as a number is not logged.
 */
package com.yc.byj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welnotor.jni.JniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** CatchFish's share (10280), Adjust events (251) and sessions, and Facebook's activation. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

	/**
	 * Joins every message under the tag with newlines, so a test can match consecutive lines such
	 * as a pause followed by a resume.
	 */
	private static String logs(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void shareStartsTheChooserAndAnswersTheGame() throws Exception {
		ActivityController<CatchFish> game = GameRule.start();
		File image = new File(game.get().getFilesDir(), "shot.png");
		Files.write(image.toPath(), new byte[] { 1, 2, 3 });

		// Fields split on '|' are subject, text, image path and URL, and the URL is appended to
		// the text after a space.
		JniHelper.callJavaCommand(10280, 5, "Big catch|I caught a shark|" + image + "|http://example.com/s");
		Intent chooser = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Big catch", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I caught a shark http://example.com/s", send.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("5,0", GameRule.gameGot(10280));

		// No chooser starts and no new answer arrives, so gameGot still shows the earlier sub 5
		// answer.
		JniHelper.callJavaCommand(10280, 6, "Big catch|no image or url");
		assertNull(shadowOf(game.get()).getNextStartedActivity());
		assertEquals("5,0", GameRule.gameGot(10280));
	}

	@Test
	public void adjustTracksEventsAndSessions() throws Exception {
		ActivityController<CatchFish> game = GameRule.start();
		assertTrue(logs("AppEventsLogger").contains("app activated: com.yc.byj.en"));
		game.pause().resume();
		assertTrue(logs("Adjust").contains("session paused\nsession resumed"));

		// Sub 1 carries token, revenue, currency and order id, and sub 2 only a token, which is
		// logged with revenue null; ev3's revenue "lots" is not a number, so nothing is logged for
		// it.
		JniHelper.callJavaCommand(251, 1, "ev1,4.99,USD,GPA.1");
		JniHelper.callJavaCommand(251, 2, "ev2");
		JniHelper.callJavaCommand(251, 1, "ev3,lots,USD,GPA.3");
		String events = logs("Adjust");
		assertTrue(events, events.contains("token=ev1 revenue=4.99 currency=USD orderId=GPA.1"));
		assertTrue(events, events.contains("token=ev2 revenue=null"));
		assertFalse(events, events.contains("ev3"));
	}
}
