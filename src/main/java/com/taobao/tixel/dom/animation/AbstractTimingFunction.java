/*
 * Serializable base type for timing functions, carrying only a static dispatch hook that
 * subclasses declare again for themselves.
 */
package com.taobao.tixel.dom.animation;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public abstract class AbstractTimingFunction
        implements TimingFunction, Serializable {
    transient public static volatile IpChange $ipChange;

}
