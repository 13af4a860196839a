/*
 * A multi-select variant of SkuChoiceGroup: its elements come from SkuCheckBoxData, and each click
 * toggles only the clicked label, leaving the others alone. The whole selection is then
 * resubmitted with listener notification.
 */
package com.taobao.tao.sku.view.component.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.SkuCheckBoxData;

import java.util.List;

import app.media.SkuActions;
import app.media.SkuInputApi;

/**
 * 多选框分组
 */
public class SkuCheckBoxGroup extends SkuChoiceGroup {


    public SkuCheckBoxGroup(Context context, ViewGroup parent,
                            BaseSkuInputComponent component,
                            SkuActions skuCallback, SkuInputApi actionHandler){
        super(context, parent, component, skuCallback, actionHandler);
        // Submits the initial selection without notifying the listener, after the base constructor
        // has built one label per element.
        super.initSelection();
    }

    @Override
    public List<BaseSkuInputComponent.Element> getElements(BaseSkuInputComponent skuInputComponent) {
        return ((SkuCheckBoxData) skuInputComponent).elements;
    }

    @Override
    public void onClick(View v) {
        ((CheckView) v).click();
        submitSelection(true);
    }
}
