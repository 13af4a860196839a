/*
 * Hosts the home screen's bottom tab bar and the child fragments it switches between. initView
 * builds one tab and one red-dot listener per configured tab. onActivityCreated registers the
 * unread-message receiver and the StateHub listener, then initFragment creates or finds a child
 * fragment per tab and shows the one named by the arguments. Tab taps go through onTabSelected,
 * then showFragment, showHideFragmentAtPosition, showFragmentAtPosition and setCurrentFragment,
 * all sharing mFragments, mCurFragment and mCurrentIndex. Each method first checks $ipChange; when
 * it holds an IpChange, the call is forwarded through ipc$dispatch instead of running the local
 * body, and onDestroyView and onDestroy undo the registrations.
 */
package com.taobao.homeai.homepage.fragment;

import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.android.cmykit.utils.DownloadUtils;
import com.taobao.android.cmykit.utils.StatusBarUtils;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppState;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.event.LoginEvent;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.homepage.HomePageConfig;
import com.taobao.homeai.homepage.fragment.maintab.config.FragmentCache;
import com.taobao.homeai.homepage.fragment.maintab.config.MainTabModel;
import com.taobao.homeai.homepage.fragment.maintab.config.MainTabConfig;
import com.taobao.homeai.homepage.fragment.maintab.config.TabRedDotHelper;
import com.taobao.homeai.homepage.fragment.maintab.follow.FollowUnreadManager;
import com.taobao.homeai.homepage.view.BottomBar;
import com.taobao.homeai.homepage.view.BottomBarTab;
import com.taobao.homeai.launcher.InitIHomeApp;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.RedDotManager;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.router.annotation.RouterRule;
import com.taobao.router.core.FragmentRouter;
import com.taobao.tao.AppExitHelper;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;
import com.ut.mini.UTAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

import app.media.BeanLoader;
import app.media.BusEvent;
import app.media.ConversationManager2;
import app.media.EventBus;
import app.media.LiquidEventObserver;
import app.media.LogUtil2;
import app.media.StateHub;
import app.media.StateUpdateListener;

/**
 * Routed from URIs of this form. getTabParams later reads the starting tab from either a
 * "full_path" URI argument or a "tab" argument.
 */
