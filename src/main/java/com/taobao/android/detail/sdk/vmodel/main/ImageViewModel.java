/*
 * Builds the main-image display data from a component mapping by reading its picUrl string, and
 * counts as valid only when that URL is non-empty and the parent model's own check also passes.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.JsonConvertUtils;

/**
 * 主图控件的展示数据
 */
public class ImageViewModel extends MainViewModel {

    /**
     * 服务器返回的组件数据
     */
    public String picUrl;

    public ImageViewModel(ComponentModel template, NodeBundle nodeBundle) {
        super(template, nodeBundle);
        if (template.mapping != null) {
            picUrl = JsonConvertUtils.nullToEmpty(template.mapping.getString("picUrl"));
        }
    }

    @Override
    public int getViewModelType() {
        return 30027;
    }

    @Override
    public boolean isValid() {
        // A null or empty picUrl returns false at once, so the parent check then never runs.
        return !TextUtils.isEmpty(picUrl) && super.isValid();
    }
}
