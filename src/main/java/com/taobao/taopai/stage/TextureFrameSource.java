/*
 * Feeds the stage with frames from a SurfaceTexture and derives a playback time in seconds for
 * each. start creates a SurfaceTextureHost on the output's GL context, registers it as the image
 * host and hands its SurfaceTexture to the holder exposed by getHolder; the host calls accept when
 * it latches a frame. A timestamp given to scheduleTimestamp is stored on the GL thread and
 * anchors the time of the next published frame. stop undoes start in reverse order.
 */
package com.taobao.taopai.stage;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.SurfaceTextureHolder;

public class TextureFrameSource extends StageComponent implements Consumer {
    public static transient volatile IpChange $ipChange;

    public final StageHost output;

    private final SurfaceTextureHolder holder;

    private SurfaceTextureHost texture;

    /**
     * Requested time in nanoseconds for the next published frame, Long.MAX_VALUE once used. It
     * starts at 0, so the first published frame maps to time 0.
     */
    private long timestamp = 0;

    private final TimedValue frameData = new TimedValue();

    /**
     * Gap between the texture clock and the requested time, subtracted from every frame's
     * timestamp.
     */
    private long offset = 0;

    public TextureFrameSource(StageHost output) {
        this.output = output;
        this.holder = new SurfaceTextureHolder();
    }

    public SurfaceHolder getHolder() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (SurfaceHolder) ipChange.ipc$dispatch("d.()Landroid/view/SurfaceHolder;", new Object[] { this }) : this.holder;
    }

    /**
     * Posted to the GL context, the thread where frames are latched and accept runs, so the write
     * and the read in publishFrame share a thread.
     */
    public void scheduleTimestamp(long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(J)V", new Object[] { this, new Long(timestamp) });
        } else
            this.output.getGlContext().post(new FrameTimeTask(this, timestamp));
    }

    public final void setTimestamp(long timestamp) {
        storeTimestamp(timestamp);
    }

    private void storeTimestamp(long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(J)V", new Object[] { this, new Long(timestamp) });
        } else
            this.timestamp = timestamp;
    }

    @Override
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[] { this });
        } else {
            this.texture = new SurfaceTextureHost(this.output.getGlContext(), this);
            this.output.setImageHost(this.texture);
            this.holder.setSurfaceTexture(this.texture.getSurfaceTexture());
        }
    }

    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[] { this });
        } else {
            // Holder and host are detached before the texture is released, so neither keeps a
            // released SurfaceTexture.
            this.holder.setSurfaceTexture((SurfaceTexture)null);
            this.output.setImageHost((TextureHost)null);
            this.texture.release();
            this.texture = null;
        }
    }

    @Override
    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[] { this });
        } else {
            // reset may latch a waiting frame without calling accept, so its time is published
            // here instead.
            this.texture.reset();
            if (this.texture.isUsable())
                publishFrame();
        }
    }

    @Override
    public void accept(Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[] { this, data });
        } else if (this.texture.isUsable())
            if (this.output.isReady()) {
                this.output.release();
            } else
                publishFrame();
    }

    private void publishFrame() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[] { this });
        } else {
            long timestamp = this.texture.getTimestamp();
            // Example: requested 2000000000 ns and a frame at 5000000000 ns give offset 3000000000
            // and value 2.0 s; the next frame at 5500000000 ns gives 2.5 s. The request is
            // consumed, so later frames keep the same offset.
            if (Long.MAX_VALUE != this.timestamp) {
                this.offset = timestamp - this.timestamp;
                this.timestamp = Long.MAX_VALUE;
            }
            this.frameData.timestamp = timestamp;
            this.frameData.value = (float)(timestamp - this.offset) / 1.0E9F;
            // The same frameData object is updated and passed every time.
            this.output.setParams(this.frameData);
        }
    }
}
