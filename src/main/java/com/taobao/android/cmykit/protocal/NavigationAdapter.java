package com.taobao.android.cmykit.protocal;

import android.content.Context;
import android.os.Bundle;

import com.taobao.android.nav.Nav;

import app.core.RouterService;
import app.media.INavigator;

/**
 * Every open goes through Nav; when a bundle is given, it is attached as extras before the uri is
 * resolved.
 */
public class NavigationAdapter implements INavigator {
    @Override
    public void openPageWithArgs(Context context, String uri, Bundle bundle) {
        Nav.from(context).withExtras(bundle).toUri(uri);
    }

    @Override
    public void openPage(Context context, String uri) {
        Nav.from(context).toUri(uri);
    }

    @Override
    public void openPageForResult(Context context, String uri, Bundle bundle, int requestCode) {

        Nav.from(context).withExtras(bundle).forResult(requestCode).toUri(uri);
    }

    /**
     * The same navigation as the bifrost protocol's router. Registries key a plugin by the first
     * interface its class names, so the router is a class of its own.
     */
    public static class Router extends NavigationAdapter implements RouterService {
        @Override
        public void openUrl(Context context, String url) {
            openPage(context, url);
        }

        @Override
        public void openUrlWithParams(Context context, String url, Bundle params) {
            openPageWithArgs(context, url, params);
        }

        @Override
        public void openUrlForResult(Context context, String url, Bundle params, int requestCode) {
            openPageForResult(context, url, params, requestCode);
        }
    }
}