@RouterRule("ihome://m.ihome.com/main?tab=[tab]")
public class MainFragment extends SupportFragment implements LoginEvent.LoginListener<MainTabModel.TabModel> {
    /**
     * When this holds an IpChange, every method hands its signature string and arguments to
     * ipc$dispatch and returns that result. When it is null, the instanceof check fails and the
     * local body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Stores the intent's data URI under "full_path" only when it is non-empty. A null intent or
     * an intent without data yields an empty Bundle, so getTabParams falls back to the "tab"
     * argument and then to its default.
     */
    public static MainFragment newInstance(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MainFragment) ipChange
                    .ipc$dispatch("newInstance.(Landroid/content/Intent;)Lcom/taobao/homeai/homepage/fragment/MainFragment;",
                            new Object[]{intent});
        }
        String url = null;
        if (intent != null && intent.getData() != null) {
            url = intent.getData().toString();
        }
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            args.putString("full_path", url);
        }
        MainFragment mainFragment = new MainFragment();
        mainFragment.setArguments(args);
        return mainFragment;
    }

    private static final String TAG = "MainFragment";

    /**
     * One slot per tab, indexed by the tab model's index. A slot stays null for a tab without a
     * URI or when no fragment could be created or found.
     */
    private ISupportFragment[] mFragments;
    private BottomBar mBottomBar;
    /**
     * The child currently shown. It is null until the first setCurrentFragment, and
     * showHideFragmentAtPosition uses that null to tell the very first show apart from later
     * switches.
     */
    private ISupportFragment mCurFragment;
    private View mRootView;
    private View mLoginTip;
    /**
     * Time of the last back press on the first tab. The initial 0 makes the first press always
     * show the toast instead of exiting.
     */
    private long touchTime = 0;
    /**
     * Example: a press at 10000 ms followed by one at 11500 ms gives 1500 < 2000, so the app
     * exits. A second press at 12500 ms gives 2500, so touchTime is reset and the toast shows
     * again.
     */
    private static final long WAIT_TIME = 2000L;

    /**
     * Stays -1 until setCurrentFragment runs. While it is -1, the publish button adds no "from"
     * parameter and isFollowTab is false.
     */
    private int mCurrentIndex = -1;
    /**
     * Non-null only between a tap on a login-gated tab and onLoginEvent. It carries the tab to
     * open once login succeeds.
     */
    private LoginEvent<MainTabModel.TabModel> mLoginEvent;
    private View mPublishBtn;
    /**
     * Remembers each tab's fragment class by index, so later initFragment calls can find the
     * already attached children by class instead of creating new ones.
     */
    private SparseArray<Class<? extends ISupportFragment>> mTabFragmentClass = new SparseArray<>();
    /**
     * Fixed tab positions. The publish button, the unread receiver, the red-dot cleanup and the
     * tracking labels rely on these positions rather than on tab tags.
     */
    private static final int MAIN_TAB_INDEX = 0;
    private static final int Follow_TAB_INDEX = 1;
    private static final int MESSAGE_TAB_INDEX = 2;
    private static final int MY_HOME__TAB_INDEX = 3;
    /**
     * Static, so it is shared by every instance. Maps a tab tag to its index, filled in
     * initFragment only for tabs whose fragment exists, and used to resolve the target tab.
     */
    private static HashMap<String, Integer> mainTabMap = new HashMap();
    /**
     * Ensures the full set of root fragments is loaded at most once per instance, whichever of
     * showHideFragmentAtPosition or addOtherFragment gets there first.
     */
    private boolean hasInitOtherFragment = false;
    /**
     * Kept so onDestroyView can remove each listener from RedDotManager and then clear the list.
     */
    private List<TabRedDotListener> mOnRedDotChangedListeners = new ArrayList<>();
    private ConversationManager2 mConversationMgr;
    /**
     * Tab configuration. initView sets it, and initFragment reloads it only when it or mFragments
     * is null.
     */
    private MainTabModel mainTabModel;
    /**
     * Non-null only while registered with OrangeConfig. onDestroyView unregisters it and sets it
     * back to null.
     */
    private OConfigListener mResourceConfigListener;

    /**
     * Receives the local unread-message broadcast registered in onActivityCreated and writes the
     * count onto the message tab's badge.
     */
    private BroadcastReceiver mMessageBroadcastReceiver = new BroadcastReceiver() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V",
                        new Object[]{this, context, intent});
            } else if ("ihome://m.ihome.com/message.UNREAD_ACTION".equals(intent.getAction())) {
                // A missing extra reads as 0, which sets the badge count to 0.
                int unReadCount = intent.getIntExtra("UNREAD_COUNT", 0);
                int cb = intent.getIntExtra("im_bc", 0);
                Map<String, String> properties = new HashMap<>();
                properties.put("unReadCount", String.valueOf(unReadCount));
                properties.put("bcMsgCount", String.valueOf(cb));
                // Any exception here, including one from a null mBottomBar or a missing item, is
                // caught and logged, so the receiver never throws.
                try {
                    mBottomBar.getItem(MESSAGE_TAB_INDEX).setUnreadCount(unReadCount);
                } catch (Exception e) {
                    LogUtil2.logError(TAG, "setUnreadCount failed");
                }
            }
        }
    };

    /**
     * StateHub delivers a child fragment under the key "tabFragmentNoLogin". The fragment is then
     * selected through selectFragment with requestMainFragment set.
     */
    private StateUpdateListener mTabVisibleListener = new StateUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String key, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V",
                        new Object[]{this, key, value});
            } else if ("tabFragmentNoLogin".equals(key) && mBottomBar != null) {
                // Unchecked cast: a value that is not an ISupportFragment throws
                // ClassCastException here.
                ISupportFragment fragment = (ISupportFragment) value;
                // Posting to the bottom bar runs the selection on the main thread after the
                // current message, whatever thread onStateUpdate was called on.
                mBottomBar.post(
                        new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                } else {
                                    selectFragment(fragment, true);
                                }
                            }
                        });
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ipChange instanceof IpChange) ? (View) ipChange
                    .ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                            new Object[]{this, inflater, container, savedInstanceState}) : null;
        }
        // initView must run before the next three calls, because checkNewFollowerRedDotState and
        // the observers read mBottomBar and mainTabModel.
        View contentView = inflater.inflate(R.layout.fragment_main, container, false);
        initView(contentView);
        TabRedDotHelper.init();
        checkNewFollowerRedDotState();
        initNewContentObserver();
        return contentView;
    }

    /**
     * Wires two paths. newFollowerObserver receives EventBus events and uses unreadManager as its
     * source. unreadManager's LiveData result then updates the follow tab's icon and red dot, and
     * feeds back the polling interval.
     */
    private void initNewContentObserver() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initNewContentObserver.()V", new Object[]{this});
            return;
        }
        // Starts with a 60000 ms (60 s) interval, which is replaced once a response carries
        // refreshInterval.
        final LiquidEventObserver newFollowerObserver = new LiquidEventObserver(60000L);
        final FollowUnreadManager unreadManager = new FollowUnreadManager();
        // Observing with this fragment as lifecycle owner means LiveData stops delivering once the
        // fragment is destroyed.
        unreadManager.getUnreadData().observe(this, new Observer<JSONObject>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onChanged(@Nullable JSONObject data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{this, data});
                } else if ((getActivity() != null && !MainFragment.this.isDetached()
                        && MainFragment.this.isAdded()) && data != null) {
                    // getJSONObject and getInt throw when a key is missing or has the wrong type.
                    // The catch then drops the whole update, so a module with an avatar but no
                    // refreshInterval changes neither the interval nor the tab.
                    try {
                        if (data.has("module")) {
                            JSONObject module = data.getJSONObject("module");
                            if (module.has("unreadUserAvatarUrl")) {
                                String unreadUserAvatarUrl = module.getString("unreadUserAvatarUrl");
                                int time = module.getInt("refreshInterval");
                                // refreshInterval is in seconds. For example, 30 becomes 30000 ms.
                                newFollowerObserver.setInterval(time * 1000);
                                // show the unread follower's avatar on the follow tab unless it is already selected
                                if (!TextUtils.isEmpty(unreadUserAvatarUrl) && !isFollowTab()) {
                                    BottomBarTab followTab = mBottomBar.getItem(Follow_TAB_INDEX);
                                    followTab.changeTabIcon(unreadUserAvatarUrl);
                                    followTab.showRedDot(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Links the observer to unreadManager so its interval-driven events act on that manager.
        newFollowerObserver.setSource(unreadManager);
        // Registered with this fragment as lifecycle owner, so it is dropped when the fragment is
        // destroyed.
        EventBus.getInstance().getEvents().observe(this, newFollowerObserver);
        EventBus.getInstance().getEvents().observe(this, new Observer<BusEvent>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onChanged(@Nullable BusEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ltb/bli;)V", new Object[]{this, event});
                } else if (event != null) {
                    // Non-null events are passed to newFollowerObserver here as well, before the
                    // logout and follow-refresh cases are handled.
                    newFollowerObserver.onChanged(event);
                    if ("onLogout".equalsIgnoreCase(event.value)) {
                        // On logout the follow tab is reset, and the tab is told whether it is
                        // currently selected.
                        mBottomBar.getItem(Follow_TAB_INDEX).resetTab(isFollowTab());
                    } else if ("homepageOnFollowRefresh".equalsIgnoreCase(event.value)) {
                        // A follow refresh clears the stored unread data first, so the next poll
                        // result starts from an empty state, and then resets the tab.
                        unreadManager.clearUnread();
                        mBottomBar.getItem(Follow_TAB_INDEX).resetTab(isFollowTab());
                    }
                }
            }
        });
    }

    private boolean isFollowTab() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isFollowTab.()Z", new Object[]{this})).booleanValue();
        }
        // True only after setCurrentFragment has shown index 1.
        return mCurrentIndex == Follow_TAB_INDEX;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the receiver is active only while
        // the view exists.
        LocalBroadcastManager.getInstance(_mActivity).registerReceiver(
                mMessageBroadcastReceiver, new IntentFilter("ihome://m.ihome.com/message.UNREAD_ACTION"));
        StateHub.getInstance().registerListener("context", "tabFragmentNoLogin",
                mTabVisibleListener);
        // initFragment relies on the tab model and bottom bar created in initView during
        // onCreateView. idleLoadInterResource then checks the mFragments array that these steps
        // produced.
        initFragment();
        idleLoadInterResource();
    }

    /**
     * Runs only when mFragments exists. It registers for updates of the
     * "ihome_android_resource_config" namespace so every update triggers downLoadAnim again, and
     * it also downloads once right away.
     */
    private void idleLoadInterResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("idleLoadInterResource.()V", new Object[]{this});
        } else if (mFragments != null) {
            mResourceConfigListener = new OConfigListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConfigUpdate(String s, Map<String, String> map) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, s, map});
                        return;
                    }
                    downLoadAnim();
                }
            };
            OrangeConfig.getInstance().registerListener(new String[]{"ihome_android_resource_config"}, mResourceConfigListener, false);
            downLoadAnim();
        }
    }

    /**
     * Each animation URL from R.array.animationUrls is stored under <storage>/anim/ with the
     * decimal hash of the URL as file name. For example, "a".hashCode() is 97, giving "anim/97".
     * Only missing files are downloaded, so repeated calls skip files already present.
     */
    private void downLoadAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("downLoadAnim.()V", new Object[]{this});
            return;
        }
        String[] url = ResourceConfig.getStringArrayRes(R.array.animationUrls);
        // A null or empty URL array, or a null storage directory, skips all downloads.
        if (url != null && url.length > 0 && DownloadUtils.getStorageDir() != null) {
            // each animation is cached under "anim/" by the hash of its url
            for (int i = 0; i < url.length; i++) {
                String str = url[i];
                File file = new File(
                        DownloadUtils.getStorageDir().getAbsolutePath() + "/anim/" + String.valueOf(str.hashCode()));
                if (!file.exists()) {
                    DownloadUtils.downloadFile(str, DownloadUtils.getStorageDir().getAbsolutePath() + "/anim/",
                            String.valueOf(str.hashCode()));
                } else {
                    String str2 = "fileExist: " + str;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }
        super.onDestroyView();
        // Removes each listener under its tabIndex, the same key findNameByTabIdx produced when it
        // was added in initView.
        for (TabRedDotListener onRedDotChangedListener : mOnRedDotChangedListeners) {
            RedDotManager.getInstance().removeListener(onRedDotChangedListener.tabIndex, onRedDotChangedListener);
        }
        if (mMessageBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(_mActivity).unregisterReceiver(mMessageBroadcastReceiver);
        }
        // Setting the field to null after unregistering lets a later idleLoadInterResource
        // register a fresh listener.
        if (mResourceConfigListener != null) {
            OrangeConfig.getInstance().unregisterListener(new String[]{"ihome_android_resource_config"}, mResourceConfigListener);
            mResourceConfigListener = null;
        }
        // Cleared so that a view created again starts with only its own listeners.
        mOnRedDotChangedListeners.clear();
    }

    /**
     * When InitIHomeApp.hasClassLoader is set, it creates ConversationManager2 once through
     * BeanLoader and asks it to check new followers. Otherwise it retries every 500 ms through the
     * bottom bar until the flag is set. When mBottomBar is null and the flag is unset, nothing is
     * scheduled.
     */
    private void checkNewFollowerRedDotState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("checkNewFollowerRedDotState.()V", new Object[]{this});
        } else if (InitIHomeApp.hasClassLoader) {
            if (mConversationMgr == null) {
                this.mConversationMgr = BeanLoader.create(ConversationManager2.class);
            }
            ConversationManager2 conversationManager2 = mConversationMgr;
            // BeanLoader may yield null. The check is then skipped, and creation is attempted
            // again on the next call.
            if (conversationManager2 != null) {
                conversationManager2.checkNewFollowerState();
            }
        } else if (mBottomBar != null) {
            // class loader not ready yet, try again later
            mBottomBar.postDelayed(
                    new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            } else {
                                checkNewFollowerRedDotState();
                            }
                        }
                    }, 500L);
        }
    }

    /**
     * After the configured delayMillis on the main thread, it calls onLazyInitView(null) on every
     * already added tab fragment except the current one. The tab's tag must be in tabTags, and the
     * tab must either need no login or have a valid session.
     */
    public void idleInitFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("idleInitFragment.()V", new Object[]{this});
        } else if (mFragments != null && HomePageConfig.getTabConfig().enabled) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // mFragments is re-read each iteration, and mainTabModel's tab list has the
                    // same length because initView and initFragment size mFragments from it.
                    for (int i = 0; mFragments != null && i < mFragments.length; i++) {
                        MainTabModel.TabModel tab = mainTabModel.getTabs()
                                .get(i);
                        ISupportFragment fragment = mFragments[i];
                        if (fragment != null && mCurFragment != fragment && HomePageConfig.getTabConfig().tabTags.contains(tab.getTag())
                                && (!tab.isLoginRequired() || IHomeLogin.getInstance().isSessionValid())) {
                            if (fragment instanceof Fragment && ((Fragment) fragment).isAdded()) {
                                fragment.onLazyInitView(null);
                            }
                        }
                    }
                }
            }, HomePageConfig.getTabConfig().delayMillis);
        }
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onNewBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // New arguments are merged into the existing ones. putAll overwrites matching keys, so a
        // new "full_path" replaces the old one before initFragment reads it.
        super.onNewBundle(bundle);
        // Any throwable, including one from a null bundle, is caught and logged, and the method
        // carries on to initFragment.
        try {
            Log.e(TAG, "onNewBundle bundle:" + bundle.toString() + "," + Thread.getAllStackTraces().toString());
            if (getArguments() != null) {
                getArguments().putAll(bundle);
            } else {
                setArguments(bundle);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "onNewBundle bundle exception:" + e.toString());
        }
        // mainTabModel is set once the view exists. Before that, the merged arguments are only
        // kept for the first initFragment.
        if (mainTabModel != null) {
            initFragment();
        }
    }

    /**
     * Precedence is: the "tab" query of "full_path", then that URI's path, then the "tab"
     * argument. An empty result or "main" becomes defaultTab. For example, ".../main?tab=message"
     * gives "message", ".../myhome" gives "myhome", and ".../main" gives the default.
     */
    public String getTabParams(String defaultTab) {
        String tab = "";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTabParams.(Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{this, defaultTab});
        }
        Bundle bundle = getArguments();
        Log.e(TAG, "getTabParams bundle:" + bundle);
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("full_path"))) {
                Uri uri = Uri.parse(getArguments().getString("full_path"));
                Log.e(TAG, "full_path:" + getArguments().getString("full_path"));
                if (uri != null) {
                    String queryTab = uri.getQueryParameter("tab");
                    Log.e(TAG, "full_path:tab=" + queryTab);
                    // without a "tab" query the path itself names the tab
                    if (TextUtils.isEmpty(queryTab)) {
                        // substring(1) drops the leading '/', so the path "/myhome" yields
                        // "myhome".
                        queryTab = TextUtils.isEmpty(uri.getPath()) ? "" : uri.getPath().substring(1, uri.getPath().length());
                        tab = queryTab;
                    } else {
                        tab = queryTab;
                    }
                } else {
                    tab = "";
                }
            } else {
                // Only consulted when "full_path" is absent or empty. A null bundle leaves tab
                // empty, which then becomes defaultTab.
                tab = bundle.getString("tab", "");
            }
        }
        if (TextUtils.isEmpty(tab)) {
            tab = defaultTab;
        }
        if ("main".equals(tab)) {
            tab = defaultTab;
        }
        Log.e(TAG, "full_path:targetTab=" + tab);
        return tab;
    }

    /**
     * Has two branches. When no existing child of tab 0's class is found, each tab's fragment is
     * found, taken from FragmentCache or created through the router, and then loaded. When one is
     * found, every tab's existing child is reused and receives the current arguments through
     * onNewBundle. Both branches then show the tab resolved from the arguments, falling back to
     * index 0.
     */
    public void initFragment() {
        int currentIndex;
        boolean replaceRootFragment = true;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initFragment.()V", new Object[]{this});
            return;
        }
        if (mainTabModel == null || mFragments == null) {
            this.mainTabModel = MainTabConfig.getInstance().getMainTabs();
            this.mFragments = new ISupportFragment[mainTabModel.getTabs().size()];
        }
        ISupportFragment mainHomeFragment = null;
        // mTabFragmentClass is empty on the first run, which makes that run take the creation
        // branch. An exception while searching is swallowed and treated the same as not found.
        if (mTabFragmentClass.size() > 0 && mTabFragmentClass.get(0) != null) {
            try {
                mainHomeFragment = findChildFragment(mTabFragmentClass.get(0));
            } catch (Exception e) {
            }
        }
        String targetTab = getTabParams("home");
        if (mainHomeFragment == null) {
            for (MainTabModel.TabModel tabModel : mainTabModel.getTabs()) {
                if (!TextUtils.isEmpty(tabModel.getUri())) {
                    Intent intent = new Intent();
                    // bd is this fragment's own arguments object when one exists, so a rewrite_url
                    // written here stays in it for later tabs and for later getArguments calls.
                    Bundle bd = getArguments();
                    if (bd == null) {
                        bd = new Bundle();
                    }
                    Uri uri = Uri.parse(tabModel.getUri());
                    if (!TextUtils.isEmpty(tabModel.getRewriteUrl())) {
                        bd.putString("rewrite_url", tabModel.getRewriteUrl());
                    }
                    intent.setData(uri);
                    intent.putExtras(bd);
                    // A child already attached for this route class is reused. Finding one also
                    // sets replaceRootFragment to false, so the fragments are not loaded as roots
                    // again.
                    ISupportFragment fragment = findChildFragment(FragmentRouter.getRouteClass(uri));
                    if (fragment == null) {
                        // prefer a fragment created ahead of time, else create one through the router
                        fragment = FragmentCache.fragmentCache.get(tabModel.getUri());
                        if (fragment == null) {
                            // The router builds the fragment from an intent that carries the tab
                            // URI as data and the arguments as extras.
                            fragment = FragmentRouter.createFragmentFromIntent(_mActivity, intent);
                            if (fragment == null) {
                                fragment = FragmentRouter.createFragmentFromIntent(_mActivity, intent);
                            }
                            if (fragment == null) {
                                TLog.loge(TAG, "Fragmentation getMatchFragment error:" + tabModel.getUri());
                            } else {
                                TLog.loge(TAG, "Fragmentation getMatchFragment miss:" + fragment.getClass().getSimpleName());
                            }
                        } else {
                            FragmentCache.fragmentCache.remove(tabModel.getUri());
                            TLog.loge(TAG, "Fragmentation getMatchFragment hit:" + fragment.getClass().getSimpleName());
                        }
                        // The slot is chosen by the tab's configured index, so indices must lie
                        // within 0 to tabs-1.
                        mFragments[tabModel.getIndex()] = fragment;
                    } else {
                        replaceRootFragment = false;
                        mFragments[tabModel.getIndex()] = fragment;
                    }
                    if (mFragments[tabModel.getIndex()] != null) {
                        // Class and tag are recorded only for non-null slots, so a tag whose
                        // fragment failed cannot be chosen as the target tab.
                        mTabFragmentClass.put(tabModel.getIndex(), mFragments[tabModel.getIndex()].getClass());
                        mainTabMap.put(tabModel.getTag(), tabModel.getIndex());
                    }
                }
            }
            // For example, targetTab "message" maps to 2 when the message fragment exists, while
            // an unknown tag gives -1 and then falls back to 0.
            if (mainTabMap.containsKey(targetTab)) {
                currentIndex = mainTabMap.get(targetTab);
            } else {
                currentIndex = -1;
            }
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            if (replaceRootFragment) {
                // Only non-null fragments are handed over, because null slots are removed from the
                // array first.
                loadMultipleRootFragment(R.id.fl_tab_container, currentIndex,
                        MainTabConfig.getInstance().removeNullFragments(mFragments));
            }
        } else {
            for (MainTabModel.TabModel tabModel : mainTabModel.getTabs()) {
                if (!TextUtils.isEmpty(tabModel.getUri())) {
                    // Tab 0 takes the child found before the loop instead of searching for it
                    // again.
                    if (tabModel.getIndex() == MAIN_TAB_INDEX) {
                        mFragments[tabModel.getIndex()] = mainHomeFragment;
                    } else {
                        ISupportFragment curFragment = findChildFragment(mTabFragmentClass
                                .get(tabModel.getIndex()));
                        if (curFragment == null) {
                            TLog.loge(TAG, "Fragmentation onNewBundle findChildFragment error:" + tabModel.getUri());
                            // A fragment created here has no host yet. showHideFragmentAtPosition
                            // notices this and loads the root fragments before showing it.
                            curFragment = FragmentRouter.createFragment(_mActivity, tabModel.getUri());
                        }
                        mFragments[tabModel.getIndex()] = curFragment;
                    }
                    try {
                        Bundle bd = getArguments();
                        if (bd == null) {
                            bd = new Bundle();
                        }
                        // Unlike the first branch, rewrite_url is written even when it is empty or
                        // null, replacing any earlier value in the arguments.
                        bd.putString("rewrite_url", tabModel.getRewriteUrl());
                        TLog.loge(TAG, "Fragmentation onNewBundle:" + bd.toString());
                        if (mFragments[tabModel.getIndex()] != null) {
                            // Each reused child receives the merged arguments, so a new deep link
                            // reaches the tab fragments as well.
                            mFragments[tabModel.getIndex()].onNewBundle(bd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        TLog.loge(TAG, "reInit fragment err" + e.getMessage());
                    }
                }
            }
            if (mainTabMap.containsKey(targetTab)) {
                currentIndex = mainTabMap.get(targetTab);
            } else {
                currentIndex = -1;
            }
            if (currentIndex < 0) {
                currentIndex = 0;
            }
        }
        // Runs in both branches. On the first run mCurFragment is null, so the target is shown
        // directly.
        showHideFragmentAtPosition(currentIndex);
    }

    /**
     * Loads the tab model and sizes mFragments, then looks up the container, the login tip and the
     * publish button. It adds one BottomBarTab and one red-dot listener per tab, and installs the
     * tab selection callbacks.
     */
    private void initView(View contentView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, contentView});
            return;
        }
        this.mainTabModel = MainTabConfig.getInstance().getMainTabs();
        this.mFragments = new ISupportFragment[mainTabModel.getTabs().size()];
        mBottomBar = (BottomBar) contentView.findViewById(R.id.bottomBar);
        mBottomBar.setMainTabModel(mainTabModel);
        mRootView = contentView.findViewById(R.id.fl_tab_container);
        mLoginTip = contentView.findViewById(R.id.ft_login_tip);
        mLoginTip.setOnClickListener(
                new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {
                            // Tapping the login tip starts login. Once the session becomes valid,
                            // onResume or the next tab selection hides the tip through
                            // onLoginStateViewCheck.
                            IHomeLogin.getInstance().loginLegacy(true, true, null, null);
                        }
                    }
                });
        mPublishBtn = contentView.findViewById(R.id.iv_publish);
        mPublishBtn.setOnClickListener(
                new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        String utLabel = "";
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // For example, on the follow tab it opens the publish URL plus
                        // "&from=follow" and tracks "follow_creation_click". On the message tab,
                        // or before any tab is shown, it adds no parameter and tracks an empty
                        // label.
                        String params = "";
                        if (mCurrentIndex == MAIN_TAB_INDEX) {
                            params = "&from=home";
                            utLabel = "recommend_creation_click";
                        } else if (mCurrentIndex == Follow_TAB_INDEX) {
                            params = "&from=follow";
                            utLabel = "follow_creation_click";
                        } else if (mCurrentIndex == MY_HOME__TAB_INDEX) {
                            params = "&from=myHome";
                            utLabel = "myhome_creation_click";
                        }
                        Nav from = Nav.from(getContext());
                        from.toUri(getString(R.string.home_page_image_publish_url) + params);
                        TrackingUtils.trackClickEvent("Page_goodslab_index", utLabel, null);
                    }
                });
        // Tabs are added in config list order, while each listener is keyed by the tab's index.
        // Bottom bar positions therefore match tab indices only if the list is ordered by index.
        for (MainTabModel.TabModel tab : mainTabModel.getTabs()) {
            BottomBarTab bottomTab = new BottomBarTab(_mActivity, mainTabModel, tab);
            mBottomBar.addItem(bottomTab);
            TabRedDotListener redDotListener = new TabRedDotListener(tab.getIndex()) {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onVisibilityChanged(boolean visible) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(visible)});
                    } else if (visible) {
                        if (TabRedDotHelper.isRedDotEnabled(findNameByTabIdx(tabIndex))) {
                            mBottomBar.showRedDotAt(tabIndex, visible);
                        }
                    } else {
                        mBottomBar.showRedDotAt(tabIndex, visible);
                    }
                }

                @Override
                public void onNewActive(@Nullable String ex) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, ex});
                    } else if (TabRedDotHelper.isRedDotEnabled(findNameByTabIdx(tabIndex))) {
                        mBottomBar.showRedDotAt(tabIndex, true);
                    }
                }

                @Override
                public void onReActive(@Nullable String ex) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, ex});
                    } else if (TabRedDotHelper.isRedDotEnabled(findNameByTabIdx(tabIndex))) {
                        mBottomBar.showRedDotAt(tabIndex, true);
                    }
                }

                @Override
                public void onCleared() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    } else {
                        // Clearing always hides the dot, whatever TabRedDotHelper says.
                        mBottomBar.showRedDotAt(tabIndex, false);
                    }
                }
            };
            mOnRedDotChangedListeners.add(redDotListener);
            // The key is the tab index itself, because findNameByTabIdx returns its argument
            // unchanged.
            RedDotManager.getInstance().addListener(findNameByTabIdx(tab.getIndex()), redDotListener);
        }
        mBottomBar.setOnTabSelectedListener(
                new BottomBar.OnTabSelectedListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public boolean onTabSelected(BottomBarTab item, int currentPosition, int prePosition) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/view/BottomBarTab;II)Z",
                                    new Object[]{this, item, new Integer(currentPosition), new Integer(prePosition)})).booleanValue();
                        }
                        doUTLogOnTabSelected(item, currentPosition, prePosition, "onTabSelected");
                        if (item != null && item.mTabModel != null) {
                            boolean justCleanFollowRedDot = false;
                            if (mainTabModel != null && item.isRedDotVisible()) {
                                // A dot is cleared on selection only when the tab has no unread
                                // number. On the follow tab this also sets justCleanFollowRedDot,
                                // which makes setCurrentFragment refresh that fragment after
                                // showing it.
                                if (item.getUnReadNumber() <= 0) {
                                    RedDotManager.getInstance().reportRedDot("cleanWhenSelected", currentPosition, false, null);
                                    mBottomBar.showRedDotAt(currentPosition, false);
                                    if (currentPosition == Follow_TAB_INDEX) {
                                        justCleanFollowRedDot = true;
                                    }
                                }
                            }
                            // tabs that need a login switch only after the login succeeded
                            if (item.mTabModel.isLoginRequired() && !IHomeLogin.getInstance()
                                    .isSessionValid()) {
                                IHomeLogin.getInstance().loginLegacy(true, true, null, null);
                                if (mLoginEvent == null) {
                                    mLoginEvent = new LoginEvent<>(MainFragment.this, item.mTabModel);
                                    LoginBroadcastHelper.registerLoginReceiver(_mActivity, mLoginEvent);
                                } else {
                                    mLoginEvent.setData(item.mTabModel);
                                }
                                return false;
                            }
                            showFragment(item.mTabModel, justCleanFollowRedDot);
                            // Publish and login-tip visibility is updated first. Then the publish
                            // button is hidden on the message tab, overriding the VISIBLE set just
                            // before.
                            onLoginStateViewCheck();
                            if (mPublishBtn != null && currentPosition == MESSAGE_TAB_INDEX) {
                                mPublishBtn.setVisibility(View.GONE);
                            }
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onTabReselected(BottomBarTab item, int position) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/view/BottomBarTab;I)V",
                                    new Object[]{this, item, new Integer(position)});
                        } else {
                            doUTLogOnTabSelected(item, position, position, "onTabReselected");
                            if (item != null && item.mTabModel != null) {
                                // mCurFragment is the child shown by setCurrentFragment, so
                                // reselecting the current tab refreshes it.
                                mCurFragment.onRefresh();
                            }
                        }
                    }
                });
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        super.onSupportVisible();
        // Other components observing EventBus learn that the home page became visible.
        // onSupportInvisible posts the hidden counterpart.
        EventBus.getInstance().post(TAG, "homepageOnHomePageVisible");
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        EventBus.getInstance().post(TAG, "homepageOnHomePageHidden");
    }

    /**
     * Starts page-timing records for the message and myhome tags. It then tracks a click with
     * position, previous position, the passed text as both key and value, and an spm ending in the
     * tab tag.
     */
    private void doUTLogOnTabSelected(BottomBarTab item, int currentPosition, int prePosition, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("doUTLogOnTabSelected.(Lcom/taobao/homeai/homepage/view/BottomBarTab;IILjava/lang/String;)V",
                    new Object[]{this, item, new Integer(currentPosition), new Integer(prePosition), text});
            return;
        }
        if ("message".equals(item.mTabModel.getTag())) {
            PageStatsManager.getInstance().recordStart("message_tab");
        } else if ("myhome".equals(item.mTabModel.getTag())) {
            PageStatsManager.getInstance().recordStart("2020031300");
        }
        String spm = "a212qk.Page_iHomeAPP_Home.BottomBar." + (item == null || item.mTabModel == null ? "null" : item.mTabModel.getTag());
        Map<String, String> args = new HashMap<>();
        args.put("position", String.valueOf(currentPosition));
        args.put("prePosition", String.valueOf(prePosition));
        args.put(text, text);
        args.put("spm", spm);
        String key = "CLK-Page_iHomeAPP_Home-" + item.mTabModel.getTag();
        // Positions 0, 1 and 2 map to their own labels, and any other position, for example 3,
        // maps to "myhome_click".
        String utLabel = currentPosition == MAIN_TAB_INDEX ? "home_click"
                : currentPosition == Follow_TAB_INDEX ? "labs_click"
                : currentPosition == MESSAGE_TAB_INDEX ? "message_click" : "myhome_click";
        TrackingUtils.trackClickEvent("Page_goodslab_index", utLabel, args);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // A pending login receiver exists only if a gated tab was tapped and login never
        // completed.
        if (mLoginEvent != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(_mActivity, mLoginEvent);
        }
        StateHub.getInstance().unregisterListener("context", "newFollowerRedDotUpdate", mTabVisibleListener);
        StateHub.getInstance().unregisterListener("context", "tabFragmentNoLogin",
                mTabVisibleListener);
    }

    /**
     * Tells local listeners on the pop layer switch action which tab was shown. The tab tag goes
     * in "fragment_name", an empty param in "fragment_param", and true in
     * "fragment_need_activity_param".
     */
    private void sendPopLayerBroadcast(String tabName, String tabParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendPopLayerBroadcast.(Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{this, tabName, tabParam});
            return;
        }
        Intent intent = new Intent("com.alibaba.poplayer.PopLayer.action.FRAGMENT_SWITCH");
        intent.putExtra("fragment_name", tabName);
        intent.putExtra("fragment_param", tabParam);
        intent.putExtra("fragment_need_activity_param", true);
        LocalBroadcastManager.getInstance(_mActivity).sendBroadcast(intent);
    }

    @Override
    public boolean onBackPressedSupport() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onBackPressedSupport.()Z", new Object[]{this})).booleanValue();
        }
        if (mBottomBar.getCurrentItemPosition() == MAIN_TAB_INDEX) {
            // on the first tab a second press within WAIT_TIME leaves the app
            if (System.currentTimeMillis() - touchTime < WAIT_TIME) {
                exit();
                // finishOnExit is a one-shot flag. It is reset before finishing, so a later exit
                // moves the task to the background again.
                if (AppState.finishOnExit) {
                    AppState.finishOnExit = false;
                    _mActivity.finish();
                } else {
                    _mActivity.moveTaskToBack(true);
                }
                // Sent after the activity is finished or moved back, so local listeners learn the
                // home page was left by a double press.
                Intent intent = new Intent("HOMEPAGE_EXIT_BY_TWO_CLICK");
                LocalBroadcastManager.getInstance(Globals.getApplication()).sendBroadcast(intent);
            } else {
                touchTime = System.currentTimeMillis();
                HomeToast.makeText(_mActivity, getActivity().getResources().getString(R.string.press_again_exit), 0).show();
            }
        } else {
            Nav.from(_mActivity).toUri(MainTabConfig.getInstance().appendTagToUri(mainTabModel.getTabs().get(0)));
        }
        return true;
    }

    /**
     * Public so it can be called outside the back-press flow. It delegates entirely to
     * AppExitHelper.
     */
    public void exit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("exit.()V", new Object[]{this});
        } else {
            AppExitHelper.getInstance().exitApp();
        }
    }

    @Override
    public void onLoginEvent(final MainTabModel.TabModel item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLoginEvent.(Lcom/taobao/homeai/homepage/fragment/maintab/config/MainTabModel$TabModel;)V",
                    new Object[]{this, item});
            return;
        }
        LoginBroadcastHelper.unregisterLoginReceiver(_mActivity, mLoginEvent);
        mLoginEvent = null;
        if (mBottomBar != null && item != null) {
            mBottomBar.tabClick(item.getIndex());
        }
    }

    /**
     * Looks up the slot holding an equal fragment. When requestMainFragment is set and the match
     * is not tab 0, tab 0 is selected first and then the match. A fragment not in mFragments
     * changes nothing.
     */
    public void selectFragment(ISupportFragment fragment, boolean requestMainFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("selectFragment.(Lme/yokeyword/fragmentation/ISupportFragment;Z)V",
                    new Object[]{this, fragment, new Boolean(requestMainFragment)});
            return;
        }
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] != null && mFragments[i].equals(fragment)) {
                if (requestMainFragment && i != 0) {
                    mBottomBar.setCurrentItem(MAIN_TAB_INDEX);
                }
                mBottomBar.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * Does nothing while the activity is finishing or the bottom bar is missing. A null tabModel
     * shows index 0 without a pop layer broadcast.
     */
    private void showFragment(MainTabModel.TabModel tabModel, boolean justCleanFollowRedDot) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showFragment.(Lcom/taobao/homeai/homepage/fragment/maintab/config/MainTabModel$TabModel;Z)V",
                    new Object[]{this, tabModel, new Boolean(justCleanFollowRedDot)});
            return;
        }
        if (mBottomBar != null && !_mActivity.isFinishing()) {
            int index = 0;
            if (tabModel != null) {
                index = tabModel.getIndex();
            }
            if (tabModel != null) {
                sendPopLayerBroadcast(tabModel.getTag(), "");
            }
            Map<String, String> map = UTAnalytics.getInstance().getDefaultTracker()
                    .getPageAllProperties(IHomeAppEnv.getInstance().getTopActivity());
            if (map != null) {
                // carry the current page's spm over to the next page
                String spmCnt = map.get("spm-cnt");
                if (!TextUtils.isEmpty(spmCnt)) {
                    HashMap<String, String> params = new HashMap();
                    params.put("spm", spmCnt);
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
                }
            }
            showHideFragmentAtPosition(index, justCleanFollowRedDot);
        }
    }

    /**
     * Used from initFragment, where no follow refresh is wanted.
     */
    private void showHideFragmentAtPosition(final int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showHideFragmentAtPosition.(I)V", new Object[]{this, new Integer(index)});
        } else {
            showHideFragmentAtPosition(index, false);
        }
    }

    /**
     * A fragment without a host, at a time when some other fragment is already shown, was never
     * attached. All root fragments are then loaded once, and the show is delayed by 300 ms. In
     * every other case the fragment is shown immediately.
     */
    private void showHideFragmentAtPosition(final int index, final boolean justCleanFollowRedDot) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showHideFragmentAtPosition.(IZ)V",
                    new Object[]{this, new Integer(index), new Boolean(justCleanFollowRedDot)});
            return;
        }
        // get throws for an index outside the tab list. The callers pass a configured tab index,
        // or 0 as a fallback.
        MainTabModel.TabModel tab = mainTabModel.getTabs().get(index);
        TLog.logd(TAG, "showHideFragmentAtPosition tab:" + tab.getTag() + ", isWeexPage:" + tab.isWeexPage());
        // The cast assumes every slot object is also a support Fragment. A null slot skips the
        // delayed path and ends in the alarm in setCurrentFragment.
        Fragment fragment = (Fragment) mFragments[index];
        // a fragment not yet attached needs the remaining root fragments loaded first
        if (fragment != null && fragment.getHost() == null && mCurFragment != null) {
            if (!hasInitOtherFragment) {
                hasInitOtherFragment = true;
                loadMultipleRootFragment(R.id.fl_tab_container, index, true, mFragments);
            }
            mBottomBar.postDelayed(
                    new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            } else {
                                showFragmentAtPosition(index, justCleanFollowRedDot);
                            }
                        }
                    }, 300L);
        } else {
            showFragmentAtPosition(index, justCleanFollowRedDot);
        }
    }

    private void showFragmentAtPosition(int index, boolean justCleanFollowRedDot) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showFragmentAtPosition.(IZ)V",
                    new Object[]{this, new Integer(index), new Boolean(justCleanFollowRedDot)});
            return;
        }
        // The status bar and container margin are set before the fragment switch, so the new tab
        // appears with its own layout.
        updataStatusBar(index);
        setCurrentFragment(index, justCleanFollowRedDot);
    }

    /**
     * Aborts with an alarm when the slot is null or this fragment has lost its host. Otherwise it
     * shows the new child and hides the previous one, then updates the current fragment, index and
     * bottom bar selection.
     */
    private void setCurrentFragment(int position, boolean justCleanFollowRedDot) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCurrentFragment.(IZ)V",
                    new Object[]{this, new Integer(position), new Boolean(justCleanFollowRedDot)});
            return;
        }
        TLog.loge(TAG,
                "position:" + position + " length:" + mFragments.length + " is null:" + (mFragments[position] == null) + " getHost isnull:"
                        + (getHost() == null));
        if (mFragments.length <= position || mFragments[position] == null || getHost() == null) {
            HashMap<String, String> map = new HashMap();
            map.put("position", String.valueOf(position));
            map.put("length", String.valueOf(mFragments.length));
            map.put("isnull", String.valueOf(mFragments[position] == null));
            // Reports the failed switch with position, array length and null state, and leaves the
            // current tab unchanged.
            AlarmUtil.commitXflushAlarm("ihome_change_tab_fail", "切换tab失败", map);
            return;
        }
        // mCurFragment still refers to the previous child here, so it is the one hidden. On the
        // first show it is null and nothing is hidden.
        showHideFragment(mFragments[position], this.mCurFragment);
        mCurFragment = mFragments[position];
        this.mCurrentIndex = position;
        mBottomBar.setSelectTab(position);
        // Set only when selecting the follow tab cleared its red dot, so that fragment reloads its
        // content.
        if (justCleanFollowRedDot) {
            mCurFragment.onRefresh();
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Posted on every resume, in addition to the post from onSupportVisible.
        EventBus.getInstance().post(TAG, "homepageOnHomePageVisible");
        // A fresh listener is registered on every resume. Its own body only forwards to
        // ipc$dispatch, and it is passed with a JSON string describing bar colors and four tabs
        // tagged home, discovery, message and myhome.
        HomePageConfig.registerMainTabListener(new OConfigListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onConfigUpdate(String s, Map<String, String> map) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, s, map});
                }
            }
        },
                "{\n    \"useLottie\":\"false\",\n    \"showLineIndicator\":\"false\",\n    \"bgColor\":\"\",\n"
                        + "    \"bgImg\":\"\",\n    \"selectColor\":\"#333333\",\n    \"selectIconFilter\":\"#3C3C3C\",\n"
                        + "    \"tabs\":[\n        {\n            \"index\":0,\n            \"loginRequired\":false,\n"
                        + "            \"selectIcon\":\"https://img.example/tab_home.png\",\n"
                        + "            \"tag\":\"home\",\n            \"unSelectIcon\":\"\",\n"
                        + "            \"uri\":\"ihome://m.ihome.com/home\"\n        },\n        {\n"
                        + "            \"index\":1,\n            \"loginRequired\":true,\n            \"weexPage\":false,\n"
                        + "            \"selectIcon\":\"https://img.example/tab_discovery.png\",\n"
                        + "            \"tag\":\"discovery\",\n            \"unSelectIcon\":\"\",\n"
                        + "            \"uri\":\"ihome://m.ihome.com/glab/follow\"\n        },\n        {\n"
                        + "            \"index\":2,\n            \"loginRequired\":true,\n"
                        + "            \"selectIcon\":\"https://img.example/tab_message.png\",\n"
                        + "            \"tag\":\"message\",\n            \"unSelectIcon\":\"\",\n"
                        + "            \"uri\":\"ihome://m.ihome.com/message\"\n        },\n        {\n"
                        + "            \"index\":3,\n            \"loginRequired\":true,\n            \"weexPage\":false,\n"
                        + "            \"selectIcon\":\"https://img.example/tab_message.png\",\n"
                        + "            \"tag\":\"myhome\",\n            \"unSelectIcon\":\"\",\n"
                        + "            \"uri\":\"ihome://m.ihome.com/myhome\"\n        }\n    ],\n"
                        + "    \"unSelectColor\":\"#BFBFBF\"\n}");
        // Rechecks login on resume, so returning from the login flow updates the publish button
        // and the login tip.
        onLoginStateViewCheck();
    }

    private void onLoginStateViewCheck() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLoginStateViewCheck.()V", new Object[]{this});
            return;
        }
        // Counts as logged in only with a valid session and a non-empty user id. Exactly one of
        // the publish button and the login tip is then visible.
        boolean isLogin = IHomeLogin.getInstance().isSessionValid() && !TextUtils.isEmpty(IHomeLogin.getInstance().getUserId());
        mPublishBtn.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mLoginTip.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs only when the container has layout params, which are cast to FrameLayout.LayoutParams.
     * Tab 0 gets a translucent status bar with dark mode off and a zero top margin. Every other
     * tab gets dark mode and a top margin equal to the status bar height.
     */
    private void updataStatusBar(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updataStatusBar.(I)V", new Object[]{this, new Integer(position)});
        } else if (mRootView.getLayoutParams() != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
            // the first tab draws under the status bar, the others start below it
            if (position == 0) {
                StatusBarUtils.setTranslucentStatusBar(getActivity());
                StatusBarUtils.setStatusBarDarkMode(getActivity(), false);
                params.setMargins(0, 0, 0, 0);
            } else {
                StatusBarUtils.setStatusBarDarkMode(getActivity(), true);
                params.setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
            }
        }
    }

    /**
     * Public way to load all root fragments once while this fragment is added. It shares
     * hasInitOtherFragment with showHideFragmentAtPosition, so the load never runs twice.
     */
    public void addOtherFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addOtherFragment.()V", new Object[]{this});
        } else if (isAdded() && !hasInitOtherFragment) {
            hasInitOtherFragment = true;
            loadMultipleRootFragment(R.id.fl_tab_container, mCurrentIndex, true, mFragments);
        }
    }

    private int findNameByTabIdx(int tabIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("findNameByTabIdx.(I)I", new Object[]{this, new Integer(tabIndex)}))
                    .intValue();
        }
        // Red-dot names are the tab indices themselves, so adding and removing listeners use the
        // same key.
        return tabIndex;
    }

    @Override
    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
        }
    }

    /**
     * Base class for the per-tab red-dot listeners created in initView. It holds the tab index
     * they use as their bottom bar position and as their removal key.
     */
    public abstract static class TabRedDotListener
                                    implements RedDotManager.StateListener {
        public static transient volatile IpChange $ipChange;
        /**
         * Public so the anonymous subclasses and onDestroyView can read it.
         */
        public int tabIndex;

        public TabRedDotListener(int tabIndex2) {
            this.tabIndex = tabIndex2;
        }
    }
}
