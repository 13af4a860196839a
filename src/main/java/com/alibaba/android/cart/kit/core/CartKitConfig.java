package com.alibaba.android.cart.kit.core;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * What the cart's page shows while the cart loads (written from the cart page's implementation
 * and the query module's calls): the loading state in the given style, and the error view.
 */
public interface CartKitConfig {

    void showLoading(LoadStyle loadStyle);

    void dismissLoading(LoadStyle loadStyle, boolean emptyOrSuccess);

    void showErrorView(MtopResponse response);

    void dismissErrorView();
}
