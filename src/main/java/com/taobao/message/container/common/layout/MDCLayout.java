package com.taobao.message.container.common.layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * A layout plugin of the container (registered with LayoutManager under its style type): it places
 * a child view in its parent by a position given as text (the layout's template) or as the
 * layout's own item info T.
 */
public interface MDCLayout<T> {
    String getStyleType();

    void addView(String template, View child, ViewGroup parent);

    void addView(T info, View child, ViewGroup parent);
}
