// Stand-in for com.alibaba.triver.kit.api.proxy.impl.DefaultRouterProxyImpl, a class that the first commit uses and holds in no file of its package, written from its callers: The kit's router while the host sets none: the system opens the link.
package com.alibaba.triver.kit.api.proxy.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.triver.kit.api.proxy.IRouterProxy;

import app.media.AppContext2;

/**
 * The kit's router while the host sets none: the system opens the link.
 */
public class DefaultRouterProxyImpl implements IRouterProxy {

    @Override
    public void openURL(Context context, AppContext2 app, String url, Bundle startActivityOptions, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent, startActivityOptions);
    }
}
