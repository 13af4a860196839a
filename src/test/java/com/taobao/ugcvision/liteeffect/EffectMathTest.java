package com.taobao.ugcvision.liteeffect;

import static org.junit.Assert.assertEquals;

import app.core.Composition;

import org.junit.Test;

/** The lite effect's frame maths: a frame becomes a time within the composition's trim range. */
public class EffectMathTest {

    @Test
    public void aFrameIsClampedToTheTrimRangeThenTurnedIntoMicroseconds() {
        Composition comp = new Composition(10, 80, 90, 3_000_000L);
        assertEquals(1_500_000L, EffectMath.toMicros(45, comp));
        assertEquals(333_333L, EffectMath.toMicros(0, comp));
        assertEquals(2_666_666L, EffectMath.toMicros(100, comp));
        assertEquals(0.5f, EffectMath.toRatio(45, comp), 1e-6);
    }
}
