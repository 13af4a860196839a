/*
 * Contract for a SKU bottom bar that binds data, routes buy and cart actions, and shows tips,
 * toasts and visibility.
 */
package com.taobao.tao.sku.view.bottombar;

import com.taobao.tao.sku.view.base.VisibilityControl;

import app.core.BottomBarModel;

public interface BottomBarActions extends VisibilityControl {
    void bindData(BottomBarModel bottomBarModel);

    void finish();

    void onBuy();

    void onCart();

    void setBuyTips(String tips);

    void showToast(String message);
}
