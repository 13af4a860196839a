/*
 * Wraps a component that depends on child entries: it reports a fixed type code and is valid only
 * when the inherited children collection is non-empty and the parent check passes.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class ChildrenViewModel extends MainViewModel {

    public ChildrenViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
    }

    @Override
    public int getViewModelType() {
        return 47001;
    }

    @Override
    public boolean isValid() {
        boolean validate = children != null && children.size() != 0;
        return validate && super.isValid();
    }
}
