package com.taobao.message.zhouyi.databinding.binding;

import android.view.View;

import com.taobao.message.zhouyi.databinding.support.BindContext;

/** Binds one event type (a click, an open-url, a tracking action...) of a view to its key. */
public interface IEventSync {
    void bindEvent(View view, String key, BindContext bindContext);
}
