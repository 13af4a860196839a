/*
 * Base for feed plugins that keep cells in step with interaction state published through StateHub.
 * When a cell is unbound, its state key is recorded and a listener is registered. The key is built
 * from the post id, the content type and the subclass's interaction type. When an update arrives,
 * each current cell whose key matches is passed with the result to onInteractResult. attach
 * installs the plugin on the container, and detach unregisters every recorded key.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.fenrinex.homeai.interaction.ResTypeEnum;
import com.taobao.homeai.utils.BizKeyUtils;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendInteractCell extends CellListener implements Presenter {
    /**
     * Maps the content type through InteractionTypeConfig for the given interaction and joins it
     * with the id. A cell and an update therefore match only when all three inputs agree.
     */
    public static String buildStateKey(String pid, String resType, InteractType type) {
        resType = InteractionTypeConfig.getInstance().getTypeValue(resType, type, BizKeyUtils.contentType);
        return BizKeyUtils.joinKey(resType, pid);
    }

    /**
     * One key is added per unbind, so the same key can appear more than once.
     */
    public ArrayList<String> subscribedKeys = new ArrayList<>();

    private StateUpdateListener stateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String bizId, Object result) {
            try {
                FeedsContainer service = getService();
                // The listener reads the container through getService and does nothing while it is
                // null.
                if (service == null) {
                    return;
                }
                List<BaseCell> baseCellList = service.getCells();
                // Several cells can share one key, and each of them is updated.
                for (BaseCell baseCell : baseCellList) {
                    if (baseCell.l == null) {
                        continue;
                    }
                    String postId = baseCell.l.getString("postId");
                    String resType = baseCell.l.getString("contentTypeName");
                    // A missing content type defaults to the post type, the same default used when
                    // subscribing.
                    if (TextUtils.isEmpty(resType)) {
                        resType = ResTypeEnum.POST.getValue();
                    }
                    // result is cast to JSONObject. Any other type throws, and the catch ends the
                    // loop.
                    if (baseCell.l != null && TextUtils.equals(bizId, buildStateKey(postId, resType, getInteractType()))) {
                        onInteractResult(service , baseCell , (JSONObject) result);
                    }

                }

            } catch (Exception ex) {

            }
        }
    };

    @Override
    public void onUnbind(BaseCell cell, View view) {
        super.onUnbind(cell, view);
        try {
            // Only cells whose data holds a postId subscribe.
            if (cell.l != null && cell.l.containsKey("postId")) {
                String resType = cell.l.getString("contentTypeName");
                if (TextUtils.isEmpty(resType)) {
                    resType = ResTypeEnum.POST.getValue();
                }
                String bizId = buildStateKey(cell.l.getString("postId"),resType, getInteractType());
                subscribedKeys.add(bizId);
                // Registered under getBizType(), which must match the value detach later uses to
                // unregister.
                StateHub.getInstance().registerListener(getBizType(), bizId, stateListener);
            }

        } catch (Exception ex) {

        }

    }

    @Override
    public void attach(FeedsContainer service) {
        super.setService(service);
        if (service != null) {
            service.addPlugin(this);
        }

    }

    @Override
    public void detach() {
        // Keys remain in the list after they are unregistered here.
        for (String bizId : subscribedKeys) {
            StateHub.getInstance().unregisterListener(getBizType(), bizId, stateListener);
        }
    }

    public abstract void onInteractResult(FeedsContainer feedsContainer, BaseCell cell, JSONObject result);

    public abstract InteractType getInteractType();

    public abstract String getBizType();

}
