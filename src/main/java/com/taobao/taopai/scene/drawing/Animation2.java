/*
 * Abstract base for a named animation holding key time and key value arrays; each subclass
 * dispatches itself to an AnimationVisitor through accept.
 */
package com.taobao.taopai.scene.drawing;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class Animation2 {
    public static transient volatile IpChange $ipChange;
    @NonNull
    public String name;
    @NonNull
    public float[] keyTimes;
    @NonNull
    public float[] keyValues;

    public abstract <R> R accept(AnimationVisitor<R> animationVisitor);
}
