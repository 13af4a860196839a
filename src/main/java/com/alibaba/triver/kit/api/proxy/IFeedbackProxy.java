package com.alibaba.triver.kit.api.proxy;

import android.content.Context;

import com.alibaba.ariver.kernel.common.Proxiable;

import app.media.AppContext2;

/**
 * The host's feedback page, which the mini-app kit's menu opens for a mini-app.
 */
public interface IFeedbackProxy extends Proxiable {

    void openFeedback(Context context, AppContext2 app);
}
