/*
 * Pairs a component view model with the view that shows it, plus a top value callers set directly.
 */
package com.taobao.android.detail.core.detail.controller.stay;

import android.view.View;

import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public class StayItem {
    private View view;

    /**
     * Not set by the constructor, so it stays 0 until a caller assigns it.
     */
    public int top;

    private ComponentViewModel item;

    public StayItem(ComponentViewModel vm, View view) {
        this.item = vm;
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
