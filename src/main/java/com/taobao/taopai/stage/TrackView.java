/*
 * Surface-texture element that renders one Track document through an AnimatedDomDrawable. setTrack
 * swaps the document, and onUpdate moves animated documents to the new time. onDraw clears the
 * canvas and draws the drawable, scaled to fit and centred when contentSize is set.
 */
package com.taobao.taopai.stage;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.taobao.tixel.android.graphics.GraphicsContext;
import com.taobao.tixel.dom.nle.Track;

import app.media.AnimatedDomDrawable;

public class TrackView extends SurfaceTextureElement {
    private final AnimatedDomDrawable drawable = new AnimatedDomDrawable();
    private Track track;
    @Nullable
    private int[] contentSize;

    public TrackView() {
        // Handler() binds to the calling thread's looper, so the view must be constructed on a
        // thread that has one.
        super(new Handler());
    }

    public void setRenderConfig(GraphicsContext renderConfig) {
        drawable.setRenderConfig(renderConfig);
    }

    /**
     * Calls markDirty() after every document change, as onUpdate does after animating.
     */
    public void setTrack(Track track) {
        this.track = track;

        drawable.setDocument(track);

        markDirty();
    }

    public Track nullValue() {
        return track;
    }

    /**
     * Does nothing without a track. Only animated documents call markDirty() on a time change.
     */
    @Override
    public void onUpdate(float time) {
        if (null == track) {
            return;
        }

        if (drawable.hasAnimators()) {
            drawable.setProgress(time);
            markDirty();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        if (null != contentSize) {
            canvas.save();

            // fit the content into the canvas, centered
            int tw = contentSize[2];
            int th = contentSize[3];
            // Only entries 2 and 3 of contentSize are read, as width and height. For example, a
            // 1920x1080 canvas with 1080x1920 content gives scale min(1.78, 0.5625) = 0.5625 and a
            // drawn size of 607.5x1080, so px = 656.25 and py = 0.
            float scale = Math.min((float) w / tw, (float) h / th);
            float px = (w - (tw * scale)) / 2;
            float py = (h - (th * scale)) / 2;

            canvas.translate(px, py);
            canvas.scale(scale, scale);
        }

        // drawColor fills the whole clip regardless of the transform, so the entire canvas is
        // cleared even while scaled and nothing from the previous frame remains.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        drawable.draw(canvas);

        if (null != contentSize) {
            canvas.restore();
        }
    }
}
