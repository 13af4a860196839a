/*
 * Keeps a feed cell in step with the recommend state that other code writes to StateHub. When an
 * interaction result arrives, the cell's postId is joined into the same key that RecommendTask and
 * UnRecommendTask write under. A value that differs from the cell's own recommend flag is written
 * onto the cell, and the cell is then removed from the container.
 */
package com.taobao.android.cmykit.interact.api.recommend;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.FeedsContainer;
import app.media.RecommendInteractCell;
import app.media.StateHub;
import com.taobao.homeai.utils.BizKeyUtils;

public class RecommendInteraction extends RecommendInteractCell{

    //--------------------------query interface--------------------------------//

    static final String BIZ_TYPE = "recommend";

    @Override
    public String getBizType() {
        return BIZ_TYPE;
    }

    @Override
    public InteractType getInteractType() {
        return InteractType.RECOMMEND;
    }


    @Override
    public void onInteractResult(FeedsContainer container, BaseCell cell,final JSONObject currData) {
        String articleId = cell.l.getString("postId");
        // A null result means no recommend or unrecommend has been recorded for this post, so the
        // cell is left untouched.
        Object  obj = StateHub.getInstance().getState(BIZ_TYPE, BizKeyUtils.joinKey(BIZ_TYPE,articleId));

        if (obj != null) {
            JSONObject jsonObject = (JSONObject) obj;
            boolean isRecommend = jsonObject.getBooleanValue("isRecommend");
            if ((isRecommend == cell.l.getBooleanValue("recommend"))) {
                return;
            }
            cell.l.put("recommend", String.valueOf(isRecommend));
            container.removeCell(cell);
        }

        return ;

    }
}
