/*
 * View model pairing a url from the component mapping with the page-level root JSON object taken
 * from the node bundle. Locally, isValid requires both a non-empty url and a non-null root. Like
 * the sibling models, isValid and getViewModelType hand off to the static $ipChange's ipc$dispatch
 * when that hook is set, and return the local result otherwise.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class UrlRootViewModel extends MainViewModel {
    public static transient volatile IpChange $ipChange;

    /**
     * url 地址
     */
    public String url;
    /**
     * 页面数据
     */
    public JSONObject root;

    public UrlRootViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);

        // 把mapping数据解析进模型中
        if (componentModel != null && componentModel.mapping != null) {
            url = componentModel.mapping.getString("url");
        }

        // root is taken from nodeBundle whether or not the mapping was present.
        root = nodeBundle.root;
    }

    @Override
    public boolean isValid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isValid.()Z", new Object[]{this})).booleanValue();
        } else {
            return !TextUtils.isEmpty(url)
                    && root != null;
        }
    }

    /**
     * Handles no signature, so each call throws InstantReloadException reporting the signature and
     * its hash code.
     */
    public static Object ipc$super(UrlRootViewModel viewModel, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/detail/sdk/vmodel/main/n"));
    }

    /**
     * Returns a fixed type code when no $ipChange hook is set; a dispatched result is accepted as
     * any Number and unboxed to int.
     */
    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        } else {
            return 35034;
        }
    }
}
