/*
 * Reuses the SKU view model's behaviour unchanged and only reports its own fixed view model type
 * code.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * 主商品基础区逻辑实现
 */
public class ItemBaseViewModel extends SkuViewModel {

    public ItemBaseViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
    }

    @Override
    public int getViewModelType() {
        return 30047;
    }
}
