// Stand-in for the mini-app kit's favour request parameters (com.alibaba.triver.kit.favor.FavorOptParam): the app's own favour request (app.core.MiniAppApiRequest) for the app's key, which the launch parameters don't change; and a favour request's answer handed on to the kit's result callback.
package com.alibaba.triver.kit.favor;

import android.os.Bundle;

import app.core.ConfigRequest;
import app.core.MiniAppApiRequest;
import app.media.ResultCallback;

public class FavorOptParam extends MiniAppApiRequest {

    public FavorOptParam(String appKey, Bundle launchParams) {
        super(appKey);
    }

    static <S, F> ConfigRequest.ResultCallback<S, F> answerTo(final ResultCallback<S, F> callback) {
        return new ConfigRequest.ResultCallback<S, F>() {
            @Override
            public void onSuccess(S result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, F extra) {
                callback.onError(errorCode, errorMessage, extra);
            }
        };
    }
}
