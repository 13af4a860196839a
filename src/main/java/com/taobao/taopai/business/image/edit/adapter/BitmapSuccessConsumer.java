/*
 * Success callback for the first bitmap fetch of a pager page. It carries the page item, its
 * preview view, the overlay layout and the page position fixed at subscription time. It passes the
 * loaded drawable to ImageEditPagerAdapter.onBitmapFetched, which sizes the preview, sets the
 * image and later hides the overlay.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;

import app.media.ResultConsumer;

public class BitmapSuccessConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;
    private final ImageEditPagerAdapter adapter;
    private final ImageMultipleEditFragment.PageItem item;
    private final FeatureGPUImageView preview;
    private final RelativeLayout layout;
    /**
     * Page index as passed to instantiateItem; it is reported to onBitmapLoaded unchanged even if
     * the item list has shifted since the fetch began.
     */
    private final int position;

    public void accept(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        ImageEditPagerAdapter.onBitmapFetched(this.adapter, this.item, this.preview, this.layout, this.position, (BitmapDrawable) obj);
    }

    public BitmapSuccessConsumer(ImageEditPagerAdapter imageEditPagerAdapter, ImageMultipleEditFragment.PageItem pageItem, FeatureGPUImageView gPUImageView, RelativeLayout relativeLayout, int i) {
        this.adapter = imageEditPagerAdapter;
        this.item = pageItem;
        this.preview = gPUImageView;
        this.layout = relativeLayout;
        this.position = i;
    }
}
