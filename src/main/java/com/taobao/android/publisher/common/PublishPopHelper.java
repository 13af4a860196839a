/*
 * Shows a local push pop-up after publishing by building a pop URL with URL-encoded JSON
 * parameters and opening it through Nav 200 ms later.
 */
package com.taobao.android.publisher.common;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.taobao.android.nav.Nav;

public class PublishPopHelper {
    /**
     * 发布成功后提示
     */
    public static void showPublishSuccessTip(Context context) {
        String url = "ihome://m.app.example/pop?type=localPush&params=" + Uri.encode("{\"dataType\":\"notifySingle\",\"mainTitle\":\"发布成功，等待躺友的互动吧\",\"marginTop\":44,\"action\":\"ihome://m.app.example/systemPushSetting\"}");
        // new Handler() binds to the calling thread's Looper, so the caller must be on a Looper
        // thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Nav.from(context).toUri(url);
            }
        }, 200);
    }
}
