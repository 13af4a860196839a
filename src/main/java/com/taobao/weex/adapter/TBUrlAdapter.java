package com.taobao.weex.adapter;

import android.content.Context;

import com.taobao.android.nav.Nav;

import app.core.DebugAdapter;

/**
 * The Weex runtime's url adapter: a page's openURL (the event module) opens the link through the
 * app's router, as the app's other pages open theirs.
 */
public class TBUrlAdapter implements DebugAdapter {
    @Override
    public void openURL(Context context, String url) {
        Nav.from(context).toUri(url);
    }
}
