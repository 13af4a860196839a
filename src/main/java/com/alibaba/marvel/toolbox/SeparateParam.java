/*
 * Describes an audio separation request: input and output paths, sample rate, channel count, a
 * duration limit, and a start and end time. toMap flattens these into a new string map, which
 * ToolBox.separateAudio passes to native code.
 */
package com.alibaba.marvel.toolbox;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

@Keep
public class SeparateParam {
    public static transient volatile IpChange $ipChange;

    public String input;
    public String output;
    public int sampleRate = 44100;                  // audio sample rate
    public int channelCount = 2;
    /**
     * Each of these -1 defaults is written as the string "-1". output has no default and is put
     * into the map as whatever the caller set.
     */
    public long limitDurationUs = -1;
    public long startTimeUs = -1;
    public long endTimeUs = -1;

    public SeparateParam(String input) {
        this.input = input;
    }

    public Map<String, String> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map<String, String>) ipChange.ipc$dispatch("toMap.()Ljava/util/Map;", new Object[]{this});
        }
        Map<String, String> map = new HashMap<>();
        map.put("path", input);
        map.put("outputPath", output);
        map.put("audioChannelCount", "" + channelCount);
        map.put("audioSampleRate", "" + sampleRate);
        map.put("limitDurationUs", "" + limitDurationUs);
        map.put("audioStartTime", "" + startTimeUs);
        map.put("audioEndTime", "" + endTimeUs);
        return map;
    }
}
