/*
 * Error callback for the first bitmap fetch of a pager page. It keeps the adapter, overlay layout
 * and page item captured when the fetch was subscribed. It hands the thrown value to
 * ImageEditPagerAdapter.onBitmapFetchFailed, which shows the failed overlay for non-local images,
 * collapses the item and notifies the adapter's listener if one is set.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;

import app.media.ResultConsumer;

public class BitmapErrorConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final ImageEditPagerAdapter adapter;
    private final RelativeLayout layout;
    private final ImageMultipleEditFragment.PageItem item;

    public void accept(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        // The loader's result object is cast to Throwable here, so a non-Throwable value would
        // raise ClassCastException.
        ImageEditPagerAdapter.onBitmapFetchFailed(this.adapter, this.layout, this.item, (Throwable) obj);
    }

    public BitmapErrorConsumer(ImageEditPagerAdapter imageEditPagerAdapter, RelativeLayout relativeLayout, ImageMultipleEditFragment.PageItem pageItem) {
        this.adapter = imageEditPagerAdapter;
        this.layout = relativeLayout;
        this.item = pageItem;
    }
}
