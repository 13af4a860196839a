// Stand-in for com.taobao.stable.probe.sdk.treelog.element.record.BaseElement, a class that the first commit uses and holds in no file of its package, written from its callers: one report to the stability probe's tree log: the node it belongs to, its element id, phase, level, time and recorded values.
package com.taobao.stable.probe.sdk.treelog.element.record;

import com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType;
import com.taobao.stable.probe.sdk.treelog.enums.ElementCombinedType;
import com.taobao.stable.probe.sdk.treelog.enums.NodeType;

import java.util.HashMap;
import java.util.Map;

public class BaseElement {
    public NodeType nodeType;
    public String rPoint;
    public String rSubPoint = "";
    public String eID;
    public ElementCombinedType eCombinedType;
    public MonitorLevelType monitorLevel;
    public boolean ignore;
    public long eTime = System.currentTimeMillis();
    public Map<String, Object> record = new HashMap<String, Object>();

    public BaseElement() {
    }

    public BaseElement(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    public String getID() {
        return eID;
    }
}
