/*
 * Before each draw pass, invalidates the NativeView when it or its first child is dirty. It
 * returns true so the pass always proceeds.
 */
package com.taobao.gpuviewx.view.nativeview;

import android.view.ViewTreeObserver;

public class NativeViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final NativeView view;

    public NativeViewPreDrawListener(NativeView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (view.isDirty() || (view.getChildCount() > 0 && view.getChildAt(0).isDirty())) {
            view.invalidate();
        }
        return true;
    }
}
