// Stand-in for com.taobao.android.detail.sdk.vmodel.widget.WidgetViewModel, a class that the first commit uses and holds in no file of its package, written from its callers: the base of the detail page's widget view models (the navigation bar's and bottom bar's widgets), a main view model made from a template component over the page's nodes.
package com.taobao.android.detail.sdk.vmodel.widget;

import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;

/**
 * The base of the detail page's widget view models (the navigation bar's and bottom bar's
 * widgets): a main view model made from a template component over the page's nodes.
 */
public abstract class WidgetViewModel extends MainViewModel {
    public WidgetViewModel(ComponentModel component, NodeBundle nodeBundle) {
        super(component, nodeBundle);
    }
}
