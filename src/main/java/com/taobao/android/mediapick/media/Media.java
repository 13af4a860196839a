/*
 * Root media type holding an integer id and an untyped tag slot.
 */
package com.taobao.android.mediapick.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public abstract class Media implements Serializable {
    public int id;
    public Object tag;
    public static transient volatile IpChange $ipChange;

    public Media() {
    }
}
