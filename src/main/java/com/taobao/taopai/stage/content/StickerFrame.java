/*
 * Holds one built sticker layer: its size, scale, action index, four anchor pairs, where its
 * records start in the builder's frame buffer, and the looping animator that steps its indices.
 * StickerBuilder fills these fields, and computeTransform reads the anchors back by aspect mode.
 */
package com.taobao.taopai.stage.content;

import android.animation.ValueAnimator;

import com.android.alibaba.ip.runtime.IpChange;

public class StickerFrame {

    /**
     * When set to an IpChange, each method here forwards to ipc$dispatch instead of running its
     * body.
     */
    public static transient volatile IpChange $ipChange;

    public float scale = 1;

    public float durationSeconds;

    public int actionIndex;

    public int width;

    public int height;

    public int aspectMode;

    public int bufferOffset;

    public ValueAnimator animator;

    /**
     * Four (x, y) pairs stored flat. Pair i sits at [2i] and [2i+1], so valid indices are 0–3 and
     * any other value throws.
     */
    public final float[] anchors = new float[8];

    public float getAnchorX(int index) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("a.(I)F", new Object[]{this, new Integer(index)})).floatValue();
        }
        return anchors[index << 1];

    }

    public float getAnchorY(int index) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("b.(I)F", new Object[]{this, new Integer(index)})).floatValue();
        }
        return anchors[(index << 1) + 1];
    }

    public void setAnchor(int index, float x, float y) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(IFF)V", new Object[]{this, new Integer(index), new Float(x), new Float(y)});
            return;
        }
        anchors[index << 1] = x;
        anchors[(index << 1) + 1] = y;
    }

    public boolean isActive() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Boolean) ipChange$.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // A negative actionIndex marks the frame inactive.
        return actionIndex >= 0;
    }

    public long getDurationMillis() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("b.()J", new Object[]{this})).longValue();
        }
        // Truncates toward zero, so 0.35 s gives 350 ms.
        return (long) (durationSeconds * 1e3f);
    }

}
