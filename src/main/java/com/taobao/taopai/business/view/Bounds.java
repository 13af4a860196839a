/*
 * Mutable holder for the four float edges of a rectangle, with no logic.
 */
package com.taobao.taopai.business.view;

import com.android.alibaba.ip.runtime.IpChange;

public class Bounds {

    public static transient volatile IpChange $ipChange;

    public float bottom;

    public float left;

    public float right;

    public float top;
}
