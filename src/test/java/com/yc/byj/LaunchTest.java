/*
 * Resolves this package's MAIN/LAUNCHER activity from the manifest, starts it the way Android
 * would, and follows what it starts. The launcher must start CatchFish with the zoomin and zoomout
 * transitions and finish itself. The started CatchFish must then become JniHelper's instance with
 * a shown window. The printed lines record the resolved classes, transition ids and finishing
 * state in the test output.
 */
package com.yc.byj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.welnotor.core.lib.R;
import com.welnotor.jni.JniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The program's start: the launcher entry of the manifest, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherStartsTheGame() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity gives null when no activity in the package declares the launcher filter,
		// which the next assert reports.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
		assertNotNull("no launcher activity in the manifest", launcher);
		System.out.println("launcher: " + launcher.activityInfo.name);

		// The class name is known only at run time from the manifest, so the cast to an Activity
		// class is unchecked.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		ActivityController<? extends Activity> jump = Robolectric.buildActivity(launcherClass, main).setup();
		// Idling the main looper for 300 ms runs any delayed work the launcher posts before its
		// started intent is read.
		GameRule.idleFor(300);

		ShadowActivity shadow = shadowOf(jump.get());
		Intent started = shadow.getNextStartedActivity();
		assertNotNull("the launcher started nothing", started);
		System.out.println("started: " + started.getComponent().getClassName() + ", transition "
				+ Integer.toHexString(shadow.getPendingTransitionEnterAnimationResourceId()) + "/"
				+ Integer.toHexString(shadow.getPendingTransitionExitAnimationResourceId()) + ", launcher finishing: "
				+ jump.get().isFinishing());
		assertEquals(CatchFish.class.getName(), started.getComponent().getClassName());
		assertEquals(R.anim.zoomin, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.zoomout, shadow.getPendingTransitionExitAnimationResourceId());
		assertTrue(jump.get().isFinishing());

		// The intent the launcher started is replayed into CatchFish so the game sees the same
		// extras.
		ActivityController<CatchFish> game = Robolectric.buildActivity(CatchFish.class, started).setup();
		System.out.println("game up: " + game.get().getClass().getName() + ", JniHelper.instance() is it: "
				+ (JniHelper.instance() == game.get()));
		assertSame(game.get(), JniHelper.instance());
		assertTrue(game.get().getWindow().getDecorView().isShown());
	}
}
