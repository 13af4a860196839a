/*
 * Holds back http links while the WindVane SDK is not yet initialized. The entry method a returns
 * true for an empty URL or one with wh_weex=true, and it hands http URIs to navigateWhenSdkReady.
 * If the SDK is not ready, that method posts the same URL to a new Nav after 150 ms and returns
 * false; otherwise it logs and returns true.
 */
package com.taobao.homeai.processor;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.taobao.windvane.WindVaneSDK;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.UrlUtils2;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;

/**
 * WindVaneSDK 未初始化时延迟跳转 http 链接
 */
public class IHomeWebNavProcessor implements Nav.h {
    public int state = 0;

    @Override
    public boolean a(Nav nav, Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                String url = UrlUtils2.getReferrerUrl(uri.toString(), intent);
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                if (url.contains("wh_weex=true")) {
                    return true;
                }
                // The http test looks at the intent's own Uri, while the delayed retry uses the
                // referrer URL.
                if (UrlUtils2.isHttpUri(uri)) {
                    return navigateWhenSdkReady(url);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            TLog.loge("IHOME", "IHomeWebNavProcessor", e.toString());
        }
        return true;
    }

    private boolean navigateWhenSdkReady(final String url) {
        if (!WindVaneSDK.isInitialized()) {
            TLog.loge("IHOME", "IHomeWebNavProcessor", "delay2Go WindVaneSDK has not ready, please wait: " + url);
            // new Handler() binds to the calling thread's Looper, so this path needs a thread that
            // has one.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Nav.from(Globals.getApplication()).toUri(url);
                }

            }, 150L);
            return false;
        } else {
            TLog.loge("IHOME", "IHomeWebNavProcessor", "run targetUrl:" + url);
        }
        return true;
    }


    @Override
    public boolean beforeNavTo(Intent intent) {
        return false;
    }
}
