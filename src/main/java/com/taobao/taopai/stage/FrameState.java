/*
 * Abstract frame source with a three-value state and a 4x4 matrix; subclasses supply acquireFrame.
 * A frame counts as renderable when READY or DIRTY, so only PENDING is excluded.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.ref.RefCounted;

public abstract
class FrameState {
    public static final int STATE_PENDING = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_DIRTY = 2;

    public int state = STATE_PENDING;

    @PassRef
    public abstract RefCounted<Texture> acquireFrame();

    public
    boolean isRenderable() {
        return STATE_READY == this.state || STATE_DIRTY == this.state;
    }

    public
    boolean isDirty() {
        return STATE_DIRTY == this.state;
    }

    /**
     * Starts as the identity; getMatrix returns this same array, so writes through it change the
     * frame's matrix.
     */
    public final
    float[] matrix = {
        1f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f,
        0f, 0f, 1f, 0f,
        0f, 0f, 0f, 1f,
    };

    public final
    float[] getMatrix() {
        return this.matrix;
    }
}
