/*
 * Hosts the native game and turns its commands into SDK calls. jnicall takes a command code, a
 * sub-command and a data string from native code and sends each one to sharing, purchase points,
 * Adjust event tracking, game exit or the base class. Sharing opens a OnekeyShare dialog, and its
 * listener reports the outcome to native code through JniHelper.sendJniCallback under the caller's
 * sub-command. The lifecycle overrides pass pause and resume to Adjust, and pass destroy and
 * activity results to the GooglePlayProxy singleton.
 */
package com.yc.byj;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.gg.middleware.PurchaseProxy;
import com.welnotor.core.activity.BaseActivity;
import com.welnotor.core.constant.ICMD;
import com.welnotor.core.util.helper.AndroidHelper;
import com.welnotor.core.util.helper.BaseSpHelper;
import com.welnotor.jni.JniHelper;
import com.yc.byj.proxy.GooglePlayProxy;

import java.util.HashMap;

public class CatchFish extends BaseActivity {
    public static String ShareParam = "";

    @Override
    public void initPayProxy() {
        // Only obtains the singleton, so it gets created here; the returned instance is discarded.
        GooglePlayProxy.instance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base setup is done before JniHelper gets its preference
        // helper.
        JniHelper.registerSpHelper(new BaseSpHelper());

        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    public boolean jnicall(int command, int subCmd, String data) {
        boolean bRet = true;
        switch (command) {
            case ICMD.CMD_CTJ_SHARE:
                String[] params = data.split("\\|");
                showShare(subCmd, params[0], params[1], params[2], params[3]);
                break;
            case ICMD.CMD_CTJ_PAY_POINT:
                PurchaseProxy.addPoint(data);
                break;
            case ICMD.CMD_CTJ_SENDDATA:
                // For subCmd 1 the fields are event token, price, currency and order id, e.g.
                // "tok,0.99,USD,o1" records 0.99 USD revenue; subCmd 2 needs only the token, and
                // any other subCmd tracks nothing.
                String[] param = data.split(",");
                if (subCmd == 1) {
                    //有时间、币种             event_eventtoken, price,current,revenueId
                    AdjustEvent event = new AdjustEvent(param[0]);
                    // A non-numeric price throws NumberFormatException here, before trackEvent, so
                    // no event is sent.
                    event.setRevenue(Double.valueOf(param[1]), param[2]);
                    event.setOrderId(param[3]);
                    Adjust.trackEvent(event);

                } else if (subCmd == 2) {
                    //无             event_eventtoken
                    AdjustEvent event = new AdjustEvent(param[0]);
                    Adjust.trackEvent(event);

                }
                break;
            // Home and exit share one path: both end the game through AndroidHelper.gameExit.
            case ICMD.CMD_CTJ_HOME:
            case ICMD.CMD_CTJ_GAME_EXIT:
                AndroidHelper.gameExit();
                break;
            case ICMD.CMD_CTJ_LOGIN:
                // The login command reports false instead of going to the base class.
                bRet = false;
                break;
            default:
                // Any command not handled above goes to BaseActivity, and its result is returned
                // unchanged.
                bRet = super.jnicall(command, subCmd, data);
                break;
        }
        return bRet;
    }

    @Override
    public String jnicallStr(int command, int subCmd, String data) {
        return super.jnicallStr(command, subCmd, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Adjust.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The purchase proxy is torn down before the base activity's own destroy runs.
        GooglePlayProxy.instance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase proxy sees each result first; the base class gets it only when the proxy
        // returns false.
        if (!GooglePlayProxy.instance().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * callid is the share command's subCmd, sent back with each result so native code can match
     * the reply to its request.
     */
    private void showShare(final int callid, String title, String content, String imgUrl, String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ空间等使用
        oks.setTitle(title);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath(imgUrl);//确保SDcard下面存在此张图片
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(content);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(title);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);
        //url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);
        //titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(url);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform plat, int action, Throwable throwable) {
                // Results come back under CMD_JTC_SHARE: 0 completed, 1 error, 2 cancelled.
                JniHelper.sendJniCallback(ICMD.CMD_JTC_SHARE, callid, "1");
            }

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
                JniHelper.sendJniCallback(ICMD.CMD_JTC_SHARE, callid, "0");
            }

            @Override
            public void onCancel(Platform plat, int action) {
                JniHelper.sendJniCallback(ICMD.CMD_JTC_SHARE, callid, "2");
            }
        });

        // 启动分享GUI
        oks.show(this);
    }
}
