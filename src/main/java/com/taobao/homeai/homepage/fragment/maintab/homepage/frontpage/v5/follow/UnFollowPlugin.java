/*
 * Keeps a feed in step with follow and unfollow changes, fed by "follow" updates from a shared
 * state center and by executor events carrying a user id and a block flag. State-center updates
 * act only while the feed is hidden, where they are queued in two lists that cancel each other.
 * When the feed becomes visible, queued unfollows remove the matching users' cells, and a network
 * reload follows if no post cells remain. Releasing the plugin unregisters the listener.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.follow;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquidue.model.LUEEvent;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.AbsFeedPresenter;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tb.CellActionListener;
import tb.DataStateCenter;
import tb.FeedLayoutContainer;
import tb.LUEContext;
import tb.StateListener;

public class UnFollowPlugin extends CellActionListener implements LUEExecutor {
    private static final String TAG = "UnFollowPlugin";

    /**
     * Selects between acting on cells at once and queuing user ids for later.
     */
    private boolean mVisible = false;

    /**
     * User ids unfollowed while hidden, applied on the next change to visible; a later follow of
     * the same id removes the entry.
     */
    private List<String> mPendingUnFollowUserIds = new ArrayList<>();
    /**
     * User ids followed while hidden; an unfollow of an id found here cancels it instead of being
     * queued. Cleared on every visibility change.
     */
    private List<String> mPendingFollowUserIds = new ArrayList<>();

    /**
     * Held weakly so the plugin does not keep the presenter alive; checked for null before each
     * use.
     */
    private WeakReference<AbsFeedPresenter> absFeedPresenterWeakReference;

    public UnFollowPlugin(AbsFeedPresenter absFeedPresenter) {
        // Field initializers run before this constructor body, so stateListener is already
        // assigned when it is registered here.
        DataStateCenter.getInstance().register("follow", "follow", stateListener);

        if (absFeedPresenter != null) {
            absFeedPresenterWeakReference = new WeakReference<>(absFeedPresenter);
        }
    }

    private StateListener stateListener = new StateListener() {
        @Override
        public void onStateUpdate(String key, Object value) {
            // Only JSON values are handled; mode "1" means follow and any other non-empty mode
            // means unfollow, while an empty mode or id is ignored.
            if ("follow".equalsIgnoreCase(key) && value instanceof JSONObject) {
                try {
                    // While visible, state-center changes are dropped rather than queued; visible
                    // removal comes only from onExecute and the pending flush.
                    if (mVisible) {
                        return;
                    }

                    String mode = ((JSONObject) value).getString("mode");
                    String userId = ((JSONObject) value).getString("U_ID");

                    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mode)) {
                        return;
                    }

                    if (mode.equalsIgnoreCase("1")) {
                        doFollowIfNeed(userId);
                    } else {
                        doUnFollowIfNeed(userId);
                    }
                } catch (Exception e) {
                    // Any failure reading the value is logged and the update is dropped.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Visible: removes every cell whose author or recommended user matches userId. Hidden: queues
     * the id once, unless a pending follow of it cancels both.
     */
    private void doUnFollowIfNeed(String userId) {
        if (mVisible) {
            FeedLayoutContainer layoutContainer = getLayoutContainer();
            if (layoutContainer == null) {
                return;
            }

            List<BaseCell> cells = layoutContainer.getCells();
            for (BaseCell baseCell : cells) {
                if (null == baseCell.l)
                    continue;

                try {
                    if (baseCell.l.containsKey("author") && TextUtils.equals(userId, baseCell.l.getJSONObject("author").getString("userId"))) {
                        layoutContainer.removeCell(baseCell);
                    }

                    if (baseCell.l.containsKey("recommendUser") && TextUtils.equals(userId, baseCell.l.getJSONObject("recommendUser").getString("userId"))) {
                        layoutContainer.removeCell(baseCell);
                    }
                } catch (Exception e) {
                    // malformed cell data is skipped
                }
            }

            // Scans the remaining cells for a b equal, ignoring case, to one of three post types;
            // the first match ends the scan.
            boolean hasContent = false;
            for (BaseCell baseCell : layoutContainer.getCells()) {
                if (baseCell.b.equalsIgnoreCase("detail_feed_image_post") ||
                        baseCell.b.equalsIgnoreCase("detail_feed_video_post") ||
                        baseCell.b.equalsIgnoreCase("detail_feed_article")) {
                    hasContent = true;
                    break;
                }
            }

            // no feed content left: reload from the network
            if (!hasContent) {
                // Skipped silently if no presenter was given or it has been collected.
                if (absFeedPresenterWeakReference != null && absFeedPresenterWeakReference.get() != null) {
                    absFeedPresenterWeakReference.get().loadData(null, NetStrategy.NET_ONLY);
                }
            }

        } else {
            // Example, while hidden: follow A then unfollow A leaves both lists without A, so
            // nothing is applied later.
            if (mPendingFollowUserIds.contains(userId)) {
                mPendingFollowUserIds.remove(userId);
                return;
            }

            if (mPendingUnFollowUserIds.contains(userId)) {
                return;
            }

            mPendingUnFollowUserIds.add(userId);
        }
    }

    /**
     * Acts only while hidden: drops a queued unfollow of the same id and queues the follow once;
     * while visible a follow changes nothing here.
     */
    private void doFollowIfNeed(String userId) {
        if (!mVisible) {
            mPendingUnFollowUserIds.remove(userId);

            if (mPendingFollowUserIds.contains(userId)) {
                return;
            }

            mPendingFollowUserIds.add(userId);
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // mVisible is set before the flush so each queued id takes the visible, cell-removing
        // branch of doUnFollowIfNeed.
        mVisible = visible;

        if (mVisible) {
            if (mPendingUnFollowUserIds.size() > 0) {
                for (String userId: mPendingUnFollowUserIds) {
                    doUnFollowIfNeed(userId);
                }

                mPendingUnFollowUserIds.clear();
            }
        }

        // Pending follows are dropped on every change, visible or hidden, as they only serve to
        // cancel unfollows queued in the same hidden period.
        mPendingFollowUserIds.clear();
    }

    @Override
    public void onRelease() {
        super.onRelease();

        // Uses the same keys as the constructor so this listener stops receiving updates.
        DataStateCenter.getInstance().unregister("follow", "follow", stateListener);
    }

    @Override
    public void onExecute(LUEEvent luEEvent, LUEStrategy luEStrategy, LUEContext luContext) {
        // Returns on a null event or an empty userId; only events whose isBlockAction flag is true
        // lead to an unfollow, taking the visible or hidden path by mVisible.
        if (luEEvent == null)
            return;

        String userID  = (String) luEEvent.getParams().get("userId");

        if (TextUtils.isEmpty(userID)) {
            return;
        }

        boolean isBlockAction = (Boolean) luEEvent.getParams().get("isBlockAction");

        if (isBlockAction) {
            doUnFollowIfNeed(userID);
        }
    }
}
