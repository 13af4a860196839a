/*
 * Holds a float paired with an int unit type tag, and set copies both fields from another instance
 * or clears them to zero.
 */
package com.taobao.tixel.dom.value;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.UnitType;

import java.io.Serializable;

public class UnitFloat implements Serializable {
    public static transient volatile IpChange $ipChange;

    public float value;

    @UnitType
    public int type = 0;

    /**
     * A null source resets value to 0 and type to 0 rather than keeping old data, so set(null)
     * also works as a reset.
     */
    public void set(@Nullable UnitFloat data) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("set.(Lcom/taobao/tixel/dom/value/UnitFloat;)V", new Object[]{this, data});
            return;
        }

        if (null == data) {
            this.value = 0.0f;
            this.type = 0;
        } else {
            this.value = data.value;
            this.type = data.type;
        }
    }
}
