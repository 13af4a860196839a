/*
 * Item-information view model that copies itemId, the data object and pageName out of the
 * component's mapping and reports a fixed view model type code. Its getViewModelType defers to the
 * shared static $ipChange's ipc$dispatch when that hook is set, and returns the local constant
 * otherwise.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * 商品信息
 */
public class ItemInfoViewModel extends MainViewModel {
    public static transient volatile IpChange $ipChange;

    /**
     * 商品ID
     */
    public String itemId;

    /**
     * 扩展数据
     */
    private JSONObject data;
    /**
     * 页面名称
     */
    private String pageName;

    public ItemInfoViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);

        // 把mapping数据解析进模型中
        if (componentModel != null && nodeBundle != null && componentModel.mapping != null) {
            data = componentModel.mapping.getJSONObject("data");
            pageName = componentModel.mapping.getString("pageName");
            itemId = componentModel.mapping.getString("itemId");
        }
    }

    /**
     * Handles no signature, so each call throws InstantReloadException reporting the signature and
     * its hash code.
     */
    public static Object ipc$super(ItemInfoViewModel viewModel, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/detail/sdk/vmodel/main/h"));
    }

    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        } else {
            return 30038;
        }
    }

}
