/*
 * Writes a point's two coordinates into a string map under PosX and PosY as decimal strings; a
 * fresh Position yields PosX=0.5 and PosY=0.5.
 */
package com.alibaba.marvel.param;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

@Keep
public class Position {
    public static transient volatile IpChange $ipChange;

    public double xPos = 0.5;
    public double yPos = 0.5;

    public void toMap(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("toMap.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        map.put("PosX", Double.toString(xPos));
        map.put("PosY", Double.toString(yPos));
    }
}
