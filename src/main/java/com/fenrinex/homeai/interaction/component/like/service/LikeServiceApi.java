/*
 * Declares the two like operations that LikeService implements; each takes a target id and type, a
 * map of extra features, and a callback for the response.
 */
package com.fenrinex.homeai.interaction.component.like.service;

import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.BaseServiceApi;
import app.media.ResultCallback2;

public interface LikeServiceApi extends BaseServiceApi {
    void addLike(String targetId, String targetTypeName, HashMap<String, String> extraFeatureMeta, ResultCallback2<ApiResponse2<ResponseData>> resultCallback);

    void removeLike(String targetId, String targetTypeName, HashMap<String, String> extraFeatureMeta, ResultCallback2<ApiResponse2<ResponseData>> resultCallback);
}
