/*
 * Base for objects that supply a texture and its transform. The state is pending, ready or dirty,
 * and isUsable accepts ready or dirty. The 4x4 matrix starts as identity and is shared by
 * reference through getMatrix.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.ref.RefCounted;

public abstract class TextureHost {
    public static final int STATE_PENDING = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_DIRTY = 2;

    public int state = STATE_PENDING;
    public final float[] matrix = {
        1, 0, 0, 0,
        0, 1, 0, 0,
        0, 0, 1, 0,
        0, 0, 0, 1,
    };

    public boolean isUsable() {
        return (STATE_READY == this.state) || (STATE_DIRTY == this.state);
    }

    public boolean isDirty() {
        return (STATE_DIRTY == this.state);
    }

    @PassRef
    public abstract RefCounted<Texture> getImage();

    public final float[] getMatrix() {
        return matrix;
    }
}
