/*
 * Wraps one ComponentViewModel passed to the constructor and returns that same instance from
 * getParam.
 */
package com.taobao.android.detail.core.event.basic;

import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

import app.media.BaseEvent;

public class ViewModelEvent extends BaseEvent {

    public ComponentViewModel viewModel;

    public ViewModelEvent(ComponentViewModel vm){
        this.viewModel = vm;
    }

    @Override
    public Object getParam() {
        return viewModel;
    }

}
