// Stand-in for the share SDK's callback handler (com.ut.share): hands the fly chat (Rocket) app's answer, carried in the entry screen's intent, to that screen's open-API handler.
package com.ut.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltanor.android.opensdk.IRocketAPIEventHandler;
import com.soltanor.android.opensdk.message.BaseReq;
import com.soltanor.android.opensdk.message.BaseResp;

public class ShareCallbackHandler {

    /**
     * A response (its code under BaseResp.KEY_ERROR_CODE) goes to onResp, a request (under
     * BaseReq.KEY_TRANSACTION) to onReq; an intent with neither, or a screen that handles no
     * Rocket events, is left alone.
     */
    public static void handleFlyChatResponse(Intent intent, Activity activity) {
        if (intent == null || !(activity instanceof IRocketAPIEventHandler)) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        IRocketAPIEventHandler handler = (IRocketAPIEventHandler) activity;
        if (extras.containsKey(BaseResp.KEY_ERROR_CODE)) {
            BaseResp resp = new BaseResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
        } else if (extras.containsKey(BaseReq.KEY_TRANSACTION)) {
            BaseReq req = new BaseReq();
            req.fromBundle(extras);
            handler.onReq(req);
        }
    }
}
