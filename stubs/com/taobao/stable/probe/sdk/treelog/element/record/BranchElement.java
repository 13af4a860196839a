// Stand-in for com.taobao.stable.probe.sdk.treelog.element.record.BranchElement, a class that the first commit uses and holds in no file of its package, written from its callers: a report on a step (branch) of a page, alone or as a phase of a combined element.
package com.taobao.stable.probe.sdk.treelog.element.record;

import com.taobao.stable.probe.sdk.treelog.enums.ElementType;
import com.taobao.stable.probe.sdk.treelog.enums.NodeType;

public class BranchElement extends BaseElement {
    public String bPoint;
    public ElementType eType;

    public BranchElement() {
        super(NodeType.Branch);
    }
}
