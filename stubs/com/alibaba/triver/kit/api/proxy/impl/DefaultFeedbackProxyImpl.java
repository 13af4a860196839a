// Stand-in for com.alibaba.triver.kit.api.proxy.impl.DefaultFeedbackProxyImpl, a class that the first commit uses and holds in no file of its package, written from its callers: The kit's feedback proxy while the host sets none: there is no feedback page to open.
package com.alibaba.triver.kit.api.proxy.impl;

import android.content.Context;

import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;

import app.media.AppContext2;

/**
 * The kit's feedback proxy while the host sets none: there is no feedback page to open.
 */
public class DefaultFeedbackProxyImpl implements IFeedbackProxy {

    @Override
    public void openFeedback(Context context, AppContext2 app) {
    }
}
