// Stand-in for com.taobao.android.detail.core.detail.widget.container.DetailWidgetContainer, a class that the first commit uses and holds in no file of its package, written from its callers: A part of the detail page shown in its own container, bound to its component's view model; the page passes its scroll and lifecycle steps on to it (a container that needs none ignores them).
package com.taobao.android.detail.core.detail.widget.container;

import android.app.Activity;
import android.view.View;

import com.taobao.android.trade.locator.callback.LocatorCallback;
import com.taobao.android.trade.locator.callback.LocatorErrorCallback;

import app.media.ComponentBaseViewModel;
import app.media.DetailContainerListener;

/**
 * A part of the detail page shown in its own container, bound to its component's view model; the
 * page passes its scroll and lifecycle steps on to it (a container that needs none ignores them).
 */
public abstract class DetailWidgetContainer implements ContainerWidget {
    protected final Activity activity;
    protected ComponentBaseViewModel viewModel;

    public DetailWidgetContainer(Activity activity) {
        this.activity = activity;
    }

    public void bindViewModel(ComponentBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public abstract View getView();

    /** Lays the container's view out again after its content changed. */
    public void refresh() {
        if (getView() != null) {
            getView().requestLayout();
        }
    }

    public void setContainerListener(DetailContainerListener listener) {
    }

    public void setScrollCallback(NestedScrollContainer.ScrollCallback scrollCallback) {
    }

    /** The id of the data the container shows, none by default. */
    public String getDataId() {
        return null;
    }

    /** The locator callback of one of the container's parts, none by default. */
    public LocatorCallback getLocatorCallback(String name) {
        return null;
    }

    public void locate(Object param, LocatorCallback success, LocatorErrorCallback error) {
    }
}
