/*
 * Handles like results by syncing the cell's praise state and, only when that sync reports
 * success, passing the cell to the container's removeCell.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.taobao.android.cmykit.event.PraiseEventHandler;
import com.tmall.wireless.tangram3.structure.BaseCell;

public class LikeInteraction extends RecommendInteractCell {

    @Override
    public void setExposeEnabled(boolean support) {
        super.setExposeEnabled(support);
    }

    @Override
    public String getBizType() {
        return "like";
    }

    @Override
    public void onInteractResult(FeedsContainer container, BaseCell cell, JSONObject param) {
        // When the sync fails the container is left untouched; an exception from removeCell is
        // printed and dropped.
        boolean syncSuccess = PraiseEventHandler.syncPraiseState(cell);
        if (syncSuccess) {
            try {
                container.removeCell(cell);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public InteractType getInteractType() {
        return InteractType.LIKE;
    }
}
