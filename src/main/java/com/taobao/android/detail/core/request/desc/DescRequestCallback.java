/*
 * Declares the three outcomes a description load reports: an h on failure, the main
 * ActionEventQueue, and each dynamic follow-up result.
 */
package com.taobao.android.detail.core.request.desc;

import anetwork.channel.h;

import app.media.ActionEventQueue;

public interface DescRequestCallback {
    void onError(h hVar);

    void onSuccess(ActionEventQueue actionEventQueue);

    void onDynamicSuccess(ActionEventQueue actionEventQueue);
}
