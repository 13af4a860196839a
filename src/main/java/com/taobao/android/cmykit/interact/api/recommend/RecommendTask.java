/*
 * Sends the recommend request for one article and records it in StateHub under the key that
 * RecommendInteraction reads, with isRecommend set to the string true. The state is written in the
 * same call, right after fetchWithCache returns, and does not depend on any response.
 * RecommendJsBridge creates this task with a null callback.
 */
package com.taobao.android.cmykit.interact.api.recommend;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopFetcher;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopResponseParser;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.utils.BizKeyUtils;

import java.util.HashMap;

import app.media.StateHub;

public class RecommendTask extends BaseMtopFetcher {

    public RecommendTask(@NonNull MtopRequestCallback callback) {
        super(callback, RecommendTask.class.getSimpleName());
    }

    public void recommend(String id) {
        RecommendRequest request = new RecommendRequest();
        request.setArticleId(id);
        fetchWithCache(request, false);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("type", RecommendInteraction.BIZ_TYPE);
        // This is stored as a string; RecommendInteraction reads it back with fastjson's
        // getBooleanValue, which turns "true" into true.
        jsonObject.put("isRecommend", "true");
        StateHub.getInstance().setState(RecommendInteraction.BIZ_TYPE,
                BizKeyUtils.joinKey(RecommendInteraction.BIZ_TYPE, id), jsonObject);

    }

    @Override
    public final MtopResponseParser getResponseParser() {
        return null;
    }

    @Override
    public void setRetryEnabled(boolean enabled) {

    }

    @Override
    public void sendWithStrategy(HashMap data, NetStrategy netStrategy, String cacheSuffix) {

    }

    @Override
    public void sendWithFlag(HashMap data, boolean forceRefresh) {

    }
}
