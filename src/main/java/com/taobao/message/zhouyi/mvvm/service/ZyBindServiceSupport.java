package com.taobao.message.zhouyi.mvvm.service;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.binding.SyncManager;
import com.taobao.message.zhouyi.databinding.support.BindContext;
import com.taobao.message.zhouyi.mvvm.shell.ZyLazyInitService;
import com.taobao.message.zhouyi.mvvm.support.bind.BindService;

/**
 * The zhouyi bind service: inflates a feature's layout for its host (an activity, a fragment or a
 * bind context) and ties the bind context to the view model through a SyncManager.
 */
public class ZyBindServiceSupport extends ZyLazyInitService implements BindService {

    @Override
    public View bind(Activity activity, int resLayoutID, IViewModel viewModel) {
        return bind(new BindContext(activity), resLayoutID, viewModel);
    }

    @Override
    public View bind(Fragment fragment, int resLayoutID, IViewModel viewModel) {
        return bind(new BindContext(fragment, fragment.getActivity()), resLayoutID, viewModel);
    }

    @Override
    public View bind(BindContext bindContext, int resLayoutID, IViewModel viewModel) {
        if (bindContext == null || bindContext.context == null || resLayoutID == 0) {
            return null;
        }
        bindContext.iViewModel = viewModel;
        bindContext.syncManager = new SyncManager(viewModel);
        return LayoutInflater.from(bindContext.context).inflate(resLayoutID, bindContext.parentView, false);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void doLazyInit() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destory() {
    }
}
