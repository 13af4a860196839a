package com.elnenor.glfilter.data.sticker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A sticker part's blend alpha is given in percent and its scale never reaches zero. */
public class StickerSubResTest {

    @Test
    public void blendAlphaIsAClampedPercentageAndScaleStaysAboveZero() {
        StickerSubRes res = new StickerSubRes();
        res.setBlendAlpha(40);
        assertEquals(0.4f, res.getBlendAlpha(), 1e-6);
        res.setBlendAlpha(150);
        assertEquals(1f, res.getBlendAlpha(), 0);
        res.setBlendAlpha(-5);
        assertEquals(0f, res.getBlendAlpha(), 0);

        res.setScale(2f);
        assertEquals(2f, res.getScale(), 0);
        res.setScale(0f);
        assertEquals(0.001f, res.getScale(), 0);
    }
}
