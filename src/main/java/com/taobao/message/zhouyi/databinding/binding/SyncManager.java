package com.taobao.message.zhouyi.databinding.binding;

import com.taobao.message.zhouyi.databinding.IViewModel;

/**
 * Keeps the views of one bound layout in step with their view model.
 */
public class SyncManager {
    private final IViewModel viewModel;

    public SyncManager(IViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public IViewModel getViewModel() {
        return viewModel;
    }
}
