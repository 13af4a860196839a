/*
 * Lists five background blur levels, from none up to maximum, with int codes 0 to 4. value()
 * returns the code unless the static $ipChange hook is set, in which case the hook's result is
 * returned.
 */
package com.alibaba.marvel.java;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum BackgroundBlurType {
    kNone(0),
    kBlurLow(1),
    kBlurMedium(2),
    kBlurHigh(3),
    kBlurMax(4);
    public static transient volatile IpChange $ipChange;
    /**
     * This field is public and not final, so callers can read it directly, and a write changes the
     * code for every user of that constant.
     */
    public int value;

    private BackgroundBlurType(int value) {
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
     * Always throws InstantReloadException, naming the unmatched string s and its hash code.
     */
    public static Object ipc$super(BackgroundBlurType type, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/alibaba/marvel/java/BackgroundBlurType"));
    }
}
