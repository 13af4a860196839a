/*
 * Adds no methods of its own; it only joins the EventChannelSupport and IdentifierSupport
 * contracts under one type.
 */
package com.taobao.message.service.inter.profile;

import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

public interface ProfileExtService extends EventChannelSupport, IdentifierSupport {

}
