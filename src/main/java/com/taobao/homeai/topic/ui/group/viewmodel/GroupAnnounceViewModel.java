/*
 * Drives the group head area. The constructor builds a FeedsContainer tagged "groupHead" on the
 * view's recycler_view. renderData reads the "extra" object and the "data" card array, and flags
 * the announcement item as new when GroupAnnounceState reports one for the topic. It then hands
 * the cards to the container and writes them to StateSyncManager. A tap whose first argument is
 * "tapAnnounce", or a load with scrollOnLoad set, opens the announcement float layer through
 * showAnnounceDialog. That method depends on renderData having stored extraInfo, and destroy
 * releases the container.
 */
package com.taobao.homeai.topic.ui.group.viewmodel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.datasync.StateSyncManager;
import com.taobao.homeai.topic.ui.group.GroupFragment;
import com.taobao.homeai.topic.ui.view.MaxRecyclerView;
import com.taobao.homeai.utils.TrackingUtils;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.GroupAnnounceState;

/**
 * 群公告的view model
 */

public class GroupAnnounceViewModel extends AbstractGroupViewModel {
    public static transient volatile IpChange $ipChange;
    /**
     * Key for GroupAnnounceState, used both to ask whether a new announcement exists and to mark
     * it read.
     */
    private String topicId;
    /**
     * When true, every renderData call schedules the announcement dialog after the cards are set,
     * not only the first one.
     */
    private boolean scrollOnLoad;
    private MaxRecyclerView recyclerView;
    public FeedsContainer engine;
    /**
     * The "extra" object of the last rendered payload. It stays null until renderData runs, and
     * showAnnounceDialog reads it without a check.
     */
    private JSONObject extraInfo;
    /**
     * Copied from extra's "admin" on each render and sent to the float layer as the string "true"
     * or "false".
     */
    private boolean admin = false;

    /**
     * Shared entry for the click listener and the delayed runnable, so both paths pass the same
     * hook check before the dialog opens.
     */
    public static void openAnnounce(GroupAnnounceViewModel viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/topic/ui/group/viewmodel/c;)V", new Object[]{viewModel});
            return;
        }
        viewModel.showAnnounceDialog();
    }

    public GroupAnnounceViewModel(View view, boolean scrollOnLoad, String topicId, GroupFragment groupFragment) {
        super(view, groupFragment);
        this.topicId = topicId;
        recyclerView = view.findViewById(R.id.recycler_view);
        // With no item animator, replacing the cards on each render does not play change
        // animations.
        recyclerView.setItemAnimator(null);
        this.scrollOnLoad = scrollOnLoad;

        engine = new FeedsContainer.Builder(context, "groupHead")
                .setRecyclerView(recyclerView)
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V",
                                    new Object[]{this, view, args, cell});
                            return;
                        }
                        // args[0] is cast to String and compared ignoring case. Only this action
                        // opens the announcement; other click actions are ignored here.
                        if ("tapAnnounce".equalsIgnoreCase((String) args[0])) {
                            openAnnounce(GroupAnnounceViewModel.this);
                        }
                    }
                })
                .build();
    }

    private void showAnnounceDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // The click is tracked and the announcement marked read before the content check, so even
        // a payload without an announcement clears this topic's new state.
        TrackingUtils.trackClickEvent("Page_iHomeAPP_Group", "topicAnnounce", null);
        GroupAnnounceState.markAnnounceRead(this.topicId);
        JSONObject announce = extraInfo.getJSONObject("announce");
        String noticeData = announce == null ? null : announce.toJSONString();
        // A missing "announce" object gives null, and the float layer is not opened.
        if (TextUtils.isEmpty(noticeData)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", "ihome://m.ihome.com/topicNoticeDg");
        bundle.putDouble("ratio", 0.6);
        bundle.putString("notice_data", noticeData);
        bundle.putString("groupId", extraInfo.getString("groupId"));
        bundle.putString("isAdmin", String.valueOf(admin));
        bundle.putString("showCloseIcon", "false");
        // The notice switch shows only for non-admins, and then follows the "followed" string. For
        // example, admin false and followed "true" gives true. Admin true gives false whatever
        // followed says. A missing followed parses to false.
        bundle.putBoolean("show_notice_switch", !extraInfo.getBooleanValue("admin") ? Boolean.parseBoolean(extraInfo.getString("followed")) : false);
        // The target page travels in the "url" extra, while the navigation itself goes to the
        // float layer URI.
        Nav.from(context).withExtras(bundle).toUri("ihome://m.ihome.com/floatLayer");

    }




    public FeedsContainer getEngine() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FeedsContainer) ipChange.ipc$dispatch("b.()Ltb/eaa;", new Object[]{this});
        }
        return engine;
    }


    /**
     * engine is nulled afterwards. renderData uses engine without a null check, so it must not run
     * after destroy, and getEngine then returns null.
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (engine != null) {
            engine.destroy();
        }
        engine = null;
    }

    @Override
    public void setPageTitle(String pageTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, pageTitle});
            return;
        }
        super.setPageTitle(pageTitle);
    }

    @Override
    public void renderData(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
            return;
        }
        // Both "extra" and "data" must be present. If either is missing, the exception escapes to
        // bindData's catch and the cards keep their previous content.
        extraInfo = data.getJSONObject("extra");
        admin = extraInfo.getBooleanValue("admin");
        JSONArray array = data.getJSONArray("data");

        if (GroupAnnounceState.hasNewAnnounce(topicId)) {//有新的公告
            // Within each card, only the first item whose componentName is "group_announce" gets
            // isNewAnnounce. The break leaves only the inner loop, so later cards are still
            // scanned.
            for (int i = 0; i < array.size(); i++) {
                JSONObject cardObj = array.getJSONObject(i);
                JSONArray jsonArray = cardObj.getJSONArray("items");
                for (int j = 0; j < jsonArray.size(); j++) {
                    JSONObject itemObj = jsonArray.getJSONObject(j);
                    if (itemObj.getString("componentName").equals("group_announce")) {
                        itemObj.put("isNewAnnounce", true);
                        break;
                    }
                }
            }
        }
        // The flag is written into the array before the container receives it, so the announcement
        // cell sees it on its first render.
        engine.setCardsFromArray(array);
        if (scrollOnLoad) {
            // Posted on the recycler view with a 300 ms delay, so the dialog opens after the cards
            // have been set rather than during rendering.
            recyclerView.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    openAnnounce(GroupAnnounceViewModel.this);
                }
            }, 300L);
        }
        // The same array, including any isNewAnnounce flags, is written to the state sync instance
        // keyed by this container.
        StateSyncManager.getInstance(engine).writeData(array);
    }



}
