/*
 * Runs HTTP POST requests and file downloads for native code on a shared cached thread pool, and
 * reports results back through JniHelper.sendJniCallback. Each request that needs a callback is
 * keyed as "url,key" in a pending set. The response task and a 10-second timer race for that key,
 * and whichever removes it first delivers the only callback. After the first /time.jsp response, a
 * ticker advances the cached server time once per second, so later time requests are answered
 * without the network. Downloads stream into a temporary file, which is then renamed, and success
 * or a delayed failure is reported.
 */
package com.welnotor.core.util.proxy;

import android.util.Log;

import com.welnotor.core.constant.ICMD;
import com.welnotor.core.util.RemoteHttpUtil;
import com.welnotor.jni.JniHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 代理
 *
 */
public class HttpProxy {

    /**
     * Lazily created singleton; instance() is the only place that assigns it.
     */
    private static HttpProxy proxy = null;

    /**
     * Server time cached from the last /time.jsp response; zero means none yet, and the ticker
     * leaves a zero value alone.
     */
    private static final AtomicLong time = new AtomicLong(0);

    protected ExecutorService server = null;

    /**
     * Pending "url,key" strings; an entry blocks duplicate requests until callback removes it.
     */
    protected Set<String> urlSet = Collections.synchronizedSet(new HashSet<String>());


    protected HttpProxy() {
        server = Executors.newCachedThreadPool();

        // Ticker task that holds one pool thread for good, adding 1 each second once the time is
        // nonzero: a value of 5000 read 3 seconds later is about 5003.
        server.submit(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        if (time.get() > 0) {
                            time.incrementAndGet();
                        }
                    }
                }
            }
        });

    }

    public static HttpProxy instance() {
        if (proxy == null) {
            proxy = new HttpProxy();
        }
        return proxy;
    }

    // params: url,key
    public void execute(final String params, final boolean back) {
        // The add fails when the same "url,key" is still pending, so a duplicate is silently
        // dropped; without a callback the entry is removed at once, so fire-and-forget requests
        // never block repeats.
        if (urlSet.add(params)) {
            if (!back) {
                urlSet.remove(params);
            }
            final String url = params.split(",")[0];
            final int key = back ? Integer.parseInt(params.split(",")[1]) : 0;
            // Once the ticker holds a time, time requests are answered at once from memory with
            // code 0.
            if (url.contains("/time.jsp") && time.get() > 0) {
                callback(url, key, 0, String.valueOf(time.get()));
            } else {
                server.submit(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            String content = "";
                            String uri = url;
                            if (url.contains("?")) {
                                uri = url.substring(0, url.lastIndexOf("?"));
                                content = url.substring(url.lastIndexOf("?") + 1);
                            }
                            int timeOutSec = 3; // 默认3s
                            if (url.contains("catchfishInfullCardGod.do")) {
                                timeOutSec = 30;
                            }
                            String res = RemoteHttpUtil.URLPost(uri, content, timeOutSec);

                            // Keeps only the digits of the response, scanning backwards so
                            // deletions don't shift unvisited indexes: {"t":123} becomes "123". A
                            // response with no digits parses as an empty string, which throws and
                            // is reported as code 100.
                            if (url.contains("/time.jsp")) {
                                StringBuffer t = new StringBuffer(res);
                                for (int i = t.length() - 1; i >= 0; i--) {
                                    if (t.charAt(i) > '9' || t.charAt(i) < '0') {
                                        t.deleteCharAt(i);
                                    }
                                }
                                time.set(Long.parseLong(t.toString()));
                            }
                            if (back) {
                                callback(url, key, 0, res);
                            }
                        } catch (Exception e) {
                            if (back) {
                                callback(url, key, 100, "");
                            }
                        }
                    }
                });
                // Timeout timer: after 10 seconds it reports code 100 with empty content; if the
                // response already came, callback finds the key gone and does nothing, and the
                // reverse holds too.
                if (back) {
                    // 超时定时器
                    server.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(10000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            callback(url, key, 100, "");
                        }
                    });
                }
            }
        }
    }

    public void callback(String url, int key, int code, String content) {
        // Rebuilds the pending key from url and key; only the caller whose remove succeeds sends
        // "url,key,code,content" to native code.
        if (urlSet.remove(url.concat(",").concat(String.valueOf(key)))) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(url).append(",");
            buffer.append(key).append(",");
            buffer.append(code).append(",");
            buffer.append(content);
            JniHelper.sendJniCallback(ICMD.CMD_JTC_SENDHTTPREQUEST, key, buffer.toString());
        }
    }

    public void download(final String urlpath, final String targetDir) {
        server.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    URL url = new URL(urlpath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    String targetPath = targetDir;
                    // A relative targetDir is resolved under the app's files directory.
                    if (!targetPath.startsWith("/")) {
                        targetPath = JniHelper.instance().getFilesDir().getAbsolutePath() + "/" + targetPath;
                    }
                    File file = new File(targetPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String targetFile = targetPath + getFileName(urlpath);
                    // The body goes to a "._tmp" sibling first and is renamed only after the
                    // stream ends.
                    String tempName = targetFile + "._tmp";
                    File tempFile = new File(tempName);
                    tempFile.deleteOnExit();

                    try (InputStream in = is; FileOutputStream fos = new FileOutputStream(tempFile)) {
                        byte[] buf = new byte[1024];
                        while (true) {
                            int numread = in.read(buf);
                            if (numread <= 0) {
                                break;
                            }
                            fos.write(buf, 0, numread);
                        }
                    }
                    Log.i("targetFile", targetFile);
                    file = new File(targetFile);
                    file.deleteOnExit();
                    tempFile.renameTo(file);
                    JniHelper.sendJniCallback(ICMD.CMD_JTC_DOWNLOADSUCCESS, 0, urlpath);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendDownError(urlpath);
                }
            }
        });
    }

    /**
     * Returns the part from the last "/" inclusive; a url without "/" gives index -1, and
     * substring then throws.
     */
    public String getFileName(String url) {
        return url.substring(url.lastIndexOf("/"));
    }

    /** 下载错误时 **/
    private void sendDownError(final String urlpath) {
        // Failure is reported 2 seconds later through the activity's UI handler, with the url as
        // payload.
        JniHelper.instance().mUIHandler.postDelayed(new Runnable() {
            public void run() {
                JniHelper.sendJniCallback(ICMD.CMD_JTC_DOWNLOADFAILT, 0, urlpath);
            }
        }, 2000);
    }

}
