/*
 * Multi-select variant of the option group. It reuses the parent's view building and reporting,
 * but reads its elements from SkuCheckBoxData and replaces the parent's single-choice click
 * handling. The parent constructor already calls the overridden getElements. The initial selection
 * is then reported through refreshState. On each click the clicked CheckView handles itself, and
 * every selected value is reported.
 */
package com.taobao.tao.sku.view.component.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.SkuCheckBoxData;

import java.util.List;

import app.core.SkuInputListener;
import app.core.SkuSelectView;

public class CheckBoxGroupView extends OptionGroupView {

    /**
     * When a patch object is set here, each method that checks it forwards its call to the patch
     * and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public CheckBoxGroupView(Context context, ViewGroup parentView,
                             BaseSkuInputComponent componentItem,
                             SkuSelectView callback, SkuInputListener actionHandler) {
        super(context, parentView, componentItem, callback, actionHandler);
        // Runs after the parent constructor has filled elementByView, so the initial selection is
        // reported with isForceSave false.
        super.refreshState();
    }

    @Override
    public List<BaseSkuInputComponent.Element> getElements(BaseSkuInputComponent componentItem) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List<BaseSkuInputComponent.Element>) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/BaseSkuInputComponent;)Ljava/util/List;", new Object[]{this, componentItem}) : ((SkuCheckBoxData) componentItem).elements;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        ((CheckView) v).click();
        // Other views are not checked off here, so several elements may be selected at once;
        // notifySelection joins their values with commas and passes isForceSave true.
        notifySelection(true);
    }

    // 热更新补丁调用父类方法的入口
    public static Object ipc$super(CheckBoxGroupView groupView, String signature, Object... args) throws InstantReloadException {
        // Only one signature hash is routed, to the parent's refreshState; any other signature
        // throws InstantReloadException.
        switch (signature.hashCode()) {
            case 90991720:
                groupView.super$refreshState();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/taobao/tao/sku/view/component/widget/a"));
        }
    }

    /**
     * Gives patch code a way to reach OptionGroupView.refreshState, which is called from
     * ipc$super.
     */
    private void super$refreshState() {
        super.refreshState();
    }
}
