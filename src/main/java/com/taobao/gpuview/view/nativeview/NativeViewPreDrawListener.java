/*
 * Pre-draw hook that NativeView installs on its ViewTreeObserver. Before each draw pass it asks
 * the view to invalidate itself if it or its first child is dirty, and it returns the view's true
 * so the pass continues.
 */
package com.taobao.gpuview.view.nativeview;

import android.view.ViewTreeObserver;

import com.android.alibaba.ip.runtime.IpChange;

public final class NativeViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static transient volatile IpChange $ipChange;
    private final NativeView view;

    public NativeViewPreDrawListener(NativeView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        IpChange change = $ipChange;
        if (change == null)
            return view.invalidateIfDirty();
        else
            return ((Boolean) change.ipc$dispatch("onPreDraw.()Z", new Object[]{this})).booleanValue();
    }

}
