/*
 * Enumerates start, center and end alignment, and each constant carries a fixed int code of 0, 1
 * or 2. value() returns that code unless a hook stored in the static $ipChange field answers
 * instead.
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public enum Alignment {
    /**
     * start alignment
     */
    Start(0),
    /**
     * center alignment
     */
    Center(1),
    /**
     * end alignment
     */
    End(2);
    /**
     * When this shared field is non-null, value() passes its signature string and the constant to
     * the hook and unboxes the returned Number.
     */
    public static transient volatile IpChange $ipChange;
    private final int value;

    Alignment(int value) {
        this.value = value;
    }

    public int value() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("value.()I", new Object[]{this})).intValue();
        }

        return this.value;
    }

    /**
     * Always throws InstantReloadException, whose message reports the unmatched name s, its hash
     * code and this enum's class path; os is ignored.
     */
    public static Object ipc$super(Alignment alignment, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/alibaba/marvel/java/Alignment"));
    }
}
