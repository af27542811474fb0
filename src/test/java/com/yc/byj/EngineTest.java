/*
 * Checks that building CatchFish through GameRule makes it JniHelper's instance, loads the native
 * game library and shows a Cocos2dxGLSurfaceView, and that answers sent with sendJniCallback reach
 * the native game as "sub,params". A libgame.so placed under files/by is the one that gets read.
 * Which library was read is told from the BaseActivity log lines that logged searches.
 */
package com.yc.byj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.welnotor.jni.JniHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The game activity's start on the engine, and the way answers reach the native game. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	/**
	 * Only messages logged under the BaseActivity tag are searched, by substring.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaseActivity")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void gameStartsWithGlViewAndAnswersReachTheGame() throws Exception {
		ActivityController<CatchFish> game = GameRule.start();
		assertSame(game.get(), JniHelper.instance());
		assertTrue(logged("读取原始libgame.so"));

		// The content view's first child is the game frame, and the GL view is looked for only
		// among that frame's direct children.
		ViewGroup frame = (ViewGroup) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
		boolean glView = false;
		for (int i = 0; i < frame.getChildCount(); i++) {
			glView |= frame.getChildAt(i) instanceof Cocos2dxGLSurfaceView;
		}
		assertTrue("the GL view is not shown", glView);

		JniHelper.sendJniCallback(4242, 7, "hello,game");
		assertEquals("7,hello,game", GameRule.gameGot(4242));
	}

	@Test
	public void updatedLibraryUnderFilesIsLoaded() throws Exception {
		File updated = new File(RuntimeEnvironment.getApplication().getFilesDir(), "by/libgame.so");
		// The library is copied into files/by before GameRule.start, whose log must then name this
		// file's absolute path.
		updated.getParentFile().mkdirs();
		Files.copy(new File("target/native/libgame.so").toPath(), updated.toPath(), StandardCopyOption.REPLACE_EXISTING);

		GameRule.start();
		assertTrue(logged("读取文件:" + updated.getAbsolutePath()));
	}
}
