/*
 * Minimal V2 request contract: set the sync index, name the API and build the request map.
 */
package com.taobao.message.ripple.base.sync.rebase.network.v2;

import java.util.Map;

/**
 * 提供基础接口
 */

public interface ISyncRebaseRequestV2 {
    void setIndex(long index);
    String getAPI_NAME();
    Map<String,Object> toRequestMap();
}
