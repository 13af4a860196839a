package com.taobao.message.datasdk.adapter;

import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;
import com.taobao.message.service.inter.tool.support.InitializeSupport;

/**
 *
 * 与profile相关的业务需要确定profile相关的触发接口。
 *
 */
public interface ISyncProfileAdapter extends EventChannelSupport, IdentifierSupport, InitializeSupport {

}
