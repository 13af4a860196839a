/*
 * Runnable that swaps which view the parent layout shows.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.logic.view.ALBiometricsActivityParentView;

/**
 * 此类的功能为在主线程切换Parent主界面框架中的View：隐藏一个View，刷新后再显示另一个View
 */
public class ParentViewUpdater implements Runnable {

    public final ALBiometricsActivityParentView view;


    public ParentViewUpdater(ALBiometricsActivityParentView parentView) {
        this.view = parentView;
    }

    @Override
    public void run() {
        // Preparing runs first, then the old view is set to GONE before updateViews runs, and the
        // new view becomes VISIBLE only after it.
        ALBiometricsActivityParentView.prepareViewSwitch(view);
        ALBiometricsActivityParentView.getViewToHide(view).setVisibility(View.GONE);
        view.updateViews();
        ALBiometricsActivityParentView.getViewToShow(view).setVisibility(View.VISIBLE);
    }
}
