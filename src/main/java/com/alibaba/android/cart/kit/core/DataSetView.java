/*
 * Receives a list of components to show and a signal to redraw.
 */
package com.alibaba.android.cart.kit.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.List;

public interface DataSetView {
    void setData(List<Component> components);

    void notifyDataSetChanged();
}
