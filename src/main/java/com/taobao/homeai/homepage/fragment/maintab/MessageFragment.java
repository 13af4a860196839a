/*
 * Hosts the message tab: a pull-to-refresh layout around a conversation list whose adapter and
 * data come from a lazily created ConversationManager2. Loading is started from three places: a
 * call two seconds after the view is inflated, the first time the tab becomes visible, and each
 * pull-to-refresh. Later visibility changes only tell the manager through onPageShow and
 * onPageHide. Views are inflated in onCreateView and wired in onLazyInitView, so the pull
 * listener, adapter and click handlers exist only after lazy init. Timing is measured from
 * onAttach to the adapter's first range change, and a notification-permission tip follows a stored
 * preference and the system setting.
 */
package com.taobao.homeai.homepage.fragment.maintab;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.android.nav.Nav;
import com.taobao.android.task.Coordinator;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.utils.SpUtils;
import com.taobao.homeai.foundation.utils.NotificationPermissionUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.refresh.HPRefreshHeader;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.homeai.view.refresh.RefreshOffsetCalculator;
import com.taobao.router.annotation.RouterRule;

import me.yokeyword.fragmentation.SupportFragment;

import app.media.BeanLoader;
import app.media.ConversationManager2;
import app.media.StateHub;

@RouterRule("ihome://m.ihome.com/message")
public class MessageFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Static, so it is shared by every instance: set in onAttach and read in onViewCreated to log
     * elapsed milliseconds, and a second instance attaching overwrites it.
     */
    private static long start = 0;

    private View rootView;
    private ConversationManager2 mConversationMgr;
    private RecyclerView mRecyclerView;
    /**
     * Decides whether becoming visible runs a full listing (first time only) or just
     * onPageShow(false).
     */
    private boolean isFirstVisible = true;
    /**
     * True while a refresh's one-second finish timer is pending; a pull during that window closes
     * the header without reloading.
     */
    private boolean isInRefresh = false;
    private NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Keeps FirstRenderObserver's stats to a single report for this fragment instance.
     */
    private boolean hasRender = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.msg_fragment_message, container, false);
        mNestedRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        HPRefreshHeader refreshHeader = new HPRefreshHeader(_mActivity);
        mNestedRefreshLayout.setRefreshView(refreshHeader);
        mNestedRefreshLayout.setRefreshOffsetCalculator(new RefreshOffsetCalculator(0));
        // This load runs after 2000 ms whether or not the tab is visible, so it can repeat the
        // listing done on first visibility.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getConversationMgr().listAllConversation();
            }
        }, 2000);
        return rootView;

    }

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
     * Lazy creation with no locking; every caller shown here runs on the main thread through
     * lifecycle callbacks or view-posted runnables.
     */
    public ConversationManager2 getConversationMgr() {
        if (mConversationMgr == null) {
            mConversationMgr = BeanLoader.create(ConversationManager2.class);
        }
        return mConversationMgr;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Registers this fragment with StateHub only when there is no valid session and the direct
        // parent's simple class name is exactly "MainFragment".
        if (!IHomeLogin.getInstance().isSessionValid() && getParentFragment() != null && getParentFragment().getClass().getSimpleName().equals("MainFragment")) {
            StateHub.getInstance().putState("context", "tabFragmentNoLogin", this);
        }

        hideSoftInput();
        // Reads rootView, so it needs the view from onCreateView to exist.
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
        // The hide tracking event goes through Coordinator.execute instead of running directly in
        // the visibility callback.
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
                // Refresh completion is not signalled here; refreshConversation closes the header
                // on its own timer.
                return false;
            }
        });
        mRecyclerView = rootView.findViewById(R.id.recycler_msg);
        RecyclerView.Adapter adapter = getConversationMgr().getAdapter(_mActivity);
        adapter.registerAdapterDataObserver(new FirstRenderObserver());
        mRecyclerView.setAdapter(adapter);
        setClickViews(this, rootView, R.id.fl_back, R.id.tv_msg, R.id.fl_tips_close, R.id.fl_tips_open);

        // TextUtils.equals tolerates a null route string, so missing arguments or route both leave
        // the back button hidden.
        boolean isOutterActivity = getArguments() != null && TextUtils.equals(getArguments().getString("router_route_from"), "from_outer_activity");
        rootView.findViewById(R.id.fl_back).setVisibility(isOutterActivity ? View.VISIBLE : View.GONE);

        // Passes true here, while later visibility changes pass false.
        getConversationMgr().onPageShow(true);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // When messageEntryEnabled is false, a tv_msg click matches no branch and does nothing.
        if (id == R.id.tv_msg && AppConfig.messageEntryEnabled) {
            Nav.from(_mActivity).toUri("ihome://m.ihome.com/messageEnter");
        } else if (id == R.id.fl_back) {
            _mActivity.finish();
        } else if (id == R.id.fl_tips_close) {
            nomoreShowTip();
        } else if (id == R.id.fl_tips_open) {
            NotificationPermissionUtils.openSettings(_mActivity);
        }
    }

    private void refreshConversation() {
        if (mNestedRefreshLayout != null) {
            if (!isInRefresh) {
                isInRefresh = true;
                // Jumps to the top so the reloaded list is shown from its first item.
                mRecyclerView.scrollToPosition(0);
                getConversationMgr().listAllConversation();
                // The header closes after a fixed 1000 ms, whether or not the listing has
                // finished.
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

    }

    @Override
    public void onRefresh() {
        // The SwipeRefreshLayout callback only drives the nested layout into its refreshing state;
        // the reload itself comes from the pull listener.
        mNestedRefreshLayout.refreshing();
    }

    private void checkShowTip() {
        // Defaults to true, so the tip shows until dismissed; for example, with the preference
        // unset and notifications off it is VISIBLE, and once notifications are on it is GONE.
        boolean enabled = SpUtils.getBoolean("ihome", "message_notification_tip", true);
        View tipsView = rootView.findViewById(R.id.fl_tips);
        if (enabled && !NotificationPermissionUtils.isNotificationEnabled(getContext())) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    private void nomoreShowTip() {
        // Persists the dismissal and re-runs the check, so the tip stays hidden from now on, even
        // if notifications are turned off again.
        SpUtils.putBoolean("ihome", "message_notification_tip", false);
        checkShowTip();
    }

    // Reports the render timing of the first data change of the message list
    public class FirstRenderObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The first range change records the request success before super runs and the end
            // after it; later changes and other notification types record nothing.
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
}
