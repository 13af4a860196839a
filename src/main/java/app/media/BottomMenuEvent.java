/*
 * Shows a bottom menu panel for a feed cell. It reads the panel's page name and exposure tracking
 * from the cell data, and removes the cell from its container when the user picks a menu entry.
 * The container is held through a weak reference that the panel callback reads later. The handler
 * stops early when there are fewer than two args, the cell is null, or LoginHelper.tryLogin()
 * returns true.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.LoginHelper;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.cmykit.view.BottomPanel;
import com.taobao.android.cmykit.view.TextCallback;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;

public class BottomMenuEvent implements ClickListenerHolder.ClickEventHandler {

    /**
     * Weak so the panel's pending callback does not keep the container alive. It is replaced on
     * every click, and the callbacks check it before use.
     */
    private WeakReference<FeedsContainer> containerRef;

    @Override
    public void onClick(@NonNull FeedsContainer containerView, @NonNull View cellView, @NonNull Object[] args, @Nullable final BaseCell cell) {
        containerRef = new WeakReference<FeedsContainer>(containerView);
        if (args.length < 2 || cell == null) {
            return;
        }
        //check login
        if (LoginHelper.tryLogin()) {
            return;
        }
        String pageName = null;
        // Tracking is optional: only when clickParams.menuParam exists are the cell's params
        // merged into it and an exposure sent. That object's pageName is passed to the panel;
        // otherwise the page name stays null.
        if (cell.l.containsKey("clickParams")) {
            JSONObject paramObj = cell.l.getJSONObject("clickParams");
            if (paramObj.containsKey("menuParam")) {
                JSONObject menuTrack = paramObj.getJSONObject("menuParam");
                UtTrackUtils.mergeUtParams(cell.l, menuTrack);
                pageName = menuTrack.getString("pageName");
                UtTrackUtils.trackExposure(menuTrack);
            }
        }
        Object menuArg = args[1];
        JSONArray itemMenus = null;
        // args[1] is either the cancel-recommend-user type string, matched case-insensitively and
        // turned into a one-item menu, or the menu array itself. Any other type fails the
        // JSONArray cast.
        if (menuArg instanceof String && BottomPanel.PanelItem.CANCELRECOMMENDUSER.getType().equalsIgnoreCase((String) menuArg)) {
            itemMenus = new JSONArray();
            itemMenus.add(BottomPanel.PanelItem.CANCELRECOMMENDUSER.getType());
        } else {
            itemMenus = (JSONArray) args[1];
        }
        BottomPanel panel = new BottomPanel(cellView.getContext(), pageName, new TextCallback() {
            @Override
            public void onResult(String result) {
                // Any non-empty result removes the clicked cell, whichever menu entry produced it.
                if (!TextUtils.isEmpty(result)) {
                    if (isContainerAlive()) {
                        FeedsContainer containerView = containerRef.get();
                        containerView.removeCell(cell);
                    }
                }
            }

            @Override
            public void onResultWithKey(String key, String value) {
                // The keyed variant removes the cell on any non-empty key and ignores the value.
                if (!TextUtils.isEmpty(key)) {
                    if (isContainerAlive()) {
                        FeedsContainer containerView = containerRef.get();
                        containerView.removeCell(cell);
                    }
                }
            }
        });
        // The cell data and menu items are both set before show2(), so the panel is built from
        // them when it appears.
        panel.bindData(cell.l);
        panel.setMenuItemsArray(itemMenus);
        panel.show2();
    }

    private boolean isContainerAlive() {
        return containerRef != null && containerRef.get() != null;
    }
}
