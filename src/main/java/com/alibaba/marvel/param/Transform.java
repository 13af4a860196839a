/*
 * Writes position, scale and rotation as decimal strings under xOffset, yOffset, scale and rotate;
 * the defaults give 0.5, 0.5, 1.0 and 0.0. It is not an IParam, so it cannot be added through
 * addExtra.
 */
package com.alibaba.marvel.param;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

@Keep
public class Transform {
    public static transient volatile IpChange $ipChange;

    public double xPos = 0.5;
    public double yPos = 0.5;
    public double scale = 1.0;
    public double rotate = 0.0;

    public void toMap(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("toMap.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        map.put("xOffset", Double.toString(xPos));
        map.put("yOffset", Double.toString(yPos));
        map.put("scale", Double.toString(scale));
        map.put("rotate", Double.toString(rotate));
    }
}
