/*
 * Serializable keyed animation record bound through fastjson. It holds a key, value and time
 * arrays, and a timing function that starts as linear and is replaced from the JSON "type" field.
 */
package com.taobao.tixel.content.drawing;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.animation.LinearTimingFunction;
import com.taobao.tixel.dom.animation.TimingFunction;

import java.io.Serializable;

public class Animation implements Serializable {
    public static transient volatile IpChange $ipChange;

    @JSONField(name = "key")
    @NonNull
    public String key;

    @JSONField(name = "value")
    @NonNull
    public float[] value;

    @JSONField(name = "time")
    @NonNull
    public float[] time;

    /**
     * Defaulting to LinearTimingFunction.LINEAR means an animation read without a "type" entry
     * still has a timing function.
     */
    private TimingFunction timingFunction = LinearTimingFunction.LINEAR;

    /**
     * The JSONField name maps the JSON "type" key onto this setter, so deserialization fills
     * timingFunction through it.
     */
    @JSONField(name = "type")
    public void setTimingFunction(@NonNull TimingFunction timingFunction) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // When the static $ipChange hook is set, the call goes to its ipc$dispatch and the
            // field is left unchanged.
            change.ipc$dispatch("setTimingFunction.(Lcom/taobao/tixel/dom/animation/a;)V",
                    new Object[]{this, timingFunction});
            return;
        }
        this.timingFunction = timingFunction;
    }

    @NonNull
    public TimingFunction getTimingFunction() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TimingFunction) change.ipc$dispatch("getTimingFunction.()Lcom/taobao/tixel/dom/animation/a;",
                    new Object[]{this});
        }
        return timingFunction;
    }
}
