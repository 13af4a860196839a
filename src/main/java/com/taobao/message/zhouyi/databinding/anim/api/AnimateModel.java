/*
 * Mutable holder for one animation request: the animator class name, the family selected by
 * animType, the timing values and the id of the target child view. AnimateApi either fills it from
 * JSON or accepts it directly, and acts only when animType equals ANIM_TYPE_EASE. Each accessor
 * first forwards to $ipChange when that is set, returning the dispatcher's value and skipping the
 * field.
 */
package com.taobao.message.zhouyi.databinding.anim.api;

import com.android.alibaba.ip.runtime.IpChange;

public class AnimateModel {
    public static final String ANIM_TYPE_CURVE = "curve";
    public static final String ANIM_TYPE_EASE = "ease";
    public static transient volatile IpChange $ipChange;
    /**
     * Simple class name that AnimateApi.animByModel appends to its ease package prefix, e.g.
     * "BounceInAnimator".
     */
    private String animName;
    private String animType;
    /**
     * Passed unchanged to EaseAnimatorApi's delay; like duration, it stays 0 when never set.
     */
    private long delay;
    private long duration;
    /**
     * Looked up with findViewById under the root view; animByJson only builds models with a
     * positive value, but setViewId accepts any int.
     */
    private int viewId;

    public long getDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatcher's result is cast to Number rather than Long, so any boxed numeric
            // type is accepted; a null result would throw NullPointerException on unboxing.
            return ((Number) ipChange.ipc$dispatch("getDuration.()J", new Object[]{this})).longValue();
        }
        return this.duration;
    }

    public void setDuration(long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Long.valueOf boxes the primitive for the Object array, and the early return leaves
            // the field untouched whenever the call is dispatched.
            ipChange.ipc$dispatch("setDuration.(J)V", new Object[]{this, Long.valueOf(duration)});
            return;
        }
        this.duration = duration;
    }

    public String getAnimType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAnimType.()Ljava/lang/String;", new Object[]{this});
        }
        return this.animType;
    }

    public void setAnimType(String animType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAnimType.(Ljava/lang/String;)V", new Object[]{this, animType});
            return;
        }
        this.animType = animType;
    }

    public String getAnimName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAnimName.()Ljava/lang/String;", new Object[]{this});
        }
        return this.animName;
    }

    public void setAnimName(String animName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAnimName.(Ljava/lang/String;)V", new Object[]{this, animName});
            return;
        }
        this.animName = animName;
    }

    public int getViewId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getViewId.()I", new Object[]{this})).intValue();
        }
        return this.viewId;
    }

    public void setViewId(int viewId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setViewId.(I)V", new Object[]{this, Integer.valueOf(viewId)});
            return;
        }
        this.viewId = viewId;
    }

    public void setDelay(long delay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDelay.(J)V", new Object[]{this, Long.valueOf(delay)});
            return;
        }
        this.delay = delay;
    }

    public long getDelay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDelay.()J", new Object[]{this})).longValue();
        }
        return this.delay;
    }
}
