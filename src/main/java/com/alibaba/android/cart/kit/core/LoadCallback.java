/*
 * Callbacks for showing and hiding loading state and for receiving the network response of a load.
 */
package com.alibaba.android.cart.kit.core;

import mtopsdk.mtop.domain.MtopResponse;

public interface LoadCallback {
    public void showLoading(LoadStyle style);

    public void showLoadingWithFlag(LoadStyle style, boolean first);

    public void hideLoading();

    public void onResponse(MtopResponse response);
}
