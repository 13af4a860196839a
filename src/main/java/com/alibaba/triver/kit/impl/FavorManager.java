/*
 * Runs favor operations for a mini app: checking, adding and removing a favor, and querying its
 * service account name. Each method builds a request from the app's key and launch parameters,
 * then calls execute(). The three boolean operations wrap the caller's DataHandler in a
 * FavorCallbackAdapter. The account query uses its own inline callback that passes on only the
 * account name. No state is kept between calls.
 */
package com.alibaba.triver.kit.impl;

import android.support.annotation.Nullable;

import app.media.AppInfo2;
import app.media.ResultCallback;
import com.alibaba.triver.kit.api.common.DataHandler;
import com.alibaba.triver.kit.favor.AddFavorOptParam;
import com.alibaba.triver.kit.favor.AddFavorRequest;
import com.alibaba.triver.kit.favor.CheckFavorRequest;
import com.alibaba.triver.kit.favor.FavorOptParam;
import com.alibaba.triver.kit.favor.GetServiceAccountInfoCallback;
import com.alibaba.triver.kit.favor.GetServiceAccountInfoParam;
import com.alibaba.triver.kit.favor.GetServiceAccountResult;
import com.alibaba.triver.kit.favor.RemoveFavorOptParam;
import com.alibaba.triver.kit.favor.RemoveFavorRequest;

public class FavorManager {

    /**
     * Forwards a favor request result to a {@link DataHandler}.
     */
    public static class FavorCallbackAdapter implements ResultCallback<Boolean, Boolean> {

        /**
         * May be null; each callback method checks it first, so a null handler silently drops the
         * outcome.
         */
        private DataHandler<Boolean> callback;

        /**
         * Private, so adapters are created only by FavorManager's static methods.
         */
        private FavorCallbackAdapter(DataHandler<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Boolean result) {
            if (callback != null) {
                // A null Boolean on the success path becomes error UNKNOWN_ERROR with an empty
                // message instead of being passed on as null.
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError("UNKNOWN_ERROR","");
                }
            }
        }

        @Override
        public void onError(String errorCode, String errorMessage, Boolean result) {
            if (callback != null) {
                // The third argument is dropped because DataHandler's error method takes only code
                // and message.
                callback.onError(errorCode, errorMessage);
            }
        }
    }

    public static void checkFavored(AppInfo2 appInfo, DataHandler<Boolean> callback) {
        FavorOptParam param = new FavorOptParam(appInfo.getAppKey(), appInfo.getLaunchParams());
        CheckFavorRequest request = new CheckFavorRequest(param, new FavorCallbackAdapter(callback));
        request.execute();
    }

    public static void removeFavor(AppInfo2 appInfo, DataHandler<Boolean> callback) {
        RemoveFavorOptParam param = new RemoveFavorOptParam(appInfo.getAppKey(), appInfo.getLaunchParams(), false);
        RemoveFavorRequest request = new RemoveFavorRequest(param, new FavorCallbackAdapter(callback));
        request.execute();
    }

    public static void addFavor(AppInfo2 appInfo, @Nullable String bizId,
                                                  DataHandler<Boolean> callback) {
        // bizId may be null; doFollow in TriverFollowProxyImpl passes null.
        AddFavorOptParam param = new AddFavorOptParam(appInfo.getAppKey(), appInfo.getLaunchParams(), bizId, false);
        AddFavorRequest request = new AddFavorRequest(param, new FavorCallbackAdapter(callback));
        request.execute();
    }

    public static void queryServiceAccount(AppInfo2 appInfo, DataHandler<String> callback) {
        GetServiceAccountInfoParam param = new GetServiceAccountInfoParam(appInfo.getAppKey(), appInfo.getLaunchParams());
        GetServiceAccountInfoCallback baseRpcCallback = new GetServiceAccountInfoCallback(param, new ResultCallback<GetServiceAccountResult, GetServiceAccountResult>() {
            @Override
            public void onSuccess(GetServiceAccountResult result) {
                // On success only the account name reaches the caller; a null result with a
                // non-null callback becomes error -1 with message "response null".
                if (callback != null && result != null) {
                    callback.onSuccess(result.getName());
                } else if (callback != null) {
                    callback.onError("-1","response null");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, GetServiceAccountResult result) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
        // Nothing is sent until execute() runs on the built callback object.
        baseRpcCallback.execute();
    }
}
