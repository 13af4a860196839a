/*
 * Carries an icon link entry: an icon URL, a title, a subtitle, tips and a jump URL, each copied
 * as a string from the matching JSON key in parse. It never reports itself invalid, supplies no
 * DescContent and identifies itself with type code 35021. Every override defers to the static
 * $ipChange hook when one is set and otherwise runs its own body.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class IconLinkViewModel extends BaseDesc {
    public static transient volatile IpChange $ipChange;

    /**
     * icon url
     */
    public String iconUrl;

    /**
     * 标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subTitle;

    /**
     * tips
     */
    public String tips;

    /**
     * 链接
     */
    public String jumpUrl;

    public IconLinkViewModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        // Each key is read on its own. An absent key leaves that field null, and a repeat parse
        // overwrites earlier values, including with null.
        iconUrl = jsonObject.getString("iconUrl");
        title = jsonObject.getString("title");
        subTitle = jsonObject.getString("subTitle");
        tips = jsonObject.getString("tips");
        jumpUrl = jsonObject.getString("jumpUrl");
    }

    /**
     * Throws InstantReloadException for every method key, since no superclass call is exposed
     * here.
     */
    public static Object ipc$super(IconLinkViewModel viewModel, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/taobao/android/detail/sdk/vmodel/desc/w"));
    }

    @Override
    public boolean isInvalid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        }
        return false;
    }

    @Override
    public DescContent getContent() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (DescContent) change.ipc$dispatch("c.()Lcom/taobao/android/detail/sdk/vmodel/desc/g;", new Object[]{this});
        }
        // No content is built for this model, so callers receive null.
        return null;
    }

    @Override
    public int getViewModelType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        return 35021;
    }
}
