/*
 * Single-method callback; implementers handle a no-argument, no-result onLoadMore call.
 */
package com.taobao.android.cmykit.refresh;

public interface OnLoadMoreListener {
    void onLoadMore();
}
