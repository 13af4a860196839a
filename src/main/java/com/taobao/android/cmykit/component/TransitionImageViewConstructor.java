/*
 * Extends the imported TImageViewConstructor: the view it creates is tagged with the string
 * "TransitionImageView", and attribute binding goes straight to the superclass. ipc$super lets the
 * patch runtime reach both superclass methods, and each override forwards to the object in
 * $ipChange when one is installed.
 */
package com.taobao.android.cmykit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;
import com.taobao.android.bifrost.component.TImageViewConstructor;

/**
 * The superclass is the TImageViewConstructor imported from the bifrost package, not the one in
 * this package.
 */
public class TransitionImageViewConstructor extends TImageViewConstructor {
    public static transient volatile IpChange $ipChange;

    @Override
    public View initializeView(String str, Context context, AttributeSet attributeSet) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The superclass chooses the view type; setTag(Object) replaces any earlier plain tag
            // but leaves id-keyed tags alone.
            View initializeView = super.initializeView(str, context, attributeSet);
            initializeView.setTag("TransitionImageView");
            return initializeView;
        }
        return (View) ipChange.ipc$dispatch("initializeView.(Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/view/View;", new Object[]{this, str, context, attributeSet});
    }

    /**
     * Adds no behaviour beyond the superclass call unless an object in $ipChange intercepts it.
     */
    @Override
    public void setAttributes(View view, Map<String, Object> map, ArrayList<String> arrayList, EvalContext viewData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.setAttributes(view, map, arrayList, viewData);
        } else {
            ipChange.ipc$dispatch("setAttributes.(Landroid/view/View;Ljava/util/Map;Ljava/util/ArrayList;Ltb/cfh;)V", new Object[]{this, view, map, arrayList, viewData});
        }
    }

    // Lets the patch runtime call the superclass implementations.
    public static Object ipc$super(TransitionImageViewConstructor transitionImageViewConstructor, String str, Object... objArr) throws InstantReloadException {
        // Two hash values are recognised. One routes to super$initializeView and returns the view;
        // the other routes to super$setAttributes and returns null. Any other string throws.
        int hashCode = str.hashCode();
        if (hashCode != 238832802) {
            if (hashCode != 1782572206) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/cmykit/component/TransitionImageViewConstructor"));
            }
            return transitionImageViewConstructor.super$initializeView((String) objArr[0], (Context) objArr[1], (AttributeSet) objArr[2]);
        }
        transitionImageViewConstructor.super$setAttributes((View) objArr[0], (Map) objArr[1], (ArrayList) objArr[2], (EvalContext) objArr[3]);
        return null;
    }

    /**
     * Lets the static ipc$super reach the superclass methods.
     */
    private View super$initializeView(String str, Context context, AttributeSet attributeSet) {
        return super.initializeView(str, context, attributeSet);
    }

    private void super$setAttributes(View view, Map map, ArrayList arrayList, EvalContext viewData) {
        super.setAttributes(view, map, arrayList, viewData);
    }
}
