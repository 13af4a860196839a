/*
 * Plain data holder for one clip: its absolute time in the edit, a type code, a path, and source
 * start and stop times.
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class ClipInfo {
    public static transient volatile IpChange $ipChange;

    /**
     * 以剪辑里的绝对时间
     */
    public long time;
    public int clipType;
    public String path;
    public long sourceStartTime;
    public long sourceStopTime;
}
