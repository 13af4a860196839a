/*
 * Packs an input path and a rate into a new HashMap on each call, as the request
 * ToolBox.generateAudioWaveform hands to native code.
 */
package com.alibaba.marvel.toolbox;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class AudioWaveformParam {
    public static transient volatile IpChange $ipChange;

    public String input;
    public float rate = 20;

    public AudioWaveformParam(String input) {
        this.input = input;
    }

    public Map<String, String> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map<String, String>) ipChange.ipc$dispatch("toMap.()Ljava/util/Map;", new Object[]{this});
        }
        Map<String, String> map = new HashMap<>();
        map.put("path", input);
        // String concatenation formats the float, so the default 20 becomes "20.0".
        map.put("audioSampleRate", "" + rate);
        return map;
    }
}
