// Stand-in for com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder, a class that the first commit uses and holds in no file of its package, written from its callers: Base of the detail page's component holders: a holder makes its view once for its component, binds the component's model to it, follows the view's visibility and lets its views go.
package com.taobao.android.detail.core.detail.kit.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the detail page's component holders: a holder makes its view once for its component,
 * binds the component's model to it, follows the view's visibility and lets its views go.
 */
public abstract class BaseViewHolder<T> {

    public Context context;
    public T model;
    public View view;

    public BaseViewHolder(Context context) {
        this.context = context;
    }

    /** Makes this holder's view. */
    public abstract View createView(Context context, ViewGroup parent);

    /** Shows the model in the view made by {@link #createView}. */
    public abstract void bindData(T model);

    /** The holder's view, made on the first call. */
    public View buildView(T model, ViewGroup parent) {
        if (this.view == null) {
            this.view = createView(this.context, parent);
        }
        return this.view;
    }

    public void bind(T model) {
        this.model = model;
        bindData(model);
    }

    public View getView() {
        return this.view;
    }

    /** The holder's view came on screen. */
    public void onShow() {
    }

    public void onVisibilityChanged(boolean visible, boolean force) {
    }

    /** The page went to the background (stopped) or the holder's view was hidden. */
    public void onPause(boolean stopped, boolean hidden) {
    }

    /** The page came back. */
    public void onResume() {
    }

    /** Lets the views and the model go. */
    public void recycle() {
        this.model = null;
    }
}
