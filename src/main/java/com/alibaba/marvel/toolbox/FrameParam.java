/*
 * Describes a frame request by path, image size, time window and frame rate. Each call to toMap
 * turns it into a fresh string map, which ToolBox passes to native code for video or project
 * frames.
 */
package com.alibaba.marvel.toolbox;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

@Keep
public class FrameParam {
    public static transient volatile IpChange $ipChange;

    public String path;
    public int imgWidth = 180;
    public int imgHeight = 320;
    public long startTimeUs = 0L;
    /**
     * With the defaults, the map carries startTimeUs "0" and stopTimeUs "9223372036854775807".
     */
    public long stopTimeUs = Long.MAX_VALUE;
    public float fps = 1f;

    public FrameParam(String path) {
        this.path = path;
    }

    public Map<String, String> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map<String, String>) ipChange.ipc$dispatch("toMap.()Ljava/util/Map;", new Object[]{this});
        }
        Map<String, String> map = new HashMap<>();
        map.put("path", path);
        map.put("imgWidth", "" + imgWidth);
        map.put("imgHeight", "" + imgHeight);
        map.put("startTimeUs", "" + startTimeUs);
        map.put("stopTimeUs", "" + stopTimeUs);
        map.put("fps", "" + fps);
        return map;
    }
}
