/*
 * Pairs a node with position and sequence counters and forwards each tick's time to that node.
 * node must be set before tick, and the counters are not read in this class.
 */
package com.taobao.taopai.scene;

import com.android.alibaba.ip.runtime.IpChange;

public class NodeTicker {
    public static transient volatile IpChange $ipChange;

    public Node node;
    public int position;
    public int sequence;

    public void tick(float t) {
        IpChange $ipChange = NodeTicker.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(F)V", new Object[]{this, Float.valueOf(t)});
        } else {
            node.setTime(t);
        }
    }
}
