/*
 * Draws the current texture of a MediaSource into a rectangle of the view, and keeps that
 * rectangle (offsetX, offsetY, drawWidth, drawHeight) in step with the view size, the chosen
 * ScaleType and the source's size. setMediaSource moves this view's listener registration from the
 * old source to the new one. The source callbacks, a changed layout and setScaleType all recompute
 * the rectangle through updateDrawRect, and drawFrame only reads it. Every method of the view
 * first checks the static $ipChange and, when it is set, hands it the call and its arguments
 * instead of running its own body.
 */
package com.taobao.gpuview.view;

import com.android.alibaba.ip.runtime.IpChange;

import tb.GPURenderer;
import tb.MediaSource;

public class GPUImageMediaView extends GPUBaseView
        implements MediaSource.MediaSourceListener {
    public transient static volatile IpChange $ipChange;

    /**
     * The draw rectangle in view pixels is written only by updateDrawRect and read by drawFrame.
     * All four values stay 0 until the first recompute, so a frame drawn before then gets a
     * zero-sized rectangle.
     */
    private int offsetX;
    private int offsetY;
    private int drawWidth;
    private int drawHeight;

    private MediaSource mediaSource;
    private ScaleType scaleType = ScaleType.FIT_XY;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZIIII)V", new Object[]{this, changed, left, top, right, bottom});
        } else {
            super.onLayout(changed, left, top, right, bottom);
            // A recompute happens only when the layout really changed and a source is set; the
            // null check keeps updateDrawRect from reading a missing source.
            if (changed && null != mediaSource) {
                updateDrawRect();
            }
        }
    }

    @Override
    public void drawFrame(GPURenderer renderer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/cly;)V", new Object[]{this, renderer});
        } else if (null != mediaSource && mediaSource.isAvailable()) {
            // draw video frame
            renderer.drawTexture(mediaSource.getTexture(), offsetX, offsetY, drawWidth, drawHeight, mediaSource.getTransform());
        }
    }

    /**
     * set scale type
     */
    public final void setScaleType(ScaleType scale) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/gpuview/view/GPUImageMediaView$ScaleType;)V", new Object[]{this, scale});
        } else {
            // The new type is stored even when no ready source exists, and it takes effect at the
            // next source callback or changed layout.
            this.scaleType = scale;
            if (null != mediaSource && mediaSource.isAvailable()) {
                updateDrawRect();
            }
        }
    }

    /**
     * set media source
     */
    public final void setMediaSource(MediaSource source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/clt;)V", new Object[]{this, source});
        } else {
            // first remove listener
            if (null != mediaSource) {
                mediaSource.removeListener(this);
            }
            // set source
            this.mediaSource = source;
            // then add listener
            if (null != mediaSource) {
                mediaSource.addListener(this);
            }
        }
    }

    @Override
    public void onSourceChanged(MediaSource source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/clt;)V", new Object[]{this, source});
        } else {
            // This recomputes from the mediaSource field, not from the source argument.
            updateDrawRect();
        }
    }

    @Override
    public void onSourceStateChanged(MediaSource source, boolean isReady) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/clt;Z)V", new Object[]{this, source, new Boolean(isReady)});
        } else {
            // When a source reports not ready, the last rectangle is kept unchanged.
            if (isReady) {
                updateDrawRect();
            }
        }
    }

    private void updateDrawRect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            // The ratio is width over height, as the FIT_MAX branches rely on: a view wider than
            // the source is matched on height, and a narrower one on width.
            float sourceRatio = mediaSource.getSize().getRatio();
            switch (scaleType) {
                case FIT_XY:
                    // FIT_XY fills the whole view and stretches the source when the ratios differ.
                    offsetX = offsetY = 0;
                    drawWidth = viewSize.width.intValue();
                    drawHeight = viewSize.height.intValue();
                    break;
                case FIT_MAX:
                    // FIT_MAX fits the whole source inside the view and centres it. Example: view
                    // 1080x1920 (ratio 0.5625) and a source of ratio 1.778 take the else branch,
                    // giving drawWidth 1080, drawHeight (int)(1080/1.778) = 607 and offsetY
                    // (1920-607)/2 = 656.
                    if (viewSize.getRatio() > sourceRatio) {
                        drawWidth = (int) (viewSize.height.intValue() * sourceRatio);
                        drawHeight = viewSize.height.intValue();
                        offsetX = (viewSize.width.intValue() - drawWidth) / 2;
                        offsetY = 0;
                    } else {
                        drawWidth = viewSize.width.intValue();
                        drawHeight = (int) (viewSize.width.intValue() / sourceRatio);
                        offsetX = 0;
                        offsetY = (viewSize.height.intValue() - drawHeight) / 2;
                    }
                    break;
            }

        }
    }

    /**
     * These are the ways updateDrawRect fits the source into the view. A type with no case in its
     * switch would leave the previous rectangle in place.
     */
    public enum ScaleType {
        FIT_XY(0),
        FIT_MAX(1);

        public transient static volatile IpChange $ipChange;

        public final int nativeInt;

        ScaleType(int n) {
            nativeInt = n;
        }
    }
}
