package com.taobao.message.zhouyi.databinding.binding;

import android.view.View;

import com.taobao.message.zhouyi.databinding.IViewModel;

/** Writes the model's value at a path onto one attribute of a view. */
public interface ISyncToView {
    void syncToView(View view, String key, IViewModel viewModel, Object object);
}
