/*
 * Scroll listener for the goods list that, unless $ipChange holds a dispatcher, first passes each
 * scroll-state change to the parent and then hides the search keyboard when the user starts
 * dragging. It reads the search field straight from the fragment it was built with, so the
 * fragment must be the one owning that field. ipc$super and its private bridge let a dispatcher
 * call the parent onScrollStateChanged.
 */
package com.taobao.android.publisher.modules.publish.good;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.ImageFileUtils;

public class ScrollHideKeyboardListener extends RecyclerView.OnScrollListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Read on each scroll-state change.
     */
    public final GoodSelectFragment fragment;

    public ScrollHideKeyboardListener(GoodSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // Only dragging hides the keyboard, so it is not hidden again when a fling settles.
        // mSearchEt is null until the fragment's view is created.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && this.fragment.mSearchEt != null) {
            ImageFileUtils.hideKeyboard(this.fragment.mSearchEt);
        }
    }

    /**
     * Only the onScrollStateChanged name, matched by its hash, is supported. Its int argument is
     * unboxed through Number before the call, and any other name throws InstantReloadException.
     */
    public static Object ipc$super(ScrollHideKeyboardListener listener, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != 2142696127) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/modules/publish/good/GoodSelectFragment$9"));
        }
        listener.super$onScrollStateChanged((RecyclerView) args[0], ((Number) args[1]).intValue());
        return null;
    }

    private void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
