/*
 * Abstract base that every concrete model must extend, overriding doCheck to validate its own
 * fields.
 */
package com.alibaba.liquid.model;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class LSModel {
    public static transient volatile IpChange $ipChange;

    public abstract void doCheck() throws Exception;
}
