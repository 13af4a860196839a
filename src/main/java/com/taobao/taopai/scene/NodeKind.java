/*
 * Tags each Node with its subclass: group, drawing, or the null placeholder.
 */
package com.taobao.taopai.scene;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public enum NodeKind implements Serializable {
    GROUP,
    DRAWING,
    NULL
    ;

    public static transient volatile IpChange $ipChange;
}
