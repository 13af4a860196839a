/*
 * Links post cells to the PostDrawerDispatcher service obtained from Liquid. onHide reports a post
 * once through StateHub and passes it to onPostAdded, while onShow passes it to onPostRemoved.
 * onExpose and onClick do nothing.
 */
package app.core;

import android.view.View;

import com.taobao.android.statehub.StateHub;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

public class PostInfoCell extends CardViewListener {
    @Override
    public void onExpose(BaseCell baseCell, View view) {

    }

    @Override
    public void onHide(BaseCell baseCell, View view) {
        try {
            if (baseCell.l != null && baseCell.l.containsKey("contentTypeName")) {
                String contentTypeName = baseCell.l.getString("contentTypeName");
                String adId = baseCell.l.getString("postId");

                // The flag tag makes each cell report its post only once
                if ("post".equalsIgnoreCase(contentTypeName) && baseCell.a(R.id.post_info_cell_plugin_exposed_flag) == null) {
                    StateHub.getInstance().setGlobalState("batchReport", (Object) adId);
                    baseCell.a(R.id.post_info_cell_plugin_exposed_flag, new Object());
                }
            }

            // Runs for every cell, not only posts, because onPostAdded itself drops data that is
            // not a post. Any exception here is swallowed.
            Liquid.build()
                    .getService(PostDrawerDispatcher.class)
                    .onPostAdded(baseCell.l);
        } catch (Exception ex) {

        }

    }

    @Override
    public void onShow(BaseCell baseCell, View view) {
        try {
            // onPostRemoved ignores data without the post type and an id, so other cells change
            // nothing.
            if (baseCell.l != null) {
                Liquid.build()
                        .getService(PostDrawerDispatcher.class)
                        .onPostRemoved(baseCell.l);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(BaseCell baseCell, View view) {

    }
}
