/*
 * Exposes three static checks that each wrap an app id in a MiniAppApiRequest, send a different
 * request type, and adapt its Boolean result to the caller's Callback through BooleanCallback. A
 * config query instead sends a RelativeNotifyRequest through MiniAppNameParser and forwards the
 * String result. Every entry point tolerates a null caller callback by dropping the result.
 */
package com.alibaba.triver.kit.impl;

import com.alibaba.triver.kit.api.common.Callback;

import app.core.AddFavoriteRequest;
import app.core.IsFavoriteRequest;
import app.core.MiniAppApiRequest;
import app.core.MiniAppNameParser;
import app.core.RelativeNotifyRequest;
import app.core.RemoveFavoriteRequest;
import app.core.ConfigRequest.ResultCallback;

public class AccessChecker {

    /**
     * The result arrives asynchronously through BooleanCallback, and a null result is reported as
     * a failure with code UNKNOWN_ERROR.
     */
    public static void checkPermission(final String appId, final Callback<Boolean> callback) {
        MiniAppApiRequest miniAppApiRequest = new MiniAppApiRequest(appId);
        new IsFavoriteRequest(miniAppApiRequest, new BooleanCallback(callback)).request();
    }

    public static void checkLicense(final String appId, final Callback<Boolean> callback) {
        MiniAppApiRequest miniAppApiRequest = new MiniAppApiRequest(appId);
        new RemoveFavoriteRequest(miniAppApiRequest, new BooleanCallback(callback)).request();
    }

    public static void checkQuota(final String appId, final Callback<Boolean> callback) {
        MiniAppApiRequest miniAppApiRequest = new MiniAppApiRequest(appId);
        new AddFavoriteRequest(miniAppApiRequest, new BooleanCallback(callback)).request();
    }

    /**
     * Unlike the Boolean checks, the third failure argument is discarded, and only the code and
     * message reach the caller.
     */
    public static void queryConfig(final String appId, final Callback<String> callback) {
        RelativeNotifyRequest notifyRequest = new RelativeNotifyRequest(appId);
        new MiniAppNameParser(notifyRequest, new ResultCallback<String, String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String code, String msg, String result) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        }).request();
    }

    /**
     * Adapts the request-side three-argument callback to the caller's two-argument one. The
     * constructor is private, so only the enclosing class creates instances.
     */
    public static class BooleanCallback implements ResultCallback<Boolean, Boolean> {

        private Callback<Boolean> callback;

        private BooleanCallback(Callback<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Boolean result) {
            if (this.callback != null) {
                if (result != null) {
                    this.callback.onSuccess(result);
                } else {
                    this.callback.onFailure("UNKNOWN_ERROR", "");
                }
            }
        }

        @Override
        public void onFailure(String code, String msg, Boolean value) {
            if (this.callback != null) {
                this.callback.onFailure(code, msg);
            }
        }
    }
}
