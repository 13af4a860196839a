/*
 * Serializable holder of a comment count and an enabled flag, both public, starting at zero and
 * false, with no logic.
 */
package com.taobao.android.cmykit.interact.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CommentStates implements Serializable {

    public transient static volatile IpChange $ipChange;
    public int commentNum;
    public boolean enable;

    public CommentStates() {
    }
}
