/*
 * Opens URLs through Nav for the router proxy that the other classes obtain from RVProxy.
 */
package com.taobao.homeai.ariver;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.taobao.android.nav.Nav;

import app.media.AppContext2;

public class RouterProxyImpl implements IRouterProxy {

    public RouterProxyImpl() {
    }

    @Override
    public void openURL(Context context, AppContext2 tbApp, String url, Bundle startActivityOptions, Bundle extras) {
        // If the first navigation returns false, it is retried with allowEscape(), keeping the
        // same options and request code.
        if(!Nav.from(context).withOptions(startActivityOptions).forResult(38138).toUri(url)) {
            Nav.from(context).withOptions(startActivityOptions).forResult(38138).allowEscape().toUri(url);
        }

    }



}
