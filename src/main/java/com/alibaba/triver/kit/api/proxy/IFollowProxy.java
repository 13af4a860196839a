package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.HashMap;

import tb.AuthParam;

/** The host's follow (favourite) calls for a mini-app, answered through a FollowCallback. */
public interface IFollowProxy extends Proxiable {

    void doFollow(String appId, String cpId, AuthParam authParam, FollowCallback callback);

    void unFollow(String appId, AuthParam authParam, FollowCallback callback);

    void checkFollowStatus(String appId, FollowCallback callback);

    void showFollowBar(Context context, View rootView, HashMap params, FollowCallback callback);

    void hideFollowBar(HashMap params, FollowCallback callback);

    boolean isFavored(String appId);

    void updateFavorStatus(String appId, Boolean isFavored);

    interface FollowCallback {
        void onSuccess(Boolean followed);

        void onFailure(String errCode, String errMsg);
    }
}
