// Stand-in for com.taobao.wangxin.inflater.flex.view.box.OnScrollChangedListener, an interface that the first commit uses and holds in no file of its package, written from its callers: Told each time a scrolling box of a flex template scrolls: the view, its new and its old scroll position.
package com.taobao.wangxin.inflater.flex.view.box;

import android.view.View;

/**
 * Told each time a scrolling box of a flex template scrolls: the view, its new and its old scroll
 * position.
 */
public interface OnScrollChangedListener {

    void onScrollChanged(View who, int l, int t, int oldl, int oldt);
}
