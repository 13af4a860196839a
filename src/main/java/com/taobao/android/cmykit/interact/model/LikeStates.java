/*
 * Serializable holder for like state: a liked flag, a count and an enabled flag, all public,
 * starting at their Java defaults, with no logic.
 */
package com.taobao.android.cmykit.interact.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class LikeStates implements Serializable {

    public transient static volatile IpChange $ipChange;
    public boolean liked;
    public int num;
    public boolean enable;

    public LikeStates() {
    }
}
