// Stand-in for com.taobao.stable.probe.sdk.treelog.element.IndependentElement, a class that the first commit uses and holds in no file of its package, written from its callers: a single report that stands alone, under its element id.
package com.taobao.stable.probe.sdk.treelog.element;

import com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;

public class IndependentElement {
    public String eID;
    public BaseElement element;
    public MonitorLevelType monitorLevel;
    public boolean ignore;

    public IndependentElement(BaseElement element) {
        this.element = element;
        this.eID = element.getID();
        this.monitorLevel = element.monitorLevel;
        this.ignore = element.ignore;
    }
}
