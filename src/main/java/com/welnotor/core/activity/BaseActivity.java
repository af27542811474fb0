/*
 * Cocos2d-x host activity that loads the game's native library, builds the GL view and passes
 * requests between native code and the Android UI. onCreate loads the library, runs the engine's
 * setup and JniHelper.init, calls the subclass's initPayProxy at once, and calls delayInitProxy
 * five seconds later. Work that touches Android UI goes through mUIHandler on the main thread, and
 * native calls posted from it move onto the GL thread. Payment parameters are held in payParams
 * through setPayParam and getPayParam. Network posts run in background tasks that only log their
 * outcome.
 */
package com.welnotor.core.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welnotor.core.constant.IPayConfig;
import com.welnotor.core.constant.IWeiboConstants;
import com.welnotor.core.constant.IWeixinConstants;
import com.welnotor.core.model.PayParams;
import com.welnotor.core.util.RemoteHttpUtil;
import com.welnotor.core.util.helper.AndroidHelper;
import com.welnotor.jni.JniHelper;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class BaseActivity extends Cocos2dxActivity implements IPayConfig {
	/**
	 * Stays null until setPayParam is called; getPayParam returns whatever was last stored.
	 */
	protected PayParams payParams = null;

	/**
	 * Built during field initialisation with the no-argument Handler constructor, so it is bound
	 * to the looper of the thread that creates the activity, the main thread.
	 */
	public Handler mUIHandler = new UIHandler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The library is loaded before super.onCreate so the native code is in place before the
		// engine's own setup runs.
		loadLibrary();
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

		JniHelper.init(this);
		
		// Runs on the main thread 5000 ms after onCreate, so delayInitProxy runs after
		// initPayProxy has returned.
		mUIHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				delayInitProxy();
			}
		}, 5000);

		initPayProxy();

	}
	
	/**
	 * Empty hook for subclasses, called once, five seconds after onCreate.
	 */
	protected void delayInitProxy(){
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Prefer an updated libgame.so under files/by, otherwise load the bundled one
	private void loadLibrary() {
		// If getFilesDir() is /data/data/app/files, the checked path is
		// /data/data/app/files/by/libgame.so; System.load needs such an absolute path, while
		// loadLibrary("game") resolves libgame.so from the app's native library directory.
		String libdir = getFilesDir().getAbsoluteFile().getAbsolutePath() + "/by/libgame.so";
		File file = new File(libdir);
		if(file.exists()) {
			Log.d("BaseActivity", "读取文件:" + libdir);
			System.load(libdir);
		} else {
			Log.d("BaseActivity", "未找到文件:" + libdir + " 读取原始libgame.so");
			System.loadLibrary("game");
		}
	}

	@Override
	public void onCreateLayout(Cocos2dxGLSurfaceView surfaceView,
			Cocos2dxEditText editText, FrameLayout frameLayout) {
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(
				this);
		// Arguments are red, green, blue, alpha, depth and stencil sizes: a 16-bit RGB565 colour
		// buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	public void payTypeCallback(boolean[] supportPayType) {
	}

	private ProgressDialog createProgressDialog(String msg) {
		ProgressDialog progressDialog = new ProgressDialog(getContext());
		progressDialog.setTitle("");
		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(true);
		// Not cancelable, so the back key cannot close it; whoever shows it must dismiss it.
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Ids 0, 1 and 2 give progress dialogs for order submission, web page loading and waiting
		// for the purchase to arrive; any other id returns null.
		switch (id) {
			case 0:
				dialog = createProgressDialog("正在提交订单信息...");
				break;
			case 1:
				dialog = createProgressDialog("正在加载网页...");
				break;
			case 2:
				dialog = createProgressDialog("等待游戏到账...");
				break;
			default:
				dialog = null;
		}
		return dialog;
	}

	/**
	 * Answers false by default; subclasses override it to handle native requests.
	 */
	public boolean jnicall(final int what, final int arg1, final String arg2) {
		return false;
	}

	public String jnicallStr(int what, int arg1, String arg2) {
		return null;
	}

	public void initShareKey(String weixinKey, String weixinPayKey, String weiboKey) {
		IWeixinConstants.APP_ID = weixinKey;
		IWeixinConstants.APP_PAY_ID = weixinPayKey;
		// Every "weibo_" substring is removed, so "weibo_12345" becomes "12345", and a null
		// weiboKey throws NullPointerException. These writes change static fields seen by every
		// reader of those constants.
		IWeiboConstants.APP_KEY = weiboKey.replace("weibo_", "");
	}

	class UIHandler extends Handler {
		public void handleMessage(Message message) {
			// Message codes not listed here are ignored.
			switch (message.what) {
				case 0:
					String payParam = (String) message.obj;
					// The string is parsed only to get its pay type; the raw string itself is
					// forwarded to native code.
					PayParams p = new PayParams(payParam);
					JniHelper.handlerPayRequest(p.getPayType(), payParam);
					break;
				case 2:
					Toast.makeText(getContext(), (String) message.obj, Toast.LENGTH_SHORT).show();
					break;
				case 4:
					// obj holds {command, subCommand, params} for the native side
					final Object[] param = (Object[])message.obj;
					// The native engine call is made on the GL thread, not on the main thread that
					// handles this message.
					runOnGLThread(new Runnable() {
						@Override
						public void run() {
							JniHelper.callCCommand((Integer)param[0], (Integer)param[1], (String)param[2]);
						}
					});
					break;
				case 99999:
					// 99999 is sent back to native code with arg 0 and an empty string.
					JniHelper.sendJniCallback(99999, 0, "");
					break;
				case 100000:
					AndroidHelper.gameExit();
					break;
			}
		}
	}

	public void setPayParam(PayParams params) {
		payParams = params;
	}

	public PayParams getPayParam() {
		return payParams;
	}

	public void httpPostInBackground(String url, String jsonString) {
		// Uses 30 as the default timeout argument.
		httpPostInBackground(url, jsonString, 30);
	}

	public void httpPostInBackground(String url, String jsonString, int seconds) {
		new AsyncTask<Object, Void, Void>() {

			@Override
			protected Void doInBackground(Object... param) {
				try {
					// Parameters arrive as Object varargs in the order given to execute (url,
					// body, timeout) and are cast back by index, so that order must be kept. The
					// result is only logged; failures are logged and swallowed, and the caller
					// gets no callback.
					String result = RemoteHttpUtil.URLPost((String)param[0], (String)param[1], (Integer)param[2]);
					Log.d("BaseActivity", "pusmsg httpPost 成功  url=" + param[0] + " result=" +result);
				} catch (Exception e) {
					Log.e("BaseActivity", "httpPostInBackground httpPost 失败  url=" + param[0]);
					e.printStackTrace();
				}
				return null;
			}
		}.execute(url, jsonString, seconds);
	}

	public String getMusicStatus() {
		return "2";
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Called synchronously from onCreate, after JniHelper.init and before delayInitProxy.
	 */
	public abstract void initPayProxy();


	public void share(String s) {

	}
}
