// Stand-in for com.taobao.android.detail.core.detail.widget.container.ContainerFactory, an interface that the first commit uses and holds in no file of its package, written from its callers: Makes the widget of the item description's container (the native list, the H5 page...): bound to the page and its description first, asked whether it has anything to show, then asked for its widget.
package com.taobao.android.detail.core.detail.widget.container;

import android.app.Activity;

import app.media.DescPageData;
import app.media.DetailBottomContainer;

/**
 * Makes the widget of the item description's container (the native list, the H5 page...): bound to
 * the page and its description first, asked whether it has anything to show, then asked for its
 * widget. The page's container tries its factories in the order the page registered them.
 */
public interface ContainerFactory {
    void init(Activity activity, DetailBottomContainer container, DescPageData pageData);

    boolean isEnabled();

    ContainerWidget create(String name, NestedScrollContainer.ScrollCallback scrollCallback, ContainerWidget callback);

    /** The factory's type (100 the native list, 101 the H5 page), by which it is looked up. */
    int getType();
}
