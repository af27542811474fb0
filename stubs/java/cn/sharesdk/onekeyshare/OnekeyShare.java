/*
 * Stand-in for ShareSDK's OnekeyShare (ShareSDK is not served by any registry): it shares through
 * Android's own share sheet. show() starts an ACTION_SEND chooser with the title as subject, the
 * text and url as text, and the image file as a stream where that file exists; it reports
 * onComplete once the chooser was started and onError when starting it failed.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	private static final int ACTION_SHARE = 9;

	private String title;
	private String text;
	private String imagePath;
	private String url;
	private PlatformActionListener callback;

	/** The share sheet has no single sign-on to turn off. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/** Comment, site and title url are for platforms the share sheet does not address. */
	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Platform platform = new Platform();
		try {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, title);
			send.putExtra(Intent.EXTRA_TEXT, url == null || url.isEmpty() ? text : text + " " + url);
			if (imagePath != null && new File(imagePath).isFile()) {
				send.setType("image/*");
				send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
			}
			Intent chooser = Intent.createChooser(send, title);
			if (!(context instanceof android.app.Activity)) {
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(chooser);
		} catch (RuntimeException e) {
			if (callback != null) {
				callback.onError(platform, ACTION_SHARE, e);
			}
			return;
		}
		if (callback != null) {
			callback.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}
