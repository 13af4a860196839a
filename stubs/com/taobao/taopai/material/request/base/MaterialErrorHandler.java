// Stand-in for com.taobao.taopai.material.request.base.MaterialErrorHandler, a class that the first commit uses and holds in no file of its package, written from its callers: Hands a failed reply to a request's listener: its return code and message, or the given code when there is no reply.
package com.taobao.taopai.material.request.base;

import app.media.ResultCallback3;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Hands a failed reply to a request's listener: its return code and message, or the given code
 * when there is no reply. Without a listener nothing happens.
 */
public final class MaterialErrorHandler {

    private MaterialErrorHandler() {
    }

    public static void handleError(ResultCallback3 listener, MtopResponse response, String nullResponseCode) {
        if (listener == null) {
            return;
        }
        if (response == null) {
            listener.onFailure(nullResponseCode, "");
        } else {
            listener.onFailure(response.getRetCode(), response.getRetMsg());
        }
    }
}
