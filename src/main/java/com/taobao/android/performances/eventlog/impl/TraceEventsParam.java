/*
 * Maps the "data" array of a batch upload to a list of TraceEventParam items, which
 * TraceLogJSBridge.traceLogs iterates one by one.
 */
package com.taobao.android.performances.eventlog.impl;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class TraceEventsParam {

    @JSONField(name = "data")
    private List<TraceEventParam> data;

    public List<TraceEventParam> getData() {
        return data;
    }

    public void setData(List<TraceEventParam> data) {
        this.data = data;
    }
}
