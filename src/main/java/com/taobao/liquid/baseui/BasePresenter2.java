/*
 * Keeps one view reference and a public visible flag for a presenter driven by its fragment, which
 * calls setView, then onVisible and onInvisible, then detachView. Subclasses override onDetachView
 * for cleanup, and a non-null $ipChange takes over every method.
 */
package com.taobao.liquid.baseui;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BasePresenter2<U extends BaseView2> {
    public static transient volatile IpChange $ipChange;
    /**
     * Starts false and is changed only by onVisible and onInvisible; being public, callers read it
     * directly.
     */
    public boolean visible = false;
    private U view;

    public void setView(U view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/liquid/baseui/b;)V", new Object[]{this, view});
        } else {
            this.view = view;
        }
    }

    public void onVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else {
            this.visible = true;
        }
    }

    public void onInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            this.visible = false;
        }
    }

    /**
     * Final so the order stays fixed: the subclass hook still sees the view, then the reference is
     * cleared.
     */
    public final void detachView(U view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/liquid/baseui/b;)V", new Object[]{this, view});
        } else {
            onDetachView(view);
            this.view = null;
        }
    }

    /**
     * Does nothing here unless the hook is set.
     */
    public void onDetachView(U view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/liquid/baseui/b;)V", new Object[]{this, view});
        }
    }

    public U getView() {
        IpChange ipChange = $ipChange;
        // Null before setView and after detachView.
        return ipChange != null ? (U) ipChange.ipc$dispatch("j.()Lcom/taobao/liquid/baseui/b;", new Object[]{this}) : this.view;
    }
}
