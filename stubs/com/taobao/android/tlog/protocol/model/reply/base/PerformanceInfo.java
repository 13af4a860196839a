// Stand-in for com.taobao.android.tlog.protocol.model.reply.base.PerformanceInfo, a class that the first commit uses and holds in no file of its package, written from its callers: the timings a reply reports, handed on in the reply's data.
package com.taobao.android.tlog.protocol.model.reply.base;

import java.util.Map;

public class PerformanceInfo {
    public Map<String, String> value;
}
