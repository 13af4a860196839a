// Stand-in for com.alibaba.triver.kit.api.proxy.impl.DefaultShareProxyImpl, a class that the first commit uses and holds in no file of its package, written from its callers: The kit's share proxy while the host sets none: it has no share panel, so each share fails.
package com.alibaba.triver.kit.api.proxy.impl;

import android.content.Context;

import com.alibaba.triver.kit.api.proxy.IShareProxy;

import app.media.AppContext2;

/**
 * The kit's share proxy while the host sets none: it has no share panel, so each share fails.
 */
public class DefaultShareProxyImpl implements IShareProxy {

    @Override
    public void share(Context context, AppContext2 app, b shareParams, a_2 callback) {
        if (callback != null) {
            callback.a(-1, "no share proxy");
        }
    }
}
