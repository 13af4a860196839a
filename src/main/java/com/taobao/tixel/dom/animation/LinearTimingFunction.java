/*
 * Linear timing function exposed as the single shared instance LINEAR, built once in the static
 * initializer; the private constructor stops any other instance from being made.
 */
package com.taobao.tixel.dom.animation;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public final class LinearTimingFunction
        extends AbstractTimingFunction {
    transient public static volatile IpChange $ipChange;

    public static final LinearTimingFunction LINEAR;

    static {
        LINEAR = new LinearTimingFunction();
    }


    private LinearTimingFunction() {
        super();
    }

    public static Object ipc$super(LinearTimingFunction function, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        // Every name reaching this super-call bridge is unmatched, so it always throws, reporting
        // the name, its hash code and this class path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/tixel/dom/animation/LinearTimingFunction"));
    }

}
