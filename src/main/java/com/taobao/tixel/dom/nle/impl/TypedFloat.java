/*
 * Pairs a float with an integer value-type tag; set copies both from another instance or resets
 * them to zero.
 */
package com.taobao.tixel.dom.nle.impl;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.ValueType;

import java.io.Serializable;

public class TypedFloat implements Serializable {
    public static transient volatile IpChange $ipChange;

    public float value;
    @ValueType
    public int   type = 0;

    public void set(@Nullable final TypedFloat point) {
        IpChange ipChange = $ipChange;
        // A non-null $ipChange receives the call instead, skipping the copy below.
        if (ipChange != null) {
            ipChange.ipc$dispatch("set.(Lcom/taobao/tixel/dom/nle/impl/TypedFloat;)V", new Object[]{this, point});
            return;
        }
        // Null resets both fields to a fresh instance's defaults.
        if (point == null) {
            this.value = 0f;
            this.type = 0;
        } else {
            this.value = point.value;
            this.type = point.type;
        }
    }

}
