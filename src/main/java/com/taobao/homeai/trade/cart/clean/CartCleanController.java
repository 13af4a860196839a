/*
 * Gates the cart auto-clean flow behind a per-scene switch and owns at most one CartCleanManager
 * at a time. The constructor or start creates the manager only when CartCleanSwitch reports the
 * scene enabled. start then calls queryCartItems, and stop calls onDialogDismissed and drops the
 * manager. setListener keeps the callback so it survives a stop and is reattached when start
 * builds a new manager.
 */
package com.taobao.homeai.trade.cart.clean;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 购物车自动清理总控，控制初始化和取消显示
 */
public class CartCleanController {

    public static volatile transient /* synthetic */ IpChange $ipChange;

    /**
     * Null while the scene's switch is off or after stop; start, stop and setListener all check
     * it, so a disabled scene makes them no-ops.
     */
    private CartCleanManager manager;
    /**
     * Kept apart from the manager so a later start can hand it to a fresh manager.
     */
    private CartCleanManager.CleanCallback listener;

    private CartCleanController() {}

    /**
     * 初始化，场景开关打开时才创建manager
     * @param scene 场景：CARTS_AUTO、DETAIL_ADDBAG、CARTS_SHAKE
     */
    public CartCleanController(Context context, String scene) {
        if(CartCleanSwitch.isCleanEnabled(scene)) {
            manager = new CartCleanManager(context, scene);
        }
    }

    /**
     * 启动，必要时先创建manager并挂上已设置的监听
     */
    public void start(Context context, String scene) {
        // When $ipChange holds a dispatcher, the call is forwarded to it and the body below is
        // skipped; the same guard opens stop and setListener.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{this, context, scene});
            return;
        }
        if (null == manager) {
            if(CartCleanSwitch.isCleanEnabled(scene)) {
                manager = new CartCleanManager(context, scene);
                if (null != listener) {
                    // Goes through setListener, which reassigns the same callback and passes it to
                    // the new manager.
                    setListener(listener);
                }
            }
        }
        if (null != manager) {
            manager.queryCartItems();
        }
    }

    /**
     * 弹窗消失了，自行调用
     */
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (null != manager) {
            manager.onDialogDismissed();
            // Cleared so a later start builds a new manager instead of reusing the dismissed one.
            manager = null;
        }
    }

    /**
     * 设置监听，manager已存在时直接传给它
     */
    public void setListener(CartCleanManager.CleanCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/cart/clean/CartCleanManager$a;)V", new Object[]{this, callback});
            return;
        }
        this.listener = callback;
        if (null != manager) {
            manager.setCallback(listener);
        }
    }
}
