/*
 * Wraps an optional CartCleanManager that exists only when CartCleanSwitch allows cleaning for the
 * given source, so every call here quietly does nothing while no manager exists.
 */
package com.taobao.homeai.trade.cart.clean;

import android.content.Context;

public class CartCleanSession {

    private CartCleanManager manager;

    /**
     * Kept here so a manager created later in start still receives the listener set before it
     * existed.
     */
    private CartCleanManager.CleanCallback stateListener;

    private CartCleanSession(){}
    public CartCleanSession(Context context, String from) {
        if (CartCleanSwitch.isCleanEnabled(from)) {
            manager = new CartCleanManager(context, from);
        }
    }

    public void start(Context context, String source){
        if (manager == null){
            if (CartCleanSwitch.isCleanEnabled(source)){
                manager = new CartCleanManager(context, source);
                if (stateListener != null) {
                    setStateListener(stateListener);
                }
            }
        }
        if (manager != null) {
            manager.queryCartItems();
        }
    }

    public void stop(){
        if (manager != null) {
            manager.onDialogDismissed();
            // Clearing the manager lets a later start build a fresh one, if the switch still
            // allows it.
            manager = null;
        }
    }

    public void setStateListener(CartCleanManager.CleanCallback stateListener) {
        this.stateListener = stateListener;
        if (manager != null) {
            manager.setCallback(stateListener);
        }
    }
}
