package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.Proxiable;

import app.media.AppContext2;

/**
 * The host's router: opens a link for a mini-app, with the activity options to start it with and
 * the extras it carries.
 */
public interface IRouterProxy extends Proxiable {
    void openURL(Context context, AppContext2 app, String url, Bundle startActivityOptions, Bundle extras);
}
