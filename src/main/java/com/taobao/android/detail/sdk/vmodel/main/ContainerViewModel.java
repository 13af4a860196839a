/*
 * View model whose construction is passed unchanged to the parent from a component model and node
 * bundle; it reports the fixed type code 30047.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class ContainerViewModel extends ItemStatusViewModel {
    public ContainerViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
    }

    @Override
    public int getViewModelType() {
        return 30047;
    }
}
