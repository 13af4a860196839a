package com.taobao.avplayer;

import android.app.Activity;

import com.taobao.android.nav.Nav;
import com.taobao.weex.WXSDKInstance;

/** Opens what the player's pages ask for: a link, or a web page in a layer (here through the app's navigation). */
public class DWEventAdapter {
    private final Activity activity;

    public DWEventAdapter(Activity activity) {
        this.activity = activity;
    }

    public void openUrl(String url) {
        Nav.from(activity).toUri(url);
    }

    public void openWebViewLayer(WXSDKInstance instance, String url) {
        Nav.from(activity).toUri(url);
    }
}
