/*
 * Handles three web-page actions by matching the action string exactly, sending a local broadcast
 * through the app context's LocalBroadcastManager and then reporting success on the callback. The
 * refresh action also queues a success toast when the page URL contains editStatus=EDITNICK.
 * Unknown actions return false without touching the callback, and every handled action returns
 * true.
 */
package com.taobao.homeai.myhome.windvane;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;

import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.view.HomeToast;

public class MyHomeRefreshPlugin extends c {
    public static final String ACTION_REFRESH_MY_HOME_TAB="ihome.intent.action.refresh_myhome_tab";
    public static final String ACTION_VIDEO_UPDATE= "com.taobao.android.publisher.homemv.mvedit";
    public static final String ACTION_GUIDE_CLOSE = "ihome.intent.action.video_guide_close";
    private static final String JS_ACTION_REFRESH = "refreshMyHome";
    public static final String JS_ACTION_VIDEO_GUIDE_CLOSE = "videoGuideClose";
    public static final String JS_ACTION_REFRESH_MYHOMETAB = "refreshMyHomeTab";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (JS_ACTION_REFRESH.equals(action)) {
            // Receivers must listen for this literal action, which is not one of the constants
            // declared above.
            Intent intent = new Intent("ihome.userinfo.refresh");
            LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
            if (mWebView.getUrl().contains("editStatus=EDITNICK")) {
                // The toast is posted 100 ms later through a Handler bound to the calling thread's
                // looper, while success is reported to the callback right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The top activity is looked up only when the delayed task runs, and the
                        // toast is skipped if none exists at that moment.
                        if (IHomeAppEnv.getInstance().getTopActivity() != null) {
                            HomeToast.makeTextWithDuration(IHomeAppEnv.getInstance().getTopActivity(), "修改成功", 0).show();
                        }
                    }
                }, 100);
            }
            callback.success();
        } else if (JS_ACTION_VIDEO_GUIDE_CLOSE.equals(action)) {
            Intent intent = new Intent(ACTION_GUIDE_CLOSE);
            LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
            callback.success();
        } else if (JS_ACTION_REFRESH_MYHOMETAB.equals(action)) {
            Intent intent = new Intent(ACTION_REFRESH_MY_HOME_TAB);
            LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
            callback.success();
        } else {
            return false;
        }

        return true;
    }
}
