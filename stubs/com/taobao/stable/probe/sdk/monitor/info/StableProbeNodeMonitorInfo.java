// Stand-in for com.taobao.stable.probe.sdk.monitor.info.StableProbeNodeMonitorInfo, a class that the first commit uses and holds in no file of its package, written from its callers: a probe report on a node, with the page's root node.
package com.taobao.stable.probe.sdk.monitor.info;

import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;

public class StableProbeNodeMonitorInfo extends StableProbeMonitorInfo {
    public NodeElement nodeElement;
    public RootNode rootNode;

    public StableProbeNodeMonitorInfo(NodeElement nodeElement) {
        this.nodeElement = nodeElement;
    }

    public StableProbeNodeMonitorInfo rootNode(RootNode rootNode) {
        this.rootNode = rootNode;
        return this;
    }
}
