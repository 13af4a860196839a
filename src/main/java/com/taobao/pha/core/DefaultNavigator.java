package com.taobao.pha.core;

import android.content.Context;
import android.os.Bundle;

import com.taobao.android.nav.Nav;

import app.media.Navigator;

/**
 * The navigator of every PHA environment that sets none of its own: opens URLs through Nav.
 */
public class DefaultNavigator implements Navigator {
    @Override
    public void openUrl(Context context, String url) {
        Nav.from(context).toUri(url);
    }

    @Override
    public void openUrlWithBundles(Context context, String url, Bundle bundles, Bundle options) {
        Nav.from(context).withExtras(bundles).toUri(url);
    }
}
