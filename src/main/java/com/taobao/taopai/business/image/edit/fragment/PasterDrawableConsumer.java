/*
 * Success callback that waits for a loaded drawable and then passes it, together with the paster,
 * view size and starting coordinates captured at construction, to the fragment's static lambda0
 * accessor. When a $ipChange handler is installed, accept is forwarded to it instead.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.entities.Paster;

import app.media.ResultConsumer;

public class PasterDrawableConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final ImageMultipleEditFragment fragment;
    private final float initX;
    private final float initY;
    private final Paster paster;
    /**
     * viewSize, initX and initY are only stored and forwarded.
     */
    private final Point viewSize;

    public PasterDrawableConsumer(ImageMultipleEditFragment imageMultipleEditFragment, Paster paster, Point point, float x, float y) {
        this.fragment = imageMultipleEditFragment;
        this.paster = paster;
        this.viewSize = point;
        this.initX = x;
        this.initY = y;
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            // Throws ClassCastException if the result is not a BitmapDrawable.
            ImageMultipleEditFragment.accessor$ImageMultipleEditFragment$lambda0(this.fragment, this.paster, this.viewSize, this.initX, this.initY, (BitmapDrawable) obj);
        } else {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
