package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.model.node.NodeBundle;

import java.util.ArrayList;

/**
 * A view model of the detail page: made from a template component over the page's nodes, typed
 * by {@link #getViewModelType()}; one that is not valid is not shown.
 */
public abstract class MainViewModel {
    public ComponentModel component;
    public NodeBundle mNodeBundle;
    /** The view models of the component's children, as the factory that makes this one builds them. */
    public ArrayList<MainViewModel> children = new ArrayList<>();

    public MainViewModel(ComponentModel component, NodeBundle nodeBundle) {
        this.component = component;
        this.mNodeBundle = nodeBundle;
    }

    /** A view model of a component with no nodes. */
    public MainViewModel(ComponentModel component) {
        this(component, null);
    }

    public abstract int getViewModelType();

    public boolean isValid() {
        return true;
    }
}
