/*
 * Holds the extra text of a description block, read from the "extraText" key, and reports itself
 * invalid when the inherited child list is null or empty. getContent fetches the BaseDesc content
 * and stores it in the content field on each call. When the static $ipChange hook is set, each
 * override forwards to it instead. ipc$super lets that hook reach the BaseDesc getContent through
 * superGetContent.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * 商品描述插件的额外文本
 */
public class ExtraTextViewModel extends BaseDesc {
    public static transient volatile IpChange $ipChange;
    /**
     * 文本内容
     */
    public String extraText;
    public DescContent content;

    public ExtraTextViewModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        // A missing key leaves extraText null, and a null jsonObject throws NullPointerException.
        this.extraText = jsonObject.getString("extraText");
    }

    /**
     * 拿到content
     */
    @Override
    public DescContent getContent() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (DescContent) change.ipc$dispatch("c.()Lcom/taobao/android/detail/sdk/vmodel/desc/g;", new Object[]{this});
        }
        content = super.getContent();
        return content;
    }


    /**
     * 是否为空
     */
    @Override
    public boolean isInvalid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        }
        // Validity depends only on the children, not on extraText, so parsed text with no children
        // still counts as invalid.
        return getChildren() == null || getChildren().isEmpty();
    }

    public static Object ipc$super(ExtraTextViewModel viewModel, String methodKey, Object... args) throws InstantReloadException {
        // Only the key with this hashCode is served; any other key throws InstantReloadException
        // naming the key.
        if (methodKey.hashCode() != -1555245002) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/android/detail/sdk/vmodel/desc/v"));
        }
        return viewModel.superGetContent();
    }

    @Override
    public int getViewModelType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        return 35002;
    }

    /**
     * 调用父类的getContent
     */
    private DescContent superGetContent() {
        // A private instance method is needed because the static ipc$super cannot use super, and
        // this call bypasses the override above.
        return super.getContent();
    }


}
