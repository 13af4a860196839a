/*
 * Contract for an incremental sync request: an API name, a begin/end range held as longs, and
 * conversion to a request map.
 */
package com.taobao.message.ripple.base.sync.rebase.network;

import java.util.Map;

/**
 * 增量请求request
 */
public interface ISyncRebaseRequest {
    String getAPI_NAME();
    void setBegin(long begin);
    long getBegin();
    void setEnd(long end);
    long getEnd();
    Map<String, Object> toRequestMap();
}
