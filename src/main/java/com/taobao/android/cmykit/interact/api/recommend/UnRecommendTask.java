/*
 * Sends the unrecommend request for one article and records it in StateHub under the same joined
 * key that RecommendTask uses, with isRecommend set to the string false. The state is written in
 * the same call, right after fetchWithCache returns, and does not depend on any response. The
 * later write of either task replaces the earlier one for that article.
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

public class UnRecommendTask extends BaseMtopFetcher {


    public UnRecommendTask(@NonNull MtopRequestCallback callback) {
        super(callback, UnRecommendTask.class.getSimpleName());
    }


    public void unrecommend(String id) {
        UnRecommendRequest request = new UnRecommendRequest();
        request.setArticleId(id);
        fetchWithCache(request, false);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("type", RecommendInteraction.BIZ_TYPE);
        // Through getBooleanValue this reads back as false, so a cell whose recommend flag is true
        // differs from it and RecommendInteraction updates and removes that cell.
        jsonObject.put("isRecommend", "false");
        StateHub.getInstance().setState(RecommendInteraction.BIZ_TYPE,
                BizKeyUtils.joinKey(RecommendInteraction.BIZ_TYPE, id), jsonObject);

    }

    @Override
    public MtopResponseParser getResponseParser() {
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
