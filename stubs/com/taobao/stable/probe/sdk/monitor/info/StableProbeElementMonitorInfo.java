// Stand-in for com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo, a class that the first commit uses and holds in no file of its package, written from its callers: a probe report on one combined or lone element.
package com.taobao.stable.probe.sdk.monitor.info;

import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;

public class StableProbeElementMonitorInfo extends StableProbeMonitorInfo {
    public CombinedElement combinedElement;
    public IndependentElement independentElement;

    public StableProbeElementMonitorInfo(CombinedElement combinedElement) {
        this.combinedElement = combinedElement;
    }

    public StableProbeElementMonitorInfo(IndependentElement independentElement) {
        this.independentElement = independentElement;
    }
}
