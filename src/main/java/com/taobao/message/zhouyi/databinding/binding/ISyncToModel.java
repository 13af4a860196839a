package com.taobao.message.zhouyi.databinding.binding;

import android.view.View;

import com.taobao.message.zhouyi.databinding.IViewModel;

/** Binds a view's changes of one attribute back to the model's field at a path. */
public interface ISyncToModel {
    void bind(View view, String xPath, IViewModel model);
}
