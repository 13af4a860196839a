/*
 * Serializable value object that extends BaseControl with three public fields, isSkill, seckllTime
 * and time, which callers set and read directly. No method here links them or checks their values.
 * Static fields such as $ipChange are not part of the serialized state.
 */
package com.taobao.tao.detail.uimodel;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.detail.model.vo.BaseControl;

import java.io.Serializable;

public class ControlVO extends BaseControl implements Serializable {
    public transient static volatile IpChange $ipChange;
    /**
     * Starts false for every new instance; seckllTime starts at 0 and time at null.
     */
    public boolean isSkill = false;
    public long seckllTime;
    public String time;

    // Instant-run hook for patched super calls; no super method is handled here.
    public static Object ipc$super(ControlVO vo, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/tao/detail/uimodel/ControlVO"));
    }
}
