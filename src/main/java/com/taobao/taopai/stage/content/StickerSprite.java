/*
 * Holds one sticker's size, per-aspect offsets, timing and animator as filled in by
 * StickerSheetAnimator.
 */
package com.taobao.taopai.stage.content;

import android.animation.ValueAnimator;

public class StickerSprite {

    public float scale = 1.0f;

    /**
     * Four (x, y) pairs, with slot i at indices 2i and 2i+1; slot 0 holds the default offset, and
     * slots 1–3 hold the 1:1, 3:4 and 16:9 offsets.
     */
    public final float[] offsets = new float[8];

    public int width;
    public int height;

    // refer to AspectModeMask
    public int aspectMode;

    public int bufferOffset;

    public ValueAnimator animator;
    public int actionType;

    public float duration;

    public float getOffsetX(int i) {
        return offsets[i << 1];
    }

    public float getOffsetY(int i) {
        return offsets[(i << 1) | 1];
    }

    public void setOffset(int i, float x, float y) {
        offsets[i << 1] = x;
        offsets[(i << 1) | 1] = y;
    }

    /**
     * A negative action type means no action.
     */
    public boolean hasAction() {
        return actionType >= 0;
    }

    public long getDurationMillis() {
        return (long) (duration * 1000.0f);
    }
}
