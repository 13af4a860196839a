/*
 * Runnable that, when run, hands its stored page item to the static PageItem.relayout. If a
 * $ipChange handler is installed, run is forwarded to it through ipc$dispatch instead.
 */
package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

public class AddPasterTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    /**
     * Page item handed to relayout on each run.
     */
    private final ImageMultipleEditFragment.PageItem consumer;

    public AddPasterTask(ImageMultipleEditFragment.PageItem pageItem) {
        this.consumer = pageItem;
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            ImageMultipleEditFragment.PageItem.relayout(this.consumer);
        } else {
            change.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
