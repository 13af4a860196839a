/*
 * Deferred step of adding a sticker: it resizes and moves the layer returned by access$1400 to
 * match the image rectangle reported by access$1100, then creates the sticker view from the bitmap
 * and tags it with its paster. ImageMultipleEditFragment$6 posts it when those two sizes differ,
 * so the alignment happens later rather than inline.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.entities.Paster;

public class ImageMultipleEditFragment$6$1 implements Runnable {
    public static transient volatile IpChange $ipChange;
    /**
     * Listener that posted this task; its fragment field is passed to every access$ call here.
     */
    public final ImageMultipleEditFragment$6 listener;
    public final BitmapDrawable bitmapDrawable;
    public final Paster paster;

    public ImageMultipleEditFragment$6$1(ImageMultipleEditFragment$6 listener, BitmapDrawable bitmapDrawable, Paster paster) {
        this.listener = listener;
        this.bitmapDrawable = bitmapDrawable;
        this.paster = paster;
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            // Align the sticker layer with the displayed image bounds before adding the sticker.
            Rect imageRect = ImageMultipleEditFragment.access$1100(this.listener.fragment).getImageRect();
            // The cast fails with ClassCastException unless the layer's params are FrameLayout
            // ones.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ImageMultipleEditFragment.access$1400(this.listener.fragment).getLayoutParams();
            // Offsets the layer to the image's top-left corner and sizes it to the image, e.g. a
            // rect (20, 40, 320, 440) gives margins 20 and 40 and a 300 by 400 layer.
            layoutParams.setMargins(imageRect.left, imageRect.top, 0, 0);
            layoutParams.width = imageRect.width();
            layoutParams.height = imageRect.height();
            ImageMultipleEditFragment.access$1400(this.listener.fragment).setLayoutParams(layoutParams);
            ImageMultipleEditFragment.access$1400(this.listener.fragment).updateImageRect(imageRect);
            // A null view means no sticker was created, so nothing is tagged.
            View imageStickerView = ImageMultipleEditFragment.access$1700(this.listener.fragment, ImageMultipleEditFragment.access$1400(this.listener.fragment), this.bitmapDrawable.getBitmap());
            if (imageStickerView != null) {
                imageStickerView.setTag(this.paster);
                return;
            }
            return;
        }
        change.ipc$dispatch("run.()V", new Object[]{this});
    }
}
