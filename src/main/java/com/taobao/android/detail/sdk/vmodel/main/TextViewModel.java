/*
 * Shows a single string taken from the component mapping's text key. The model is valid only when
 * that string is non-empty and the parent's own check also passes.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class TextViewModel extends MainViewModel {
    public String text;

    public TextViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        if (componentModel != null && componentModel.mapping != null) {
            text = componentModel.mapping.getString("text");
        }
    }

    @Override
    public int getViewModelType() {
        return 30005;
    }

    @Override
    public boolean isValid(){
        // TextUtils.isEmpty covers both a missing key, which gives null, and an empty string.
        if(TextUtils.isEmpty(text)){
            return false;
        }

        return super.isValid();
    }
}
