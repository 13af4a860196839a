/*
 * Supplies page-level chrome. getTitleBar and attachPage pick one of three navigator bar classes
 * by the descriptor's frame type, and getDefaultTitleBarHeight sizes the bar including the status
 * bar. Loading and error views are built fresh on each call. attachPage matches a bar created
 * earlier to the page's context, rebuilding the controller around its existing title view when its
 * class doesn't fit the frame type.
 */
package com.alibaba.triver.kit.impl;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.AppDescriptor;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.widget.TRiverTitleView;
import com.alibaba.triver.kit.widget.NavigatorBarController;
import com.alibaba.triver.kit.widget.DefaultNavigatorBar;
import com.alibaba.triver.kit.widget.SettingsNavigatorBar;
import com.alibaba.triver.kit.widget.action.ErrorPageFrame;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.component.TBCircularProgress;

import app.core.AppUtils;
import app.core.NavBarItem;
import app.core.NavBarController;

public class PageLoadProxyImpl implements IPageLoadProxy {

    @Override
    public NavBarController getTitleBar(Context context, AppDescriptor appDescriptor) {
        // The settings type is tested before the default type, and any other frame type gets the
        // basic NavigatorBarController.
        if (FrameType.isSettingsType(appDescriptor.getFrameType())) {
            return new SettingsNavigatorBar(context);
        } else if (FrameType.isDefaultType(appDescriptor.getFrameType())) {
            return new DefaultNavigatorBar(context);
        } else {
            return new NavigatorBarController(context);
        }
    }

    @Override
    public NavBarController attachPage(NavBarController navigatorBar, AppContext2 appContext) {
        // A bar whose class already fits the frame type is reused as is. Because the third test
        // uses instanceof NavigatorBarController, any subclass of it also passes for basic frames.
        if ((FrameType.isDefaultType(appContext.getDescriptor().getFrameType()) && navigatorBar instanceof DefaultNavigatorBar)
                || (FrameType.isSettingsType(appContext.getDescriptor().getFrameType()) && navigatorBar instanceof SettingsNavigatorBar)
                || (FrameType.isBasicType(appContext.getDescriptor().getFrameType()) && navigatorBar instanceof NavigatorBarController)) {
            navigatorBar.addAction(appContext);
        } else {
            // For a mismatched bar, a new controller of the fitting class wraps the same right
            // view, cast to TRiverTitleView. The view stays in place while its controller changes.
            if (FrameType.isSettingsType(appContext.getDescriptor().getFrameType())) {
                navigatorBar = new SettingsNavigatorBar((TRiverTitleView) navigatorBar.getRightView());
            } else if (FrameType.isDefaultType(appContext.getDescriptor().getFrameType())) {
                navigatorBar = new DefaultNavigatorBar((TRiverTitleView) navigatorBar.getRightView());
            } else {
                navigatorBar = new NavigatorBarController((TRiverTitleView) navigatorBar.getRightView());
            }

            navigatorBar.addAction(appContext);
        }

        return navigatorBar;
    }

    @Override
    public int getDefaultTitleBarHeight(Context context, AppDescriptor appDescriptor) {
        // The height is the action bar dimension plus the status bar height, which is added only
        // from KitKat on, less 3 dp when the notch property reads "1". Example: a 144 px bar and a
        // 72 px status bar at 3x density give 144 + 72 − 9 = 207 px.
        int abHeight = context.getResources().getDimensionPixelSize(R.dimen.triver_action_bar_height);
        int statusHeight = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight = AppUtils.getStatusBarHeight(context);
            String xiaomi = AppUtils.getSystemProperty("ro.miui.notch");
            if ("1".equals(xiaomi)) {
                statusHeight -= AppUtils.dpToPx(context, 3.0F);
            }
        }
        return abHeight + statusHeight;
    }

    @Override
    public NavBarItem getLoadingView(Context context, AppContext2 AppContext2) {
        // The loading item is a 100 dp circular progress centred in a full-size frame. setTitle
        // writes into the progress text rather than a separate title view.
        final TBCircularProgress progressBar = new TBCircularProgress(context);
        final FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 100.0F), AppUtils.dpToPx(context, 100.0F));
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        frameLayout.addView(progressBar);
        return new NavBarItem() {
            @Override
            public void setTitle(String title) {
                progressBar.setProgressText(title);
            }

            @Override
            public View getContentView() {
                return frameLayout;
            }
        };
    }

    @Override
    public View getErrorView(Context context, AppContext2 appContext, ErrorInfo errorInfo) {
        // Builds the page-level error view: the context is handed over through setAction, and
        // showErrorInfo gets false, unlike the app-level getErrorView.
        ErrorPageFrame errorPageFrame = new ErrorPageFrame();
        errorPageFrame.setAction(appContext);
        View view = errorPageFrame.createView(context);
        errorPageFrame.showErrorInfo(errorInfo, false);
        return view;
    }
}
