/*
 * Serializable holder of collection state with three public flags, `collected`, `enable` and
 * `num`, all false by default and with no logic of its own.
 */
package com.taobao.android.cmykit.interact.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CollectionStates implements Serializable {

    public transient static volatile IpChange $ipChange;
    public boolean collected;
    public boolean enable;
    public boolean num;

    public CollectionStates() {
    }
}
