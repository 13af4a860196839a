/*
 * Bare holder of conversation codes and an ext map in public fields, both null until assigned.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.taobao.message.service.inter.conversation.model.ConversationCode;

import java.util.List;
import java.util.Map;

public class ListConversationByCcodeData {

    public List<ConversationCode>  conversationCodes;

    public Map<String, Object> extInfo;
}
