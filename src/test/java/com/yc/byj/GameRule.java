package com.yc.byj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welnotor.jni.JniHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts the game activity and waits for what it hands to the native game. */
final class GameRule {
	private GameRule() {
	}

	static ActivityController<CatchFish> start() {
		return Robolectric.buildActivity(CatchFish.class).setup();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the UI queue, then waits until the GL thread has handed everything to the native game. */
	static void deliver() throws InterruptedException {
		idle();
		final CountDownLatch done = new CountDownLatch(1);
		JniHelper.instance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		if (!done.await(5, TimeUnit.SECONDS)) {
			throw new AssertionError("GL thread did not run");
		}
	}

	/** What the native game last got for this command: "sub,params", or "" for nothing. */
	static String gameGot(int command) throws InterruptedException {
		deliver();
		return JniHelper.callCCommandGetStr(command, 0, "");
	}

	/** Waits until the game got something new for the command, running the UI queue meanwhile. */
	static String awaitGame(int command, String before, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		String got = gameGot(command);
		while (got.equals(before) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idleFor(100);
			got = gameGot(command);
		}
		return got;
	}
}
