/*
 * Drives app-level loading and error overlays inside a container view that is cast to ViewGroup.
 * showAppLoading adds or reuses a child with id R.id.app_loading_view, onRenderSuccess schedules
 * its hiding, and hideAppLoading hides it. Error handling adds or refills a frame with id
 * R.id.app_error_view, which showAppLoading and removeAppLoadError remove again. Views are looked
 * up by id on each call rather than held in fields, so the container's child tree is the shared
 * state.
 */
package com.alibaba.triver.kit.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.AppDescriptor;
import com.alibaba.triver.kit.api.model.AppInfo;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.model.NavBarStyle;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.widget.NavigatorBarWidget;
import com.alibaba.triver.kit.widget.TRiverNavigatorBar;
import com.alibaba.triver.kit.widget.action.ErrorPageFrame;
import com.taobao.homeai.R;

import app.core.NavBar;
import app.core.NavBarController;

public class AppLoadProxyImpl implements IAppLoadProxy {

    /**
     * Bound to the main looper so hideAppLoading can post visibility changes to the UI thread when
     * it is called from another thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void showAppLoading(View view, final AppInfo appInfo) {
        // A leftover error frame is removed first, so a retry shows the loading view instead of
        // the previous error.
        View errorView = ((ViewGroup) view).findViewById(R.id.app_error_view);
        if (errorView != null) {
            ((ViewGroup) view).removeView(errorView);
        }
        NavBar loadingView = findLoadingView(view);
        NavBarController navigatorBar;
        // When no loading view exists, a bar type is chosen by frame type. Its right view gets a
        // white background and the loading id so later lookups find it. It is then added filling
        // the container (-1 is MATCH_PARENT).
        if (null == loadingView) {
            if (FrameType.isDefaultType(appInfo.frameType)) {
                navigatorBar = new NavigatorBarWidget(findActivity(view));
            } else {
                navigatorBar = new TRiverNavigatorBar(findActivity(view));
            }
            navigatorBar.getRightView().setBackgroundResource(android.R.color.white);
            navigatorBar.addMenuItemByUrl(appInfo.title, null, "", null);
            navigatorBar.hasMenuItem(appInfo.logo);
            navigatorBar.getRightView().setId(R.id.app_loading_view);
            ((ViewGroup)view).addView(navigatorBar.getRightView(), new FrameLayout.LayoutParams(-1, -1));
            view.setVisibility(View.VISIBLE);
        } else {
            // On the reuse path, the existing loading view is made visible again and refreshed
            // with the new title and logo.
            loadingView.getContentView().setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            loadingView.setTitle(appInfo.title);
            loadingView.setLogo(appInfo.logo);
        }
    }

    @Override
    public void onAppLoadError(final View view, final AppDescriptor descriptor, ErrorInfo errorInfo) {
        // Provides a fixed context for the error page: a grey, light-themed title bar that is
        // visible, not full screen and without back navigation. getAppId returns null, and the
        // close and loading hooks do nothing.
        AppContext2 appContext = new AppContext2() {

            @Override
            public AppDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public String getAppId() {
                return null;
            }

            @Override
            public NavBarStyle getNavBarStyle() {
                NavBarStyle navBarStyle = new NavBarStyle();
                navBarStyle.backgroundColor = "#666666";
                navBarStyle.theme = "light";
                navBarStyle.transparent = false;
                navBarStyle.showTitleBar = true;
                return navBarStyle;
            }

            @Override
            public boolean isTitleBarVisible() {
                return true;
            }

            @Override
            public boolean isFullScreen() {
                return false;
            }

            @Override
            public boolean isBackAllowed() {
                return false;
            }

            @Override
            public void onPageClose() {

            }

            @Override
            public void setLoadingVisible(boolean visible) {

            }
        };
        // The loading view is removed before the error is shown, so isShowLoading then returns
        // false.
        NavBar loadingView = findLoadingView(view);
        if (null != loadingView) {
            ((ViewGroup)view).removeView(loadingView.getContentView());
        }

        ViewGroup errorFrame = (ViewGroup) ((ViewGroup) view)
                .findViewById(R.id.app_error_view);
        // An existing error frame is reused by replacing its first child. The create branch below
        // adds the error view at index 0, ahead of any title bar.
        if (errorFrame != null) {
            errorFrame.removeViewAt(0);
            View errorView = getErrorView(findActivity(view),
                    appContext, errorInfo);
            errorFrame.addView(errorView, 0, new ViewGroup.LayoutParams(-1, -1));
            view.setVisibility(View.VISIBLE);
        } else {
            errorFrame = new FrameLayout(findActivity(view));
            ((FrameLayout) errorFrame).setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            errorFrame.addView(getErrorView(findActivity(view), appContext,
                    errorInfo), new ViewGroup.LayoutParams(-1, -1));
            errorFrame.setId(R.id.app_error_view);

            // Unless the page was pushed in, a title bar from the registered IPageLoadProxy is
            // added with wrap-content height (-2). The frame's top margin is set to the bar's
            // height.
            if (!descriptor.isPushIn()) {
                NavBarController navigatorBar = RVProxy.get(IPageLoadProxy.class).getTitleBar(findActivity(view), descriptor);
                navigatorBar.addAction(appContext);

                ((FrameLayout)errorFrame).addView(navigatorBar.getRightView(),
                        new ViewGroup.LayoutParams(-1, -2));
                ((FrameLayout.LayoutParams)errorFrame.getLayoutParams()).setMargins(0, navigatorBar.getHeight(), 0, 0);
            }
            ((ViewGroup)view).addView(errorFrame, new FrameLayout.LayoutParams(-1, -1));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prefers the view's own context, then the context of an android.R.id.content view found under
     * it. Otherwise it falls back to the top activity reported by RVEnvironmentService.
     */
    private Activity findActivity(View view) {
        if (view.getContext() instanceof Activity) {
            return (Activity) view.getContext();
        } else {
            View p = view.findViewById(android.R.id.content);
            return p == null || !(p.getContext() instanceof Activity) ? RVProxy.get(RVEnvironmentService.class).getTopActivity().get() : (Activity) p.getContext();
        }
    }

