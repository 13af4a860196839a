// Stand-in for com.taobao.stable.probe.sdk.treelog.element.record.RootElement, a class that the first commit uses and holds in no file of its package, written from its callers: a page event reported to the tree log, whose phase follows from its lifecycle type; repeate keeps the page's node after it ends.
package com.taobao.stable.probe.sdk.treelog.element.record;

import com.taobao.stable.probe.sdk.treelog.enums.LifecycleType;
import com.taobao.stable.probe.sdk.treelog.enums.NodeType;

public class RootElement extends BaseElement {
    public LifecycleType lifecycleType;
    public boolean repeate;

    public RootElement() {
        super(NodeType.Root);
    }
}
