/*
 * Adapts a BackgroundComponent to the async layout inflater's finished callback. create wraps the
 * component. When inflation ends, onInflateFinished passes the view, the int argument and the
 * parent to the component's static _lambda_onCreate_6 method. Because the constructor is private,
 * create is the only way to get an instance.
 */
package com.taobao.message.container.ui.component.background;

import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.uikit.util.MsgAsyncLayoutInflater;

public final class BackgroundInflateListener implements MsgAsyncLayoutInflater.OnInflateFinishedListener {

    public static transient volatile IpChange $ipChange;
    /**
     * Set once at construction, so every callback from this listener reaches the same component.
     */
    private final BackgroundComponent component;

    private BackgroundInflateListener(BackgroundComponent backgroundComponent) {
        this.component = backgroundComponent;
    }

    /**
     * Returns a new listener on each call unless the hook answers instead.
     */
    public static MsgAsyncLayoutInflater.OnInflateFinishedListener create(BackgroundComponent backgroundComponent) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (MsgAsyncLayoutInflater.OnInflateFinishedListener) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/ui/component/background/BackgroundComponent;)Lcom/taobao/message/uikit/util/MsgAsyncLayoutInflater$OnInflateFinishedListener;", new Object[]{backgroundComponent}) : new BackgroundInflateListener(backgroundComponent);
    }

    @Override
    public void onInflateFinished(View view, int i, ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onInflateFinished.(Landroid/view/View;ILandroid/view/ViewGroup;)V", new Object[]{this, view, new Integer(i), viewGroup});
        } else {
            // Forwards all three arguments unchanged; the component decides what the int means.
            BackgroundComponent._lambda_onCreate_6(this.component, view, i, viewGroup);
        }
    }
}
