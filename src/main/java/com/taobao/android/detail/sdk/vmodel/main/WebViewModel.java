/*
 * Collects what a web component needs: the page url from the component mapping and the node
 * bundle's root JSON object, and judges validity by those two values alone.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * web控件对应的view model
 */
public class WebViewModel extends MainViewModel {

    /** web页地址 */
    public String url;

    /** 传递到web的数据 */
    public JSONObject bundleRoot;

    public WebViewModel(ComponentModel template, NodeBundle nodeBundle) {
        super(template, nodeBundle);
        // When the template or its mapping is absent, url stays null, which makes isValid return
        // false.
        if (template != null && template.mapping != null) {
            url = template.mapping.getString("url");
        }
        this.bundleRoot = nodeBundle.root;
    }

    @Override
    public int getViewModelType() {
        return 35034;
    }

    @Override
    public boolean isValid() {
        // Unlike the image model, the parent's isValid() is not consulted here.
        if (TextUtils.isEmpty(url) || bundleRoot == null) {
            return false;
        } else {
            return true;
        }
    }
}
