package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.model.node.NodeBundle;

/**
 * The item's media area (pictures and videos) as the new renderer shows it; its items
 * ({@link VideoSubItemModel}, {@link MediaSubItemModel}...) read the page's nodes through it.
 */
public class MultiMediaModel extends MainViewModel {
    public NodeBundle nodeBundle;

    public MultiMediaModel(ComponentModel component, NodeBundle nodeBundle) {
        super(component, nodeBundle);
        this.nodeBundle = nodeBundle;
    }

    @Override
    public int getViewModelType() {
        return 30001;
    }
}
