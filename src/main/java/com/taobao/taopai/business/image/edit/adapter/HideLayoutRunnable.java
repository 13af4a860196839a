/*
 * Deferred task that RetryClickListener posts on the preview view after a retried fetch succeeds.
 * When run, it hides the page's overlay through ImageEditPagerAdapter.hideLayoutFor, which leaves
 * the overlay untouched for local images or a null layout.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;

public class HideLayoutRunnable implements Runnable {

    public static transient volatile IpChange $ipChange;

    public final RetryClickListener listener;
    public final ImageMultipleEditFragment.PageItem item;
    public final RelativeLayout layout;

    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The adapter is reached through the retry listener's public field rather than being held
        // directly.
        ImageEditPagerAdapter.hideLayoutFor(this.listener.adapter, this.item, this.layout);
    }

    public HideLayoutRunnable(RetryClickListener retryClickListener, ImageMultipleEditFragment.PageItem pageItem, RelativeLayout relativeLayout) {
        this.listener = retryClickListener;
        this.item = pageItem;
        this.layout = relativeLayout;
    }

}
