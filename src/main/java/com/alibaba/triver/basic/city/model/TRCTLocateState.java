/*
 * Integer codes for a location lookup's progress, with a marker annotation for values that hold
 * one of them.
 */
package com.alibaba.triver.basic.city.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TRCTLocateState {

    public static transient volatile IpChange $ipChange;

    public static final int LOCATING = 0x7b; // 定位中
    public static final int FAILURE = 0x141; // 定位失败
    public static final int SUCCESS = 0x84; // 定位成功

    /**
     * Kept only in source, so nothing checks these values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
