/*
 * Lookup table from a TransitionMode's ordinal to a fixed case number, 1 for NULL through 5 for
 * BOTTOM, filled once in the static initializer.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.transition.TransitionMode;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 转场动画映射类
 *
 */
public class TransitionModeSwitchMap {
    public static transient volatile IpChange $ipChange;
    /**
     * Sized to the enum's constant count; any slot left unset stays 0, which matches none of the
     * case numbers 1–5.
     */
    public static final int[] $SwitchMap$com$alibaba$security$biometrics$transition$TransitionMode = new int[TransitionMode.values().length];

    static {
        // Each assignment is guarded separately, so a constant missing at run time raises
        // NoSuchFieldError that clears only its own slot while the others are still filled.
        try {
            $SwitchMap$com$alibaba$security$biometrics$transition$TransitionMode[TransitionMode.NULL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alibaba$security$biometrics$transition$TransitionMode[TransitionMode.LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alibaba$security$biometrics$transition$TransitionMode[TransitionMode.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alibaba$security$biometrics$transition$TransitionMode[TransitionMode.TOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alibaba$security$biometrics$transition$TransitionMode[TransitionMode.BOTTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
