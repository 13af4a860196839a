/*
 * An event service type that only inherits event channel support.
 */
package com.taobao.message.biz;

import com.taobao.message.service.inter.tool.support.EventChannelSupport;

public interface BcEventService extends EventChannelSupport {
}
