/*
 * Passes a view click on to onSingleClick only when more than clickIntervalMillis (1000 ms) has
 * gone by since the last click that was passed on, so quick repeat taps are dropped.
 */
package com.taobao.taopai.business.util;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Starts at 0, so the first click always passes, and it moves only on accepted clicks.
     */
    private long lastClickTime;
    private long clickIntervalMillis = 1000;

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        long clickTime = System.currentTimeMillis();
        if (clickTime - this.lastClickTime > this.clickIntervalMillis) {
            onSingleClick();
            this.lastClickTime = clickTime;
        }
    }

    public abstract void onSingleClick();
}
