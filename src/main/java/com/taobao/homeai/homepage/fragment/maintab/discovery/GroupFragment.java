/*
 * Hosts a PHA web page for the group tab and refreshes it when the signed-in user changes. Login
 * and logout broadcasts arrive through mLoginReceiver, which is registered in onCreate and
 * unregistered in onDestroy. onRefresh sends a "glabPullrefresh" event to the page's JavaScript
 * and schedules mStopRefreshRunnable to clear the pull indicator after 8 seconds. mLastUserId is
 * shared by the receiver, onHiddenChanged and onViewCreated, so the page is notified only when the
 * user actually differs from the last one seen. The page address comes from getPhaUrl, which picks
 * the production or staging host.
 */
package com.taobao.homeai.homepage.fragment.maintab.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.taobao.android.cmykit.pha.PHAFragment;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.router.annotation.RouterRule;

import app.media.LiquidLoadListener;

@RouterRule("ihome://m.ihome.com/glab/group_tab")
public class GroupFragment extends PHAFragment implements LiquidLoadListener {
    /**
     * Built once when the class loads, so the host reflects isOnlineEnv at that moment. The path
     * has no leading slash, so getPhaUrl only prepends the host.
     */
    public static final String GROUP_URL = getPhaUrl("app/liuxia/glab/groupdetail?pha=true&disableNav=YES&from=tab");

    /**
     * Holds the user id the page was last loaded or refreshed for. It is null until onViewCreated
     * and "" after a logout.
     */
    public String mLastUserId;

    /**
     * A logout always refreshes. A login refreshes only when IHomeLogin.getInstance().getUserId() differs from
     * mLastUserId, ignoring case.
     */
    public BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Drops broadcasts that isCurrentProcessIntent rejects, before the action name is
                // parsed.
                if (!IHomeLogin.getInstance().isCurrentProcessIntent(intent)) {
                    return;
                }
                // The filter registered in onCreate admits only these two action names, so valueOf
                // resolves to one of them.
                LoginAction action = LoginAction.valueOf(intent.getAction());
                if (action == LoginAction.NOTIFY_LOGOUT) {
                    // With "" stored, the next login with a non-empty id fails equalsIgnoreCase
                    // and triggers a refresh.
                    mLastUserId = "";
                    onRefresh();
                } else if (action == LoginAction.NOTIFY_LOGIN_SUCCESS) {
                    if (mLastUserId == null || !mLastUserId.equalsIgnoreCase(IHomeLogin.getInstance().getUserId())) {
                        onRefresh();
                        mLastUserId = IHomeLogin.getInstance().getUserId();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LoginAction.NOTIFY_LOGIN_SUCCESS.name());
        intentFilter.addAction(LoginAction.NOTIFY_LOGOUT.name());
        // Must be matched by the unregister calls in onDestroy.
        IHomeLogin.getInstance().registerLoginReceiverWithFilter(mLoginReceiver, intentFilter);
    }

    @Override
    public void showTopLoading() {

    }

    public void refreshing() {

    }

    @Override
    public void onRefreshFail() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        WVUCWebView webView = getWebView();
        if (webView != null) {
            // The payload is an empty JSON object; the event name itself is the signal.
            WVStandardEventCenter.postNotificationToJS(webView, "glabPullrefresh", "{}");
        }
        HomeTBSwipeRefreshLayout pullRefreshLayout = getPullRefreshLayout();
        if (pullRefreshLayout != null) {
            // Removing the callback before posting keeps a single pending stop. For example,
            // refreshes at 0 s and 5 s clear the indicator at 13 s, not 8 s.
            pullRefreshLayout.removeCallbacks(mStopRefreshRunnable);
            pullRefreshLayout.postDelayed(mStopRefreshRunnable, 8000);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible is checked; hiding the fragment does nothing more.
        if (!hidden) {
            WVUCWebView webView = getWebView();
            if (webView != null) {
                String currentUserId = IHomeLogin.getInstance().getUserId();
                // Here a logged-out (empty) id is ignored and the comparison is case-sensitive,
                // unlike the receiver's equalsIgnoreCase.
                if(!TextUtils.isEmpty(currentUserId)){
                    if(!currentUserId.equals(mLastUserId)){
                        WVStandardEventCenter.postNotificationToJS(webView, "glabPullrefresh", "{}");
                        mLastUserId = IHomeLogin.getInstance().getUserId();
                    }
                }
            }
        }
    }

    @Override
    public HomeTBSwipeRefreshLayout getPullRefreshLayout() {
        // mContainer (the support Fragment's container, package-private there) read through getView().getParent().
        ViewParent mContainer = getView() == null ? null : getView().getParent();
        // Returns null when the view is not created or its parent is another type, so every caller
        // checks for null.
        if (mContainer instanceof HomeTBSwipeRefreshLayout) {
            return (HomeTBSwipeRefreshLayout) mContainer;
        }
        return null;
    }

    // Stops the pull-to-refresh indicator if it is still showing after the delay
    private Runnable mStopRefreshRunnable = new Runnable() {

        @Override
        public void run() {
            HomeTBSwipeRefreshLayout pullRefreshLayout = getPullRefreshLayout();
            if (pullRefreshLayout != null && pullRefreshLayout.isRefreshing()) {
                pullRefreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records the current user so that showing the fragment again for the same user does not
        // post a refresh.
        mLastUserId = IHomeLogin.getInstance().getUserId();
    }

    public static GroupFragment newInstance(Intent intent) {
        String path = null;
        // The intent's data URI string becomes "full_path". A null intent, missing data or empty
        // string leaves the bundle empty.
        if (intent != null && intent.getData() != null) {
            path = intent.getData().toString();
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(path)) {
            bundle.putString("full_path", path);
        }
        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initUrl() {
        super.initUrl();
        // Set after super.initUrl, so GROUP_URL replaces any manifest URL the parent chose.
        mManifestUrl = GROUP_URL;
    }

    public static String getPhaUrl(String url) {
        // replaceFirst treats "/" as a regex and removes only the first slash: "/a/b" becomes
        // "a/b", and "//a" becomes "/a".
        if (url.startsWith("/")) {
            url = url.replaceFirst("/", "");
        }
        return getPhaHost() + url;
    }

    private static String getPhaHost() {
        // Chosen on every call from the package environment, not cached.
        if (isOnlineEnv()) {
            return "https://web.m.market.example/";
        } else {
            return "https://web.staging.market.example/";
        }
    }

    public static boolean isOnlineEnv() {
        return AppPackageInfo.a() == AppPackageInfo.Env.PRODUCT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any Throwable during unregistering or callback removal is swallowed so that teardown
        // continues.
        try {
            if (mLoginReceiver != null) {
                LocalBroadcastManager.getInstance(_mActivity).unregisterReceiver(mLoginReceiver);
            }
            IHomeLogin.getInstance().unregisterLoginReceiver(mLoginReceiver);
            HomeTBSwipeRefreshLayout pullRefreshLayout = getPullRefreshLayout();
            if (pullRefreshLayout != null) {
                pullRefreshLayout.removeCallbacks(mStopRefreshRunnable);
            }
        } catch (Throwable e) {}
    }
}
