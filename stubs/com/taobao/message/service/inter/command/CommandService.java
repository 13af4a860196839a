// Stand-in for com.taobao.message.service.inter.command.CommandService: the message SDK's older command service of one account on one channel (its implementation: CommandServiceImpl)
package com.taobao.message.service.inter.command;

import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

/**
 * Hands the commands that arrive for one account (CommandConstant.Event) to its listeners.
 */
public interface CommandService extends EventChannelSupport, IdentifierSupport {
}
