/*
 * Implements the follow proxy on top of FavorManager: following adds a favor, unfollowing removes
 * one, and the status check asks whether the app is favored. Results are tightened before they
 * reach the FollowCallback. For add and remove, a null or false result becomes error 5 FavorError.
 * For the status check, a null result becomes that error and error 108 becomes a not-followed
 * answer. Follow-bar calls answer error 3 NOT SUPPORT. A null callback drops every outcome.
 */
package com.alibaba.triver.kit.impl;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import app.media.AppInfo2;
import tb.AuthParam;
import com.alibaba.triver.kit.api.common.DataHandler;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;

import java.util.HashMap;

@Keep
public class TriverFollowProxyImpl implements IFollowProxy {
    @Override
    public void doFollow(@NonNull AppInfo2 appInfo, String followText,
                         @Nullable AuthParam options, @Nullable final FollowCallback callback) {
        // followText and options are not used; the favor is always added with a null bizId.
        FavorManager.addFavor(appInfo, null, new DataHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Unlike FavorManager's adapter, a false result also counts as failure here, so
                // the caller sees onSuccess only with true. Example: result false gives
                // onError("5","FavorError").
                if (result == null || !result.booleanValue()) {
                    if (callback != null) {
                        callback.onError("5","FavorError");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        }    );
    }

    @Override
    public void unFollow(@NonNull AppInfo2 appInfo, @Nullable AuthParam options, @Nullable final FollowCallback callback) {
        // options is unused; removal depends only on the app's key and launch parameters.
        FavorManager.removeFavor(appInfo, new DataHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Same rule as doFollow: only a true result reaches onSuccess.
                if (result == null || !result.booleanValue()) {
                    if (callback != null) {
                        callback.onError("5","FavorError");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }

        });

    }

    @Override
    public void checkFollowStatus(@NonNull AppInfo2 appInfo, @Nullable final FollowCallback callback) {
        FavorManager.checkFavored(appInfo, new DataHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Both true and false are valid answers here and pass through; only null is
                // treated as an error.
                if (result == null) {
                    if (callback != null) {
                        callback.onError("5","FavorError");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    // Error code 108 reaches the caller as onSuccess(false), the not-followed
                    // answer, instead of as an error; every other code passes through unchanged.
                    if (TextUtils.equals(errorCode,"108")) {
                        callback.onSuccess(false);
                    } else {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            }
        });
    }

    @Override
    public void showFollowBar(Context context, AppInfo2 appInfo, View holderView, @NonNull HashMap followParams, @Nullable FollowCallback callback) {
        // The bar is never shown: the arguments are ignored and a non-null callback always gets
        // error 3 NOT SUPPORT.
        if (callback != null) {
            callback.onError("3","NOT SUPPORT");
        }
    }

    @Override
    public void hideFollowBar(HashMap followParams, @Nullable FollowCallback callback) {
        if (callback != null) {
            callback.onError("3","NOT SUPPORT");
        }
    }

    @Override
    public boolean isFavored(@NonNull AppInfo2 appInfo) {
        // Answers false for every app without asking FavorManager; the live status is available
        // only through checkFollowStatus.
        return false;
    }

    @Override
    public void updateFavorStatus(@NonNull AppInfo2 appInfo, Boolean isFavored) {

    }

}
