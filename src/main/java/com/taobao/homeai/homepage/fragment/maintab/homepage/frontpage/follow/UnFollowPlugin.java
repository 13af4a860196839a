/*
 * Removes feed cells that belong to a user the viewer unfollowed or blocked, and holds such
 * removals back while the feed is hidden. The constructor registers a "follow" state listener on
 * the event center. While the feed is hidden, that listener sends follows (mode "1") and unfollows
 * into two pending lists; while it is visible, it ignores them. When onVisibleChanged reports
 * visible, each pending unfollow is applied to the layout's cells and both lists are cleared.
 * Block actions from onExecute go straight to the unfollow path, and onRelease unregisters the
 * listener.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.follow;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.alibaba.liquidue.model.a_2;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.FrontPagePresenter;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tb.CardTypeBuilder;
import tb.CellMountListener;
import tb.EventCenter;
import tb.ExecuteController;
import tb.StateListener;

public class UnFollowPlugin extends CellMountListener implements LUEExecutor {

    private static final String TAG = "UnFollowPlugin";

    private boolean mVisible = false;

    /**
     * User ids unfollowed while hidden, waiting for the feed to become visible; each path removes
     * the id from the other list, so no id sits in both lists at once.
     */
    private List<String> mPendingUnFollowUserIds = new ArrayList<>();
    /**
     * Follows seen while hidden, kept so that a later unfollow of the same id cancels out instead
     * of being queued; cleared on every visibility change.
     */
    private List<String> mPendingFollowUserIds = new ArrayList<>();

    private StateListener stateListener = new StateListener() {
        @Override
        public void onStateUpdate(String key, Object event) {
            // Only JSONObject payloads under the key "follow" are handled, and only while the feed
            // is hidden.
            if("follow".equalsIgnoreCase(key) && event instanceof JSONObject){
                try {
                    if (mVisible) return;
                    JSONObject json = (JSONObject) event;
                    String mode = json.getString("mode");
                    String userID = json.getString("U_ID");
                    if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(mode)){
                        // Mode "1" in any case means follow; any other non-empty mode is taken as
                        // an unfollow.
                        if(mode.equalsIgnoreCase("1")){
                            doFollowIfNeed(userID);
                        } else {
                            doUnFollowIfNeed(userID);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Weak so the plugin does not keep the presenter alive; it stays null when the constructor got
     * no presenter, and then no reload can happen.
     */
    private WeakReference<FrontPagePresenter> absFeedPresenterWeakReference;

    public UnFollowPlugin(FrontPagePresenter feedPresenter){
        EventCenter.getInstance().register("follow", "follow", stateListener);
        if (feedPresenter != null) absFeedPresenterWeakReference = new WeakReference<>(feedPresenter);
    }
    /**
     * When visible, removes every cell whose author or recommended user has this id and may reload
     * the feed. When hidden, it either cancels a pending follow of the id or queues the id once
     * for later.
     */
    private void doUnFollowIfNeed(String userID){
        //帖子界面在前台，直接删除
        //帖子界面不在前台，记录到待删除列表中
        if (mVisible){
            boolean needRefresh = false;
            CardTypeBuilder builder = getLayoutContainer();
            // With no layout container the id is neither removed nor queued.
            if (builder == null) return;
            List<BaseCell> cells = builder.getCells();
            for (BaseCell cell : cells){
                // Cells whose l is null are skipped, and errors while reading author or
                // recommendUser are caught, so the scan goes on with the next cell.
                if (cell.l != null){
                    try {
                        if (cell.l.containsKey("author")){
                            JSONObject object = cell.l.getJSONObject("author");
                            String userId = object.getString("userId");
                            if (TextUtils.equals(userID,userId)){
                                builder.removeCell(cell);
                            }
                        }
                        if (cell.l.containsKey("recommendUser")){
                            JSONObject recommendUser = cell.l.getJSONObject("recommendUser");
                            String recommend_useId = recommendUser.getString("userId");
                            if (TextUtils.equals(userID, recommend_useId)){
                                builder.removeCell(cell);
                            }
                        }
                    } catch (Exception e){

                    }
                }
            }

            // Scans the remaining cells by their type b; one image post, video post or article
            // sets needRefresh, which here means content remains and no reload is done.
            for(int i=0; i<builder.getCells().size(); i++){
                BaseCell cell = builder.getCells().get(i);
                if(cell.b.equalsIgnoreCase("detail_feed_image_post") || cell.b.equalsIgnoreCase("detail_feed_video_post") || cell.b.equalsIgnoreCase("detail_feed_article") ){
                    needRefresh = true;
                    break;
                }
            }
            // no post cell left: reload the feed from the network
            if (!needRefresh && absFeedPresenterWeakReference != null && absFeedPresenterWeakReference.get() != null){
                absFeedPresenterWeakReference.get().loadData(null, NetStrategy.NET_ONLY);
            }
        } else {
            // Example: while hidden, a follow of id A followed by an unfollow of A leaves both
            // lists without A, so nothing is removed on return.
            if (mPendingFollowUserIds.contains(userID)) {
                mPendingFollowUserIds.remove(userID);
            } else if(!mPendingUnFollowUserIds.contains(userID)){
                mPendingUnFollowUserIds.add(userID);
            }
        }
    }

    /**
     * Follows only matter while hidden: they drop a pending unfollow of the id and record the
     * follow once.
     */
    private void doFollowIfNeed(String userID){
        if(!mVisible){
            mPendingUnFollowUserIds.remove(userID);
            if(!mPendingFollowUserIds.contains(userID)) mPendingFollowUserIds.add(userID);
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // mVisible is set first so that the replayed unfollows below take the removal branch
        // instead of being queued again.
        mVisible = visible;
        if(mVisible && mPendingUnFollowUserIds.size() > 0){
            for(String item : mPendingUnFollowUserIds){
                doUnFollowIfNeed(item);
            }
            mPendingUnFollowUserIds.clear();
        }
        // Pending follows are cleared on every change, whether to visible or hidden.
        mPendingFollowUserIds.clear();
        String debugMsg = "onVisibleChanged: " + mVisible;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        EventCenter.getInstance().unregister("follow", "follow", stateListener);
    }

    @Override
    public void onExecute(a_2 model, LUEStrategy strategy, ExecuteController controller) {
        if (model == null) {
            return;
        }
        String userID = (String) model.b().get("userId");
        if (TextUtils.isEmpty(userID)) {
            return;
        }
        // The flag is unboxed from the model's map; only true triggers removal, which is queued if
        // the feed is hidden.
        boolean isBlockAction = (boolean) model.b().get("isBlockAction");
        if (isBlockAction) {
            doUnFollowIfNeed(userID);
        }
        String debugMsg = "onExecute: userID  " + userID + " , isBlockAction " + isBlockAction;
    }
}