    /**
     * Only refreshes an existing loading view; nothing is created when it is absent.
     */
    @Override
    public void updateAppInfo(View view, AppInfo appInfo) {
        NavBar loadingView = findLoadingView(view);
        if (null != loadingView) {
            loadingView.setLogo(appInfo.logo);
            loadingView.setTitle(appInfo.title);
        }
    }

    /**
     * Returns null both when no view has the loading id and when the view found isn't a NavBar.
     */
    private NavBar findLoadingView(View view) {
        View loadingView = ((ViewGroup) view).findViewById(R.id.app_loading_view);
        return loadingView instanceof NavBar ? (NavBar) loadingView : null;
    }

    @Override
    public void hideAppLoading(final View view) {
        // The container itself is hidden only when its context is an Activity. The change is
        // applied directly on the main thread and posted otherwise.
        if (view.getContext() instanceof Activity) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                view.setVisibility(View.GONE);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                });
            }
        }

        final NavBar loadingView = findLoadingView(view);
        if (loadingView != null && loadingView.getContentView().getVisibility() == View.VISIBLE) {
            // Cancels the delayed runnable that onRenderSuccess stored under R.id.logo, so it
            // doesn't call hideAppLoading again later.
            Object tag = loadingView.getContentView().getTag(R.id.logo);
            if (tag instanceof Runnable) {
                loadingView.getContentView().removeCallbacks((Runnable) tag);
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadingView.getContentView().setVisibility(View.GONE);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.getContentView().setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public void onRenderSuccess(final View view) {
        final NavBar loadingView = findLoadingView(view);
        if (loadingView != null && loadingView.getContentView().getVisibility() == View.VISIBLE) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Re-checks visibility when it runs, because hideAppLoading may already have
                    // hidden the loading view in the meantime.
                    if (loadingView.getContentView().getVisibility() == View.VISIBLE) {
                        hideAppLoading(view);
                    }
                }
            };
            // The runnable is kept as a tag so hideAppLoading can find and cancel it. The hide is
            // delayed by 3000 ms after render success.
            loadingView.getContentView().setTag(R.id.logo, runnable);
            loadingView.getContentView().postDelayed(runnable, 3000L);
        }
    }

    @Override
    public boolean isShowLoading(View view) {
        NavBar loadingView = findLoadingView(view);
        return null != loadingView && loadingView.getContentView().getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isShowError(View view) {
        // Only checks that a view with the error id exists, not whether it is visible.
        View errorView = ((ViewGroup) view).findViewById(R.id.app_error_view);
        return null != errorView;
    }

    @Override
    public void removeAppLoadError(View view, AppDescriptor appDescriptor) {
        // Any exception here, such as when no error frame is present, is logged instead of
        // reaching the caller.
        try {
            ViewGroup errorLayout = (ViewGroup) view.findViewById(R.id.app_error_view);
            ((ViewGroup)errorLayout.getParent()).removeView(errorLayout);
        } catch (Exception e) {
            Log.e("AppLoadProxyImpl", "removeAppLoadError: ", e);
        }
    }

    @Override
    public View getErrorView(Context context, AppContext2 appContext, ErrorInfo errorInfo) {
        // Builds the app-level error page with showErrorInfo(true), whereas PageLoadProxyImpl's
        // page-level variant passes false.
        ErrorPageFrame errorPageFrame = new ErrorPageFrame();
        errorPageFrame.getAppContext(appContext);
        View view = errorPageFrame.createView(context);
        errorPageFrame.showErrorInfo(errorInfo, true);
        return view;
    }

}
