/*
 * Runs on the main thread after authorization succeeds: it executes the requested API through the
 * processor, then tracks whether a handler took the call.
 */
package com.taobao.wopccore.wopcsdk.h5;

import app.core.RequestParams;
import app.core.TrackLogger;

public class WindvaneProcessor$1$1 implements Runnable {

    public final RequestParams requestParams;
    public final WindvaneProcessor$1 outer;

    public WindvaneProcessor$1$1(WindvaneProcessor$1 this_, RequestParams requestParams) {
        this.outer = this_;
        this.requestParams = requestParams;
    }

    @Override
    public void run() {
        // The cast requires the RequestParams passed in to be a WopcContext; any other type throws
        // ClassCastException here.
        WopcParams windvaneParams = ((WopcContext) this.requestParams).params;
        // A false result means no handler processed the call, so control falls through to the
        // not-found tracking below.
        boolean handled = this.outer.processor.excuteInternal(windvaneParams, this.outer.callback);
        if(handled) {
            String[] arr = new String[1];
            arr[0] = "action="+this.requestParams.callbackId;
            // Logs a complete event tagged with the callback id, then returns so the not-found
            // path is skipped.
            TrackLogger.trackEvent("complete", this.outer.appKey, this.requestParams.getScheme(), arr);
            return;
        }
        String[] arr1 = new String[1];
        arr1[0] = "action="+this.requestParams.callbackId;
        // A missing handler is recorded twice, as an event and as an error, so it appears in both
        // logs.
        TrackLogger.trackEvent("api_not_found", this.outer.appKey, this.requestParams.getScheme(), arr1);
        TrackLogger.trackError("api_not_found", "-3", "NO_HANDLER", "appKey=" + this.outer.appKey, "url=" + this.requestParams.getScheme(), "action=" + this.requestParams.callbackId);
    }
}
