/*
 * Runs on the main thread after authorization fails, sending the failure code and message back
 * through the page's callback context.
 */
package com.taobao.wopccore.wopcsdk.h5;

import com.taobao.wopccore.common.WopcError;

import app.core.CallbackResponder;
import app.core.TrackLogger;

public class WindvaneProcessor$1$2 implements Runnable {

    public final String code;
    public final String message;

    public final WindvaneProcessor$1 outer;

    public WindvaneProcessor$1$2(WindvaneProcessor$1 ctx, String code, String message){
        this.outer = ctx;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        CallbackResponder.replyErrorMessage(this.outer.callback, this.code, this.message);
        // The error is also shown only when TrackLogger reports debug mode; otherwise only the
        // callback reply is sent.
        if(TrackLogger.isDebug()) {
            WopcError.showError(this.code, this.message);
        }
    }
}
