/*
 * Lookup table from each ABDetectType ordinal to the case number that DetectActionResources
 * switches on. It is filled once in a static initializer, one constant per try block, with case
 * numbers 1 to 12 in a fixed order. A constant that is missing at run time throws
 * NoSuchFieldError, which is caught, so the other entries are still filled.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

/**
 * 此类的功能为 ：ABDetectType 到 switch 分支序号的映射，供 {@link DetectActionResources} 使用
 */
public class DetectTypeSwitchMap {
    /**
     * Sized to the number of enum constants, so every ordinal is a valid index. Entries never
     * assigned below stay 0, which matches no case in either switch.
     */
    public static final int[] $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType = new int[ABDetectType.values().length];

    static {
        // Each assignment has its own try block, so one missing constant leaves only its own slot
        // at 0.
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.BLINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.BLINK_STILL.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.MOUTH.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.MOUTH_STILL.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.POS_PITCH_UP.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.PITCH_STILL.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.POS_PITCH_DOWN.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.POS_YAW_RIGHT.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.POS_YAW_LEFT.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.POS_YAW.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.YAW_STILL.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
        // NONE gets 12, but neither switch in DetectActionResources lists 12, so it falls through
        // to the defaults there.
        try {
            $SwitchMap$com$alibaba$security$biometrics$service$model$detector$ABDetectType[ABDetectType.NONE.ordinal()] = 12;
        } catch (NoSuchFieldError e12) {
        }
    }
}
