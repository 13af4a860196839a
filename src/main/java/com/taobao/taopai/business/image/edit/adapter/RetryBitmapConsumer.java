/*
 * Success callback for a fetch started by a retry click. It holds the RetryClickListener, page
 * item, preview and overlay layout. It passes the loaded drawable to
 * RetryClickListener.onBitmapFetched, which sizes the preview, sets the image and posts a
 * HideLayoutRunnable.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;

import app.media.ResultConsumer;

public class RetryBitmapConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final RetryClickListener listener;
    private final ImageMultipleEditFragment.PageItem item;
    private final FeatureGPUImageView preview;
    private final RelativeLayout layout;

    public void accept(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        // Unlike the first-load consumer, it carries no page position; the listener's applyBitmap
        // recovers one with indexOf on the adapter's items.
        RetryClickListener.onBitmapFetched(this.listener, this.item, this.preview, this.layout, (BitmapDrawable) obj);
    }

    public RetryBitmapConsumer(RetryClickListener retryClickListener, ImageMultipleEditFragment.PageItem pageItem, FeatureGPUImageView gPUImageView, RelativeLayout relativeLayout) {
        this.listener = retryClickListener;
        this.item = pageItem;
        this.preview = gPUImageView;
        this.layout = relativeLayout;
    }
}
