// Stand-in for com.taobao.stable.probe.sdk.treelog.element.record.LeafElement, a class that the first commit uses and holds in no file of its package, written from its callers: a report on a part (leaf) of a page's step, alone or as a phase of a combined element.
package com.taobao.stable.probe.sdk.treelog.element.record;

import com.taobao.stable.probe.sdk.treelog.enums.ElementType;
import com.taobao.stable.probe.sdk.treelog.enums.NodeType;

public class LeafElement extends BaseElement {
    public String bPoint;
    public String lPoint;
    public ElementType eType;

    public LeafElement() {
        super(NodeType.Leaf);
    }
}
