/*
 * Shows the conversation list inside a pull-to-refresh layout and binds it to a lazily created
 * conversation manager, which supplies the list adapter and is told when the page is shown or
 * hidden. The view is built in onCreateView, but the adapter, pull listener and click handlers are
 * attached only in onLazyInitView, and refreshConversation runs only through that pull listener.
 * Visibility callbacks require a valid login session: the first logged-in visible pass loads all
 * conversations, and later passes only report a page show. A data observer and the static start
 * time feed load-time statistics, and a local broadcast resets the new-follower count.
 */
package com.taobao.homeai.message.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.android.nav.Nav;
import com.taobao.android.task.Coordinator;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.utils.NotificationPermissionUtils;
import com.taobao.homeai.message.reddot.RedDotManager;
import com.taobao.homeai.message.ui.view.NotificationTipView;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.refresh.RefreshOffsetCalculator;
import com.taobao.homeai.view.refresh.HPRefreshHeader;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.router.annotation.RouterRule;
import com.ut.mini.internal.UTTeamWork;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import app.media.BeanLoader;
import app.media.ConversationManager2;
import app.media.StateHub;

/**
 * 消息列表页
 *
 */
@RouterRule("ihome://m.ihome.com/message")
public class MessageFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Static, so it holds the attach time of the most recently attached instance; onViewCreated
     * logs the milliseconds elapsed since it.
     */
    private static long start;
    /**
     * Stays true until the first logged-in onSupportVisible, which then does a full conversation
     * load instead of a page-show notice.
     */
    private boolean isFirstVisible = true;
    /**
     * Set for the one-second window after a pull starts a reload; a second pull inside that window
     * only closes the header.
     */
    private boolean isInRefresh = false;
    /**
     * Flips once, on the first item-range change, so the success and end stats are recorded a
     * single time per instance.
     */
    private boolean hasRender = false;
    private NestedRefreshLayout mNestedRefreshLayout;
    private View rootView;

    private RecyclerView mRecyclerView;
    private ConversationManager2 mConversationMgr;

    private NotificationTipView mNotificationTipView = null;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.msg_fragment, container, false);
        mNestedRefreshLayout = (NestedRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        mNestedRefreshLayout.setRefreshView(new HPRefreshHeader(_mActivity));
        mNestedRefreshLayout.setRefreshOffsetCalculator(new RefreshOffsetCalculator(0));
        UTTeamWork.getInstance().startExpoTrack(getActivity());

        // The first call builds the tip view into the tip container; later calls, such as from
        // onSupportVisible, only recheck whether to show it.
        checkShowTip();
        // Paired with the unregister in onDestroyView, so each created view registers the receiver
        // exactly once.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, new IntentFilter("newFans_show"));
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> map = new HashMap<>();
        // Recorded as "1" or "0" once per fragment creation, not on each visit.
        map.put("push_status", NotificationPermissionUtils.isNotificationEnabled(IHomeAppEnv.getInstance()
                .getApplication()) ? "1" : "0");
        TrackingUtils.trackEvent("Page_iHomeAPP_Message", "push_status", map);
    }

    /**
     * Called when this fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        start = System.currentTimeMillis();
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("LiquidStat", "message_tab:" + (System.currentTimeMillis() - start));
    }

    /**
     * Created on first use by whichever caller comes first, such as visibility, lazy init or
     * refresh, then reused, so all of them act on the same manager and adapter.
     */
    public ConversationManager2 getConversationMgr() {
        if (mConversationMgr == null) {
            mConversationMgr = BeanLoader.create(ConversationManager2.class);
        }
        return mConversationMgr;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        UTTeamWork.getInstance().stopExpoTrack(getActivity());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Without a valid session nothing loads: the fragment stores itself under a state key only
        // when its parent's class is named MainFragment, starts login and returns, leaving
        // isFirstVisible true so the full load runs on the next logged-in visible pass.
        if (!IHomeLogin.getInstance().isSessionValid()) {
            if (getParentFragment() != null && getParentFragment().getClass().getSimpleName().equals("MainFragment")) {
                StateHub.getInstance().putState("context", "tabFragmentNoLogin", this);
            }
            IHomeLogin.getInstance().loginWithFlag(true);
            return;
        }
        hideSoftInput();
        checkShowTip();
        if (isFirstVisible) {
            PageStatsManager.getInstance().recordRequest("message_tab");
            isFirstVisible = false;
            getConversationMgr().listAllConversation();
        } else {
            getConversationMgr().onPageShow(false);
        }

        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Message", true, "12403576");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        getConversationMgr().onPageHide();
        // The page-leave tracking event is passed to Coordinator.execute instead of being sent
        // inline in this callback.
        Coordinator.execute(new Runnable() {
            @Override
            public void run() {
                TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Message", false, "12403576");
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        mNestedRefreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            @Override
            public boolean onPull() {
                refreshConversation();
                return false;
            }
        });

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_msg);
        RecyclerView.Adapter adapter = getConversationMgr().getAdapter(_mActivity);
        // The observer lets the adapter's first item-range change close the tab's load timing.
        adapter.registerAdapterDataObserver(new ConversationDataObserver());
        mRecyclerView.setAdapter(adapter);

        setClickViews(this, rootView, R.id.fl_back, R.id.tv_msg);

        // The true argument marks this first show, unlike the onPageShow(false) calls from later
        // visible passes.
        getConversationMgr().onPageShow(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The message entry opens only while AppConfig.messageEntryEnabled is set; otherwise taps
        // on it do nothing.
        if (id == R.id.tv_msg && AppConfig.messageEntryEnabled) {
            Nav.from(_mActivity).toUri("ihome://m.ihome.com/messageEnter");
        } else if (id == R.id.fl_back) {
            _mActivity.onBackPressed();
        }
    }

    /**
     * Any "newFans_show" local broadcast sets the new-follower count to zero; the intent's
     * contents are not read.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RedDotManager.setNewFollowerCount(0);
        }
    };

    private void refreshConversation() {
        // Returns when no layout has been found; otherwise mRecyclerView is the list bound in
        // onLazyInitView, which also installs the pull listener that calls this.
        if (mNestedRefreshLayout == null) {
            return;
        }
        if (!isInRefresh) {
            isInRefresh = true;
            // The header is closed after a fixed 1000 ms rather than when loading ends; for
            // example, a pull at t=0 starts a reload, a pull at t=500 ms only closes the header,
            // and one at t=1200 ms starts a new reload.
            mRecyclerView.scrollToPosition(0);
            getConversationMgr().listAllConversation();
            mNestedRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNestedRefreshLayout.finishRefresh();
                    isInRefresh = false;
                }
            }, 1000);
        } else {
            mNestedRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Does nothing before onCreateView has found the layout.
        if (mNestedRefreshLayout != null) {
            mNestedRefreshLayout.refreshing();
        }
    }

    public class ConversationDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The success mark is taken before super and the end mark after it, both only on the
            // first change.
            if (!hasRender) {
                PageStatsManager.getInstance().recordMtopSuccess("message_tab");
            }
            super.onItemRangeChanged(positionStart, itemCount);
            if (!hasRender) {
                hasRender = true;
                PageStatsManager.getInstance().recordEnd("message_tab");
            }
        }
    }

    private void checkShowTip() {
        if (mNotificationTipView == null) {
            mNotificationTipView = new NotificationTipView(rootView.getContext());
            mNotificationTipView.setNotificationTip((FrameLayout) rootView.findViewById(R.id.tip_container), 0, "Page_iHomeAPP_Message");
        } else {
            mNotificationTipView.checkShowTip();
        }
    }
}
