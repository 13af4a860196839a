/*
 * Holds the presenter and navigator that SKU panel views share. It turns a boolean into a
 * visibility change on the view returned by the subclass's getView(). When the static $ipChange is
 * set, each concrete method passes its arguments to ipc$dispatch and skips its own body.
 */
package com.taobao.tao.sku.view.base;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.sku.view.SkuActionListener;

import app.core.Presenter;

public abstract class BaseSkuView<T extends Presenter> implements VisibilityControl {
    public static transient volatile IpChange $ipChange;
    /**
     * Presenter that subclass click handlers report to; it stays null until setModel is called.
     */
    public T model;
    public SkuActionListener navigator;

    public void setNavigator(SkuActionListener skuActionListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/a;)V", new Object[]{this, skuActionListener});
        } else {
            this.navigator = skuActionListener;
        }
    }

    public void setModel(T model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dlv;)V", new Object[]{this, model});
        } else {
            this.model = model;
        }
    }

    @Override // com.taobao.tao.sku.view.base.VisibilityControl
    public void setVisible(boolean visible) {
        // Maps true to 8 (View.GONE) and false to 0 (View.VISIBLE) on the view from getView(). A
        // null view makes the call do nothing.
        int visibility;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(visible)});
        } else if (getView() != null) {
            View view = getView();
            if (visible) {
                visibility = 8;
            } else {
                visibility = 0;
            }
            view.setVisibility(visibility);
        }
    }

    public abstract View getView();
}
