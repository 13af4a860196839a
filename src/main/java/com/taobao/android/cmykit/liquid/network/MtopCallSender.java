package com.taobao.android.cmykit.liquid.network;

import java.util.HashMap;

/**
 * The TAC request sender under the name the pages use: a MtopRequester that tells its result to
 * a MtopResultCallback.
 */
public class MtopCallSender extends MtopRequester {

    public MtopCallSender(String msCode, final MtopResultCallback callback, String bizName) {
        super(msCode, callback == null ? null : new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String data, boolean isCache) {
                callback.onSuccess(request, data, isCache);
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String errorMessage, boolean isCache) {
                callback.onFailure(request, errorMessage, isCache);
            }
        }, bizName);
    }

    public void send(HashMap data, boolean incremental) {
        sendWithFlag(data, incremental);
    }
}
