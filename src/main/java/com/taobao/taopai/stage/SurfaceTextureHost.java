/*
 * Owns a GL texture and the SurfaceTexture that streams frames into it, and latches frames one at
 * a time for a consumer. Frame-available callbacks are moved onto the GL context's thread, where
 * processFrame runs a three-state machine on the inherited state field: 0 idle, 1 a frame latched
 * and the consumer told, 2 a further frame waiting. reset either returns to idle or latches the
 * waiting frame, and release frees both the texture reference and the SurfaceTexture.
 */
package com.taobao.taopai.stage;

import android.graphics.SurfaceTexture;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.opengl.GlUtils;
import com.taobao.taopai.opengl.RenderQueue;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.ref.RefCounted;

import app.core.LogUtils2;
import app.core.ThreadCompat;

public class SurfaceTextureHost extends TextureHost implements SurfaceTexture.OnFrameAvailableListener {
    public static transient volatile IpChange $ipChange;

    private final RenderQueue glContext;

    private final Consumer listener;

    private SurfaceTexture surfaceTexture;

    /**
     * Reference held by this host itself; getImage hands out extra retained references.
     */
    private RefCounted<Texture> textureRef;

    /**
     * Timestamp of the latched frame, read from the SurfaceTexture in updateTexture.
     */
    private long timestamp;

    public SurfaceTextureHost(RenderQueue glContext, Consumer listener) {
        this.glContext = glContext;
        this.listener = listener;
        Texture texture = GlUtils.createTexture(36197);
        textureRef = new RefCounted<>(texture, Texture.RECYCLER);
        surfaceTexture = new SurfaceTexture(textureRef.get().textureId);
        // On SDK 23 and above the callback is bound to the GL context's handler; either way
        // onFrameAvailable checks the thread and posts when needed.
        if (23 <= Build.VERSION.SDK_INT) {
            surfaceTexture.setOnFrameAvailableListener(this, glContext.getHandler());
        } else
            surfaceTexture.setOnFrameAvailableListener(this);
    }

    public SurfaceTexture getSurfaceTexture() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (SurfaceTexture) ipChange.ipc$dispatch("e.()Landroid/graphics/SurfaceTexture;", new Object[] { this }) : this.surfaceTexture;
    }

    @Override
    @PassRef
    public RefCounted<Texture> getImage() {
        IpChange ipChange = $ipChange;
        // Each call retains the texture, so the caller owns one reference and must release it.
        return (ipChange != null) ? (RefCounted<Texture>) ipChange.ipc$dispatch("d.()Lcom/taobao/taopai/ref/a;", new Object[] { this }) : this.textureRef.retain();
    }

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[] { this });
        } else
            switch (this.state) {
                case 1:
                    this.state = 0;
                    break;
                case 2:
                    updateTexture();
                    this.state = 1;
                    break;
            }
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[] { this });
        } else {
            // Fields are nulled after release, so a second call does nothing, and processFrame and
            // updateTexture skip their work afterwards.
            if (this.textureRef != null) {
                this.textureRef.release();
                this.textureRef = null;
            }
            if (this.surfaceTexture != null) {
                this.surfaceTexture.release();
                this.surfaceTexture = null;
            }
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFrameAvailable.(Landroid/graphics/SurfaceTexture;)V", new Object[] { this, surfaceTexture });
        } else if (ThreadCompat.isCurrentThread(this.glContext.getHandler())) {
            processFrame();
        } else
            this.glContext.post(new FrameUpdateTask(this));
    }

    private void processFrame() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[] { this });
        } else if (this.surfaceTexture != null)
            switch (this.state) {
                // Idle: latch the frame and tell the consumer. Busy: remember that one more frame
                // arrived. Already waiting: a further event is only logged, since no more than one
                // frame is kept waiting.
                case 0:
                    updateTexture();
                    this.state = 1;
                    this.listener.accept(this);
                    break;
                case 1:
                    this.state = 2;
                    break;
                case 2:
                    LogUtils2.logWarn("SurfaceTextureImageHost", "unexpected frame available event");
                    break;
            }
    }

    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("h.()J", new Object[] { this })).longValue() : this.timestamp;
    }

    private void updateTexture() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.()V", new Object[] { this });
        } else if (this.surfaceTexture != null)
            try {
                // The transform matrix and timestamp are read after latching so they describe the
                // same frame. If updateTexImage throws, the error is logged and the previous
                // matrix and timestamp stay.
                this.surfaceTexture.updateTexImage();
                this.surfaceTexture.getTransformMatrix(this.matrix);
                this.timestamp = this.surfaceTexture.getTimestamp();
            } catch (Throwable throwable) {
                LogUtils2.logError("SurfaceTextureImageHost", "", throwable);
            }
    }

    public final void onFrameTick() {
        processFrame();
    }
}
