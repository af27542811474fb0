/*
 * Shows a web page inside the app. The "webParams" extra is split on the pipe; the first part is
 * loaded in a WebView with JavaScript enabled, and the second becomes the title, so "u|Help" loads
 * u under the title Help. The WebViewClient keeps link navigation inside the view, and the exit
 * button finishes the activity.
 */
package com.welnotor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnotor.core.lib.R;

/**
 * 应用内网页，extra "webParams" 为 "url|title"
 */
public class TempActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tempactivity);

		String[] params = getIntent().getStringExtra("webParams").split("\\|");
		((TextView) findViewById(R.id.tv_title)).setText(params[1]);

		WebView webView = (WebView) findViewById(R.id.wv_openweb);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(params[0]);

		findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
