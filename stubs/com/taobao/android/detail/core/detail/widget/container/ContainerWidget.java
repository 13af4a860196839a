// Stand-in for com.taobao.android.detail.core.detail.widget.container.ContainerWidget, an interface that the first commit uses and holds in no file of its package, written from its callers: A widget shown in the item description's container: its view, where its scroll stands, and the page's scroll and lifecycle steps passed on to it (a widget that needs none of them ignores them).
package com.taobao.android.detail.core.detail.widget.container;

import android.view.View;

/**
 * A widget shown in the item description's container: its view, where its scroll stands, and the
 * page's scroll and lifecycle steps passed on to it (a widget that needs none of them ignores them).
 */
public interface ContainerWidget {
    View getView();

    default boolean isAtTop() {
        return getView() == null || !getView().canScrollVertically(-1);
    }

    default boolean isAtBottom() {
        return getView() == null || !getView().canScrollVertically(1);
    }

    default float getScrollProgress() {
        return 0f;
    }

    default boolean isScrolling() {
        return false;
    }

    default void onScroll(int scrollY, int scrollHeight) {
    }

    default void onScrollChanged(int scrollHeight, boolean fromUser) {
    }

    default void setScrollThreshold(int scrollThreshold) {
    }

    default void setOpen(boolean isOpen, boolean isSmooth) {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
