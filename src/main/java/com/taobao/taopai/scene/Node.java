/*
 * Base scene node holding a kind, an id, a position, a rotation and a time window. setTime marks
 * the node active when the time falls inside that window, and subclasses extend it to drive their
 * content.
 */
package com.taobao.taopai.scene;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Node implements Serializable
{
    public static transient volatile IpChange $ipChange;

    public static final Node[] EMPTY_ARRAY = new Node[0];

    /**
     * With the default infinite bounds, every finite time makes the node active. active stays
     * false until the first setTime.
     */
    public float in = Float.NEGATIVE_INFINITY;
    public float out = Float.POSITIVE_INFINITY;

    public final NodeKind kind;

    public String id;
    // true while the current time lies in [in, out)
    public boolean active;
    public float x;
    public float y;
    public float rotation;

    public Node(NodeKind kind) {
        this.kind = kind;
    }

    public void setTime(float t) {
        IpChange $ipChange = Node.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setTime.(F)V", new Object[]{this, Float.valueOf(t)});
        } else {
            active = in <= t && t < out;
        }
    }

    /**
     * The integer coordinates are widened and stored in the float fields.
     */
    public void setPosition(int x, int y) {
        IpChange $ipChange = Node.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setPosition.(II)V", new Object[]{this, Integer.valueOf(x), Integer.valueOf(y)});
        } else {
            this.x = x;
            this.y = y;
        }
    }
}
