package com.taobao.android.cmykit.liquid.network;

import com.taobao.homeai.foundation.mtop.mtopfit.RequestBuilder;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestFactory;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends one business code's request to the TAC gateway (IHomeTacRequest) and hands the reply's
 * data, as JSON text, or the error to the listener.
 */
public class MtopRequester implements MtopRequestSender2 {
    public MtopRequestCallback listener;
    public final String msCode;
    public final String bizName;
    private RequestBuilder call;

    public MtopRequester(String msCode, MtopRequestCallback listener, String bizName) {
        this.msCode = msCode;
        this.listener = listener;
        this.bizName = bizName;
    }

    /** Sends the parameters; incremental has no meaning for a plain request. */
    public void request(HashMap data, boolean incremental) {
        sendWithFlag(data, incremental);
    }

    @Override
    public void sendWithFlag(HashMap data, boolean incremental) {
        sendWithStrategy(data, NetStrategy.NET_ONLY, null);
    }

    @Override
    public void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
        final IHomeTacRequest request = new IHomeTacRequest(msCode, "1.0", false);
        request.paramMap = data;
        request.cacheKey = requestFlagValue;
        if (call != null) {
            call.cancel();
        }
        call = RequestFactory.create(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int type, MtopResponse response, BaseOutDo out, Object context) {
                if (listener != null) {
                    listener.onRequestSuccess(request, String.valueOf(response.getDataJsonObject()), false);
                }
            }

            @Override
            public void onError(int type, MtopResponse response, Object context) {
                fail(request, response);
            }

            @Override
            public void onSystemError(int type, MtopResponse response, Object context) {
                fail(request, response);
            }
        });
        call.startRequest();
    }

    private void fail(BaseMtopRequest request, MtopResponse response) {
        if (listener != null) {
            listener.onRequestFailure(request, new IHomeMtopErrorInfo(response.getRetCode(), response.getRetMsg()).toString(), false);
        }
    }

    @Override
    public void setRetryEnabled(boolean retryEnabled) {
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        listener = null;
    }
}
