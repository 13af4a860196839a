// Stand-in for com.taobao.stable.probe.sdk.treelog.element.CombinedElement, a class that the first commit uses and holds in no file of its package, written from its callers: the reports of one element id gathered phase by phase, with the latest phase reached.
package com.taobao.stable.probe.sdk.treelog.element;

import com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.enums.ElementCombinedType;

import java.util.ArrayList;
import java.util.List;

public class CombinedElement {
    public String eID;
    public String rPoint;
    public ElementCombinedType combinedType;
    public MonitorLevelType monitorLevel;
    public boolean ignore;
    public List<BaseElement> elements = new ArrayList<BaseElement>();

    public CombinedElement(BaseElement first) {
        this.eID = first.getID();
        this.rPoint = first.rPoint;
        this.monitorLevel = first.monitorLevel;
        add(first);
    }

    /** Adds the next phase's report; the element is ignored once any of its reports is. */
    public void add(BaseElement element) {
        elements.add(element);
        combinedType = element.eCombinedType;
        ignore = ignore || element.ignore;
    }
}
