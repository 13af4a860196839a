package com.taobao.android.detail.core.detail.widget.container;

import android.app.Activity;
import android.view.View;

import app.media.ComponentBaseViewModel;

/** A part of the detail page shown in its own container, bound to its component's view model. */
public abstract class DetailWidgetContainer {
    protected final Activity activity;
    protected ComponentBaseViewModel viewModel;

    public DetailWidgetContainer(Activity activity) {
        this.activity = activity;
    }

    public void bindViewModel(ComponentBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public abstract View getView();
}
