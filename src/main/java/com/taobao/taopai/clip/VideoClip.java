/*
 * Holds one recorded clip: its file path, its recorded length in milliseconds and a speed factor
 * that scales that length. The scaled getters differ only in unit and rounding.
 */
package com.taobao.taopai.clip;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.TimeUnit;

@Deprecated
public class VideoClip {

    public static transient volatile IpChange $ipChange;

    /**
     * Multiplier on recorded time; 0.5 halves the reported length.
     */
    public float speed = 1;

    public String videoFile;

    public long durationMillis;

    public VideoClip() {
        super();
    }

    public VideoClip(VideoClip clip) {
        super();
        videoFile = clip.videoFile;
        durationMillis = clip.durationMillis;
        speed = clip.speed;
    }

    public long getScaledDurationMicros() {
        IpChange change = $ipChange;
        // Truncates to whole milliseconds before converting: 1001 ms at speed 0.5 gives 500 ms, so
        // 500000.
        return change != null ? ((Number)change.ipc$dispatch("a.()J", new Object[]{this})).longValue() : TimeUnit.MILLISECONDS.toMicros(((long)(durationMillis * speed)));
    }

    public float getScaledDurationSeconds() {
        IpChange change = $ipChange;
        return change != null ? ((Number)change.ipc$dispatch("b.()F", new Object[]{this})).floatValue() : (durationMillis * speed) / 1000f;
    }

    public long getScaledDurationMicrosRaw() {
        IpChange change = $ipChange;
        // Keeps sub-millisecond time: 1001 ms at speed 0.5 gives 500500 here.
        return change != null ? ((Number)change.ipc$dispatch("c.()J", new Object[]{this})).longValue() : ((long)(durationMillis * speed * 1000f));
    }

    @Override
    public String toString() {
        IpChange change = $ipChange;
        return change != null ? ((String)change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this})) : "[videoFile:" + this.videoFile + ",videoTimes:" + this.durationMillis + "]";
    }
}
