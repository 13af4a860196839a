// Stand-in for the network analysis SDK's traffic record (com.taobao.analysis.stat.SingleFlowStatistic): one request's up and down traffic with its module, business, state, protocol, request id, action and url, as the app monitor's dimensions and measures.
package com.taobao.analysis.stat;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class SingleFlowStatistic {
    public static final String MODULE = "networkAnalysis";
    public static final String MONITOR_POINT = "singleFlow";

    private final String refer;
    private final String bizId;
    private final boolean isBackground;
    private final String protocol;
    private final String reqId;
    private final String action;
    private final String url;
    private final long upFlow;
    private final long downFlow;

    public SingleFlowStatistic(String refer, String bizId, boolean isBackground, String protocol, String reqId,
                               String action, String url, long upFlow, long downFlow) {
        this.refer = refer;
        this.bizId = bizId;
        this.isBackground = isBackground;
        this.protocol = protocol;
        this.reqId = reqId;
        this.action = action;
        this.url = url;
        this.upFlow = upFlow;
        this.downFlow = downFlow;
    }

    public DimensionValueSet getDimensions() {
        return DimensionValueSet.create()
                .setValue("refer", refer)
                .setValue("bizId", bizId)
                .setValue("isBg", String.valueOf(isBackground))
                .setValue("protocol", protocol)
                .setValue("reqId", reqId)
                .setValue("action", action)
                .setValue("url", url);
    }

    public MeasureValueSet getMeasures() {
        return MeasureValueSet.create().setValue("upstream", upFlow).setValue("downstream", downFlow);
    }
}
