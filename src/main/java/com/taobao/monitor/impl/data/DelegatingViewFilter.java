/*
 * Forwards view filtering to a replaceable delegate through one shared instance, so the filter can
 * be swapped at runtime; with no delegate set, every view is rejected with weight 0.
 */
package com.taobao.monitor.impl.data;

import android.view.View;

public class DelegatingViewFilter implements ViewFilter {

    public static final DelegatingViewFilter INSTANCE = new DelegatingViewFilter();

    private ViewFilter delegate;

    public DelegatingViewFilter setDelegate(ViewFilter delegate) {
        this.delegate = delegate;

        return this;
    }

    @Override
    public boolean accept(View view) {
        // Copies the field once so the null check and the call use the same delegate.
        ViewFilter delegate = this.delegate;
        if (delegate != null) {
            return delegate.accept(view);
        }

        return false;
    }

    @Override
    public int getWeight(View view) {
        ViewFilter delegate = this.delegate;
        if (delegate != null) {
            return delegate.getWeight(view);
        }
        return 0;
    }

}
