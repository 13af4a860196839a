/*
 * Describes one recorded video piece: its file, its raw length in milliseconds and a speed factor.
 * Its getters turn the speed-scaled length into microseconds or seconds, and ClipSequence copies
 * it when a pending recording is finalized.
 */
package com.taobao.taopai.clip;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.TimeUnit;

@Deprecated
public class ClipSegment {
    /**
     * When this static hook is non-null, every method forwards to ipc$dispatch and returns that
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public String videoFile;
    /*
     * duration of this segment
     */
    public long videoTimeMs;
    /**
     * Multiplies videoTimeMs in all three duration getters; startClip stores the reciprocal of the
     * recording speed here.
     */
    public float speed = 1.0f;

    public ClipSegment(ClipSegment prototype) {
        this.videoFile = prototype.videoFile;
        this.videoTimeMs = prototype.videoTimeMs;
        this.speed = prototype.speed;
    }

    public ClipSegment() {
    }

    /**
     * Truncates the scaled length to whole milliseconds before converting, so 1001 ms at 0.5 gives
     * 500 ms, i.e. 500000 µs.
     */
    public long getDurationMicros() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue() : TimeUnit.MILLISECONDS.toMicros((long) (((float) this.videoTimeMs) * this.speed));
    }

    public float getDurationSeconds() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("b.()F", new Object[]{this})).floatValue() : (((float) this.videoTimeMs) * this.speed) / 1000.0f;
    }

    /**
     * Scales in float and truncates only at the end, so 1001 ms at 0.5 gives 500500 µs, unlike
     * getDurationMicros.
     */
    public long getScaledMicros() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("c.()J", new Object[]{this})).longValue() : (long) ((((float) this.videoTimeMs) * this.speed) * 1000.0f);
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "[videoFile:" + this.videoFile + ",videoTimes:" + this.videoTimeMs + "]";
    }
}
