/*
 * Enumerates nine encoder speed presets, from UltraFast with code 0 to VerySlow with code 8. As
 * the constant comments describe, a higher code means a slower, more thorough preset.
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public enum  EncodeSpeed {
    /**
     * UltraFast 编码
     */
    UltraFast(0),
    /**
     * SuperFast 编码
     */
    SuperFast(1),
    /**
     * VeryFast 编码
     */
    VeryFast(2),
    /**
     * Faster 编码
     */
    Faster(3),
    /**
     * 快速编码
     */
    Fast(4),
    /**
     * 中等速度编码
     */
    Medium(5),
    /**
     * 慢速编码
     */
    Slow(6),
    /**
     * 更慢速度编码
     */
    Slower(7),
    /**
     * 优化到CPU精度的编码
     */
    VerySlow(8);
    public static transient volatile IpChange $ipChange;

    private EncodeSpeed(int value) {
        this.value = value;
    }

    /**
     * Returns the preset's code; for example, Medium gives 5. When the static $ipChange hook is
     * non-null, the Number the hook returns is unboxed instead.
     */
    public int getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
        }

        return value;
    }

    /**
     * Always throws InstantReloadException, reporting the name s, its hash code and this enum's
     * class path; the other arguments are ignored.
     */
    public static Object ipc$super(EncodeSpeed speed, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/alibaba/marvel/java/EncodeSpeed"));
    }

    /**
     * Declared after the methods but still set exactly once per constant, by the constructor.
     */
    private int value;
}
