/*
 * Pairs a stayType ComponentViewModel with its captured list row view and the screen y that
 * StayScrollController recomputes on each scroll pass.
 */
package com.taobao.android.detail.core.detail.controller.stay;

import android.view.View;

import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

/**
 * 吸附组件基本数据
 *
 */
public class StayViewItem {

    private View          view;
    public int            screenY;
    private ComponentViewModel viewModel;

    public StayViewItem(ComponentViewModel viewModel, View view) {
        this.viewModel = viewModel;
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
