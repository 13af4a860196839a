/*
 * Worker thread for one recommendation step: it asks the controller to build a request from the
 * cached data and sequence, then sends it. Any Throwable from either step is only logged, so the
 * chain stops there and shows nothing. The exception field is passed on unchanged, so a later
 * failure shows the settings tip.
 */
package com.taobao.android.shake.api.core;

import com.taobao.android.shake.api.bean.ShakeException;
import com.taobao.android.shake.api.bean.ShakeHomepageRcmdRequest;

import app.media.ShakeLog;

public class RcmdRequestThread extends Thread {
    final HomepageShakeController controller;
    final ShakeCache.CachedData cachedData;
    final int sequence;
    final ShakeException exception;

    public RcmdRequestThread(HomepageShakeController controller, ShakeCache.CachedData cachedData, int sequence, ShakeException exception) {
        this.controller = controller;
        this.cachedData = cachedData;
        this.sequence = sequence;
        this.exception = exception;
    }

    @Override
    public void run() {
        super.run();
        try {
            ShakeHomepageRcmdRequest base = controller.buildRcmdRequest(cachedData, sequence);
            controller.sendRcmdRequest(base, exception);
        } catch (Throwable e) {
            ShakeLog.log("ShakeHomePageService.request : An error happened when request!");
        }
    }
}
