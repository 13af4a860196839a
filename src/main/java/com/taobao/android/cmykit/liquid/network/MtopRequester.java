package com.taobao.android.cmykit.liquid.network;

import java.util.HashMap;

/**
 * Sends one business code's request to the TAC gateway (IHomeTacRequest) through BaseMtopFetcher,
 * with the cache strategy and cache flag that the caller gives, and hands the listener the data
 * under the code's key in the reply, as JSON text, or the error; a stored reply comes with isCache.
 */
public class MtopRequester extends BaseMtopFetcher<IHomeTacRequest> {
    public final String msCode;

    public MtopRequester(String msCode, MtopRequestCallback listener, String bizName) {
        super(listener, bizName);
        this.msCode = msCode;
    }

    /** Sends the parameters; incremental has no meaning for a plain request. */
    public void request(HashMap data, boolean incremental) {
        sendWithFlag(data, incremental);
    }

    @Override
    public MtopResponseParser getResponseParser() {
        return new KeyedMtopResponseParser(msCode);
    }

    @Override
    public void sendWithFlag(HashMap data, boolean incremental) {
        sendWithStrategy(data, NetStrategy.NET_ONLY, null);
    }

    @Override
    public void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
        IHomeTacRequest request = new IHomeTacRequest(msCode, "1.0", false);
        request.paramMap = data;
        fetch(request, strategy, requestFlagValue);
    }

    @Override
    public void setRetryEnabled(boolean retryEnabled) {
    }
}
