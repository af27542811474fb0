package com.welnotor.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP请求
 */
public class RemoteHttpUtil {

	/**
	 * POST content (form, UTF-8) to url.
	 *
	 * @param seconds connect and read timeout
	 * @return the body text
	 * @throws IOException when the request fails or the status is not 2xx
	 */
	public static String URLPost(String url, String content, int seconds) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(seconds * 1000);
			conn.setReadTimeout(seconds * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] body = content == null ? new byte[0] : content.getBytes("UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				res.write(buf, 0, n);
			}
			in.close();
			return res.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
