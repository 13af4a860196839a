package com.alibaba.android.cart.kit.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.List;

/**
 * The cart body's data source: the engine hands it the body's components and tells it when they
 * changed.
 */
public interface CartDataModel {
    void setData(List<Component> components);

    void notifyDataSetChanged();
}
