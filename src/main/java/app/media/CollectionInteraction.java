package app.media;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.tmall.wireless.tangram3.structure.BaseCell;

/**
 * Records the collect count and state from an interaction result on the cell's data, then has
 * the container refresh the cell.
 */
public class CollectionInteraction extends RecommendInteractCell {

    @Override
    public String getBizType() {
        return "collection";
    }

    @Override
    public void onInteractResult(FeedsContainer container, BaseCell cell, JSONObject param) {
        // A missing key yields null, which is stored on the cell as is.
        String postNumber = param.getString("postNumber");
        String postSelected = param.getString("postSelected");
        cell.l.put("collectNum", postNumber);
        cell.l.put("collect", postSelected);
        container.refreshCell(cell);
    }

    @Override
    public InteractType getInteractType() {
        return InteractType.COLLECTION;
    }
}
