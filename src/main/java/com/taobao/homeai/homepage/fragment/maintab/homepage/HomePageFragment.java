/*
 * Hosts the home feed page, routed from the ihome home URI. It wraps a SquareFragment feed view
 * inside a pull-to-refresh layout, and that presenter reports back through the StateUpdateListener
 * and LiquidLoadListener callbacks. Pulls, title double-taps, login changes, user-guide broadcasts
 * and two StateHub events all end in presenter reloads, clears or scrolls. onCreateView must run
 * first, because it creates the presenter and the refresh layout that nearly every later method
 * dereferences. When the static $ipChange holds an IpChange, every method and listener forwards
 * its arguments to ipc$dispatch with a signature string and skips its own body.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.LoginHelper;
import com.taobao.android.cmykit.componentNew.HomePageGroupNode;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.homeai.view.refresh.RefreshOffsetCalculator;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.router.annotation.RouterRule;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import app.media.LogUtil2;
import app.media.LiquidLoadListener;
import app.media.RefreshHeaderFactory;
import app.media.StateHub;
import app.media.StateUpdateListener;

@RouterRule({"ihome://m.ihome.com/home"})
public class HomePageFragment extends SupportFragment implements StateUpdateListener, LiquidLoadListener {

    public static transient volatile IpChange $ipChange;

    // Log tag for every LogUtil2 call here, taken from the simple class name.
    private static final String TAG = HomePageFragment.class.getSimpleName();

    // Created in onCreateView and never reassigned. Its liquid field supplies the RecyclerView
    // used for scroll-to-top and for the scroll-up check.
    SquareFragment mFeedPresenter;

    // Stays null until setUpNestRefreshLayout runs, which is why finishRefresh and onRefreshFail
    // check it.
    private NestedRefreshLayout mPullRefreshLayout;

    private View mRootView;

    // Makes sure initLoginListener runs only on the first onPause, so the login receiver is
    // registered once however often the page pauses.
    private boolean loginReceiverInited = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if ($ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        } else {
            // The root view has to be inflated before the set-up calls below, since each of them
            // looks up child views through mRootView.
            mRootView = inflater.inflate(R.layout.fragment_home_new, container, false);
            // The presenter is created before setUpNestRefreshLayout, which calls createView on
            // it; reversing the order would throw a NullPointerException.
            mFeedPresenter = new SquareFragment();
            mFeedPresenter.setListener(this);
            setUpNestRefreshLayout();
            initUserGuideListener();
            initView();

            // Both StateHub subscriptions are removed again in onDestroy, using the same namespace
            // and event names.
            StateHub.getInstance().registerListener("namespace_pha", "SET_GROUP_TOP_DONE", this);
            StateHub.getInstance().registerListener("namespace_pha", "GROUP_JOIN", this);

            return mRootView;

        }

    }

    @Override
    public void onPause() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            super.onPause();
            if (!loginReceiverInited) {
                initLoginListener();
                loginReceiverInited = true;
            }
        }
    }

    @Override
    public void onStateUpdate(String nameSpace, Object data) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, nameSpace, data});
        } else {
            // Only the nameSpace argument is compared, case-insensitively, against the two event
            // names; data is ignored, and any other value does nothing.
            if ("SET_GROUP_TOP_DONE".equalsIgnoreCase(nameSpace) || "GROUP_JOIN".equalsIgnoreCase(nameSpace)) {
                mFeedPresenter.showLoadingAnimation();

            }
        }

    }

    private void initView() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initView.()V", new Object[]{this});
        } else {
            // The search icon opens the image-search URL only when LoginHelper.tryLogin() returns
            // false. The click is tracked only in that case.
            mRootView.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    if (this.$ipChange instanceof IpChange) {
                        this.$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else if (!LoginHelper.tryLogin()) {
                        String url = getString(R.string.home_page_image_search_url);
                        // The URL read from resources is passed through getPhaUrl before
                        // navigation, so navigation uses that converted form and not the raw
                        // resource string.
                        url = IHomeAppEnv.getInstance().getPhaUrl(url);
                        Nav.from(getContext()).toUri(url);

                        TrackingUtils.trackClickEvent("Page_goodslab_index", "search_click", null);
                    }

                }
            });


            final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (this.$ipChange instanceof IpChange) {
                        return ((Boolean) this.$ipChange.ipc$dispatch("onDoubleTap.(Landroid/view/MotionEvent;)Z", new Object[]{this, e})).booleanValue();
                    } else {
                        TrackingUtils.trackClickEvent("Page_goodslab_index", "scroll_top_click", null);
                        // Double-tapping the title smoothly scrolls the feed list back to position
                        // 0.
                        mFeedPresenter.liquid.getRecyclerView().smoothScrollToPosition(0);

                        return super.onDoubleTap(e);
                    }
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    if (this.$ipChange instanceof IpChange) {
                        return ((Boolean) this.$ipChange.ipc$dispatch("onDown.(Landroid/view/MotionEvent;)Z", new Object[]{this, e})).booleanValue();
                    } else {
                        // onDown returns true so the touch listener consumes ACTION_DOWN and the
                        // title view keeps receiving the rest of the gesture. Without it the
                        // detector would never see the second tap of a double tap.
                        return true;
                    }
                }
            });

            mRootView.findViewById(R.id.title_container).setOnTouchListener(new View.OnTouchListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (this.$ipChange instanceof IpChange) {
                        return ((Boolean) this.$ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, event})).booleanValue();
                    } else {
                        // Every touch on the title container is fed to the detector, and the
                        // detector's result becomes the listener's result.
                        return gestureDetector.onTouchEvent(event);
                    }
                }
            });
        }

    }

    private void initLoginListener() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initLoginListener.()V", new Object[]{this});
        } else {
            IntentFilter loginIntentFilter = new IntentFilter();
            // Only these two login actions are delivered to mLoginReceiver, which is why its
            // valueOf call only ever sees names of LoginAction constants.
            loginIntentFilter.addAction(LoginAction.NOTIFY_LOGIN_SUCCESS.name());
            loginIntentFilter.addAction(LoginAction.NOTIFY_LOGOUT.name());
            IHomeLogin.getInstance().registerLoginReceiverWithFilter(mLoginReceiver, loginIntentFilter);
        }

    }

    private void initUserGuideListener() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initUserGuideListener.()V", new Object[]{this});
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("newUserGuideSuccess");
            // The receiver is registered only when the fragment is attached to an activity.
            // onDestroy applies the same check before unregistering.
            if (getActivity() != null) {
                getActivity().registerReceiver(mUserGuideReceiver, intentFilter);
            }

        }

    }

    private void setUpNestRefreshLayout() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setUpNestRefreshLayout.()V", new Object[]{this});
        } else {
            mPullRefreshLayout = mRootView.findViewById(R.id.nestedRefreshLayout);
            mPullRefreshLayout.setRefreshView(RefreshHeaderFactory.createHeader(getContext()));
            // The offset calculator is built with 0 and installed before any pull can happen.
            mPullRefreshLayout.setRefreshOffsetCalculator(new RefreshOffsetCalculator(0));
            mPullRefreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public boolean onPull() {
                    if (this.$ipChange instanceof IpChange) {
                        return ((Boolean) this.$ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
                    } else if (mFeedPresenter == null) {
                        return false;
                    } else {
                        // A pull asks the presenter to reload from the network only. It returns
                        // false in every branch, including when the presenter is missing.
                        mFeedPresenter.reloadNetOnly(null);
                        return false;
                    }
                }
            });
            mPullRefreshLayout.setChildScrollUpCallback(new NestedRefreshLayout.ChildScrollUpCallback() {
                public transient volatile IpChange $ipChange;

                @Override
                public boolean canChildScrollUp(NestedRefreshLayout nestedRefreshLayout, View view) {
                    if (this.$ipChange instanceof IpChange) {
                        return ((Boolean) this.$ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/refresh/NestedRefreshLayout;Landroid/view/View;)Z", new Object[]{this, nestedRefreshLayout, view})).booleanValue();
                    } else if (mFeedPresenter == null || mFeedPresenter.liquid == null) {
                        return false;
                    } else {
                        RecyclerView recyclerView = mFeedPresenter.liquid.getRecyclerView();
                        if (recyclerView != null) {
                            // canScrollVertically(-1) is true while the list can still scroll
                            // toward its top. It is false at the very top, and also when the
                            // presenter, its liquid or the RecyclerView is missing.
                            return recyclerView.canScrollVertically(-1);
                        }
                        return false;
                    }
                }
            });

            FrameLayout frameLayout = mRootView.findViewById(R.id.container);
            // The presenter's view is built with the current context and placed in the container
            // frame, so the feed sits inside the refresh layout.
            frameLayout.addView(mFeedPresenter.createView(getContext()));
        }

    }

    /**
     * 页面载入第一次首次可以初始化view的时候调用，这个时候view已经创建，onCreateView之后
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onLazyInitView(savedInstanceState);

            //优先加载缓存数据，然后加载网络
            mFeedPresenter.loadData(new HashMap<String, String>(), NetStrategy.CACHE_NET);

        }

    }

    @Override
    public void finishRefresh() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("finishRefresh.()V", new Object[]{this});
        } else {
            if (mPullRefreshLayout != null) {
                // Ends the header's refreshing state once the presenter reports that loading has
                // finished.
                mPullRefreshLayout.finishRefresh();
            }

        }

    }

    @Override
    public void onRefreshFail() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onRefreshFail.()V", new Object[]{this});
        } else {
            if (mPullRefreshLayout != null) {
                // A failed refresh gets the same handling as a successful one: the header is only
                // closed, and nothing else is shown here.
                mPullRefreshLayout.finishRefresh();
            }

        }

    }


    /**
     * 刷新了
     */
    @Override
    public void onRefresh() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
        } else {
            // No null check here, unlike finishRefresh. Calling this before onCreateView, for
            // example from the user-guide receiver, would throw.
            mPullRefreshLayout.refreshing();
        }

    }

    @Override
    public void onDestroy() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            // The login receiver is unregistered even if onPause never ran and it was never
            // registered.
            IHomeLogin.getInstance().unregisterLoginReceiver(mLoginReceiver);
            StateHub.getInstance().unregisterListener("namespace_pha", "SET_GROUP_TOP_DONE", this);
            StateHub.getInstance().unregisterListener("namespace_pha", "GROUP_JOIN", this);

            if (getActivity() != null) {
                getActivity().unregisterReceiver(mUserGuideReceiver);
            }

        }

    }

    @Override
    public void showTopLoading() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showTopLoading.()V", new Object[]{this});
        } else {
            try {
                // The header is pushed down to twice its measured height plus one. A 60 px header
                // moves the target by (60 + 1) * 2 = 122 px.
                int height = (int) ((mPullRefreshLayout.getRefreshHeaderView().getMeasuredHeight() + 1) * 2.0f);
                mPullRefreshLayout.moveTargetView(height, false);
                ((NestedRefreshLayout.PullHeaderListener) mPullRefreshLayout.getRefreshHeaderView()).doRefresh();
            } catch (Exception e) {
                LogUtil2.logError(TAG, e.getMessage());
            }
            if (mFeedPresenter == null) {
                return;
            }
            // The feed refresh runs even when the header animation above failed, as long as the
            // presenter exists.
            mFeedPresenter.liquid.refresh();
        }

    }

    public BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        public transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (this.$ipChange instanceof IpChange) {
                this.$ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else if (intent == null) {
            } else {
                // Intents meant for another process are dropped before any parsing.
                if (!IHomeLogin.getInstance().isCurrentProcessIntent(intent)) {
                    return;
                }
                String action = intent.getAction();
                // The action name is turned back into its enum constant, so only
                // NOTIFY_LOGIN_SUCCESS and NOTIFY_LOGOUT are expected here.
                LoginAction loginAction = LoginAction.valueOf(action);
                LogUtil2.logInfo(TAG, "HomeFragmentV5#onReceiveLogin: loginAction=" + loginAction.name() + ", msg=" + intent.getStringExtra("message"));
                try {
                    if (loginAction == LoginAction.NOTIFY_LOGIN_SUCCESS) {
                        // After login, the feed reloads using whatever network strategy the
                        // presenter currently holds.
                        mFeedPresenter.reloadData(null, mFeedPresenter.getNetStrategy());

                    } else if (loginAction == LoginAction.NOTIFY_LOGOUT) {
                        // On logout, the shared group page index is reset before the feed data is
                        // cleared, so the next load starts over from its initial page.
                        HomePageGroupNode.resetPageIndex();
                        mFeedPresenter.clearData();
                    }
                } catch (Exception e) {
                    LogUtil2.logError(TAG, e.getMessage());
                }

            }

        }
    };

    public BroadcastReceiver mUserGuideReceiver = new BroadcastReceiver() {
        public transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (this.$ipChange instanceof IpChange) {
                this.$ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else if (intent == null) {
            } else {
                // Same current-process filter as the login receiver.
                if (!IHomeLogin.getInstance().isCurrentProcessIntent(intent)) {
                    return;
                }
                String action = intent.getAction();
                LogUtil2.logInfo(TAG, "HomeFragmentV5#mUserGuideReceiver: action=" + action);
                try {
                    if ("newUserGuideSuccess".equals(action)) {
                        // A finished new-user guide only shows the refreshing header through
                        // onRefresh; it does not reload the feed itself.
                        onRefresh();
                    }
                } catch (Exception e) {
                    LogUtil2.logError(TAG, e.getMessage());
                }

            }

        }
    };

    @Override
    public void onSupportVisible() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
        } else {
            super.onSupportVisible();
            // Each visibility change reports the page name with true on enter. onSupportInvisible
            // sends the matching false with the same identifiers.
            TrackingUtils.trackPageEvent(getActivity(), "Page_goodslab_index", true, "24954363");
        }

    }

    @Override
    public void onSupportInvisible() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
        } else {
            super.onSupportInvisible();
            // Closes the page-tracking span opened in onSupportVisible.
            TrackingUtils.trackPageEvent(getActivity(), "Page_goodslab_index", false, "24954363");
        }

    }

    public void refreshing() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("refreshing.()V", new Object[]{this});
        }

    }

}
