/*
 * Toggles the collected state of a post through the CollectionComponent among the clicked cell
 * view's direct children. It then copies the new count and state from StateHub back into the cell
 * data and reports a click with the resulting mode. Without a user ID it asks for login first and
 * repeats the whole attempt from the login callback's start(). Exceptions in the main path are
 * printed and swallowed, so a failed step just ends the click.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.community.collection.component.CollectionComponent;
import com.taobao.android.community.collection.component.CollectionRequestParam;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.homeai.utils.ClickTracker;
import com.taobao.homeai.view.HomeToast;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CollectionClickEvent implements ClickListenerHolder.ClickEventHandler {

    /**
     * Weak reference to the container that the cell is refreshed in; it is replaced on each click.
     */
    private WeakReference<FeedsContainer> containerRef;

    @Override
    public void onClick(@NonNull FeedsContainer containerView, @NonNull View cellView, @NonNull Object[] args, @Nullable BaseCell cell) {
        containerRef = new WeakReference<FeedsContainer>(containerView);
        doCollect(cellView, args, cell);
    }

    private void doCollect(final View cellView, final Object[] args, final BaseCell cell) {
        // The callback's start() calls doCollect again with the same view, args and cell, so the
        // collect happens once login completes. stop() and reset() do nothing.
        if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
            IHomeLogin.getInstance().loginWithCallbackAndFlag(true, new ActionCallbacks() {
                @Override
                public void start() {
                    doCollect(cellView, args, cell);
                }

                @Override
                public void stop() {
                }

                @Override
                public void reset() {
                }
            }, true);
            return;
        }
        try {
            // cellView must be a ViewGroup. The outer catch absorbs the cast failure.
            CollectionComponent component = findCollectionComponent((ViewGroup) cellView);

            // A fully restricted account gets a toast instead of collecting, but may still
            // un-collect a post that is already collected.
            if (IHomeLogin.getInstance().isForbiddenAll() && !component.isCollected()) {
                HomeToast.makeTextWithDuration(cellView.getContext(), cellView.getContext().getResources().getString(R.string.forbidden_operation), 1820)
                        .show();
                return;
            }
            // args[0] is skipped. Example: args [x, "p1", "pg", "12", {...}] gives items p1, pg,
            // 12, {...}, so postId is p1, pageId is pg and the shown count is 12.
            List<Object> items = new ArrayList<>();
            for (int i = 1; i < args.length; i++) {
                items.add(args[i]);
            }
            if (items.size() < 2) {
                return;
            }
            String postId = (String) items.get(0);
            String pageId = (String) items.get(1);
            //get type
            String type = InteractionTypeConfig.getInstance().getTypeValue(pageId, InteractType.COLLECTION, pageId);
            if (component == null) {
                return;
            }
            //设置收藏请求参数
            component.setRequestParam(new CollectionRequestParam(postId, type));
            //设置数字
            if (items.size() > 2) {
                // A non-numeric count is printed and ignored, and the click still goes ahead.
                try {
                    component.setCollectCount(Integer.parseInt((String) items.get(2)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            component.doClick();
            //刷新数据
            try {
                // The refreshed state is keyed by the page ID joined with the cell's own postId.
                // Any missing state or field silently skips the refresh.
                JSONObject data = (JSONObject) StateHub.getInstance().getState("collection",
                        BizKeyUtils.joinKey(pageId, cell.l.getString("postId")));
                String tmpCount = data.getString("postNumber");
                String tmpState = data.getString("postSelected");
                cell.l.put("collectNum", tmpCount);
                cell.l.put("collect", tmpState);
                if (containerRef != null && containerRef.get() != null) {
                    containerRef.get().refreshCell(cell);
                }
            } catch (Exception ex) {
            }
            // args[4] holds the tracking params, so at least five args are needed here. With
            // fewer, the outer catch ends the handler after the collect has already been done.
            JSONObject param = (JSONObject) args[4];
            Object collectResult = StateHub.getInstance()
                    .getState("collection", component.getStateId());
            if (collectResult != null && param != null) {
                // The mode is "1" when the stored state says postSelected is true and "0"
                // otherwise, so the report reflects the state after doClick.
                param.getJSONObject("args").put("mode",
                        ((JSONObject) collectResult).getBoolean("postSelected") ? "1" : "0");
                UtTrackUtils.mergeUtParams(cell.l, param);
                ClickTracker.reportClick(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans only direct children and returns the first CollectionComponent, or null if none is
     * found.
     */
    private CollectionComponent findCollectionComponent(final ViewGroup viewGroup) {
        if (viewGroup.getChildCount() == 0) {
            return null;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof CollectionComponent) {
                return (CollectionComponent) viewGroup.getChildAt(i);
            }
        }
        return null;
    }
}
