/*
 * Stand-in for the cocos2d-x engine's Java side (not served by any registry): only the members
 * this project uses. No renderer runs here; the "GL thread" is one plain worker thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lays out a text field and GL view with no renderer attached, unlike cocos2d-x.
 */
public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor();

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;

		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Cocos2dxEditText editText = new Cocos2dxEditText(this);
		frameLayout.addView(editText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Cocos2dxGLSurfaceView surfaceView = onCreateView();
		frameLayout.addView(surfaceView);
		onCreateLayout(surfaceView, editText, frameLayout);
		setContentView(frameLayout);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void onCreateLayout(Cocos2dxGLSurfaceView surfaceView, Cocos2dxEditText editText,
			FrameLayout frameLayout) {
	}

	/**
	 * Runs tasks on one static worker thread, not cocos2d-x's GL render thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		sGLThread.execute(runnable);
	}
}
