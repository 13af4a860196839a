/*
 * Maps a Message to a summary string through a single method with no state.
 */
package com.taobao.message.datasdk.kit.provider.ripple;

import com.taobao.message.service.inter.message.model.Message;

public interface MessageSummaryProvider {

    String getMessageSummary(Message message);

}
