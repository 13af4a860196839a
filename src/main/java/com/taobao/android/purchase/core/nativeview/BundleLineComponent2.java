/*
 * Renders a divider line on the purchase page. CREATOR builds one binder per UltronInstance,
 * createView inflates a fixed layout, and bindData sets nothing from the component data.
 */
package com.taobao.android.purchase.core.nativeview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.homeai.R;

import app.core.ComponentBinder2;
import app.core.ComponentCreator;
import app.core.UltronInstance;

/**
 * 区块线
 */
public class BundleLineComponent2 extends ComponentBinder2 {
    public static transient volatile IpChange $ipChange;
    /**
     * Factory whose create returns a new binder for the given instance, unless the static hook is
     * set.
     */
    public static final ComponentCreator CREATOR = new ComponentCreator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public ComponentBinder2 create(UltronInstance ultron) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ComponentBinder2) ipChange.ipc$dispatch("a.(Ltb/ud;)Ltb/ur;", new Object[]{this, ultron});
            }
            return new BundleLineComponent2(ultron);
        }
    };


    public BundleLineComponent2(UltronInstance instance) {
        super(instance);
    }

    @Override
    public View createView(@Nullable ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("b.(Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, parent});
        }

        // With attachToRoot false, the inflated view is returned without being added to parent, so
        // the caller attaches it. The inflater takes parent's context, so parent is needed here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_line_layout, parent, false);
    }

    @Override
    public void bindData(@NonNull IDMComponent component) {
        IpChange ipChange = $ipChange;
        // The line has no data to show; only the hook, when set, receives the call.
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/ultron/common/model/IDMComponent;)V", new Object[]{this, component});
        }
    }

}
