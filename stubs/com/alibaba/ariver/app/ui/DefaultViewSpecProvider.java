// Stand-in for com.alibaba.ariver.app.ui.DefaultViewSpecProvider, a class that the first commit uses and holds in no file of its package, written from its callers: the container's default bar sizes for a screen (activity): a 48dp title bar and a 50dp tab bar, in the screen's pixels.
package com.alibaba.ariver.app.ui;

import android.app.Activity;

import com.alibaba.ariver.app.api.ui.ViewSpecProvider;

public class DefaultViewSpecProvider implements ViewSpecProvider {
    private final Activity activity;

    public DefaultViewSpecProvider(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getTitleBarHeight() {
        return dp(48);
    }

    @Override
    public int getTabBarHeight() {
        return dp(50);
    }

    private int dp(int value) {
        if (activity == null) {
            return value;
        }
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
