package com.taobao.message.service.inter.conversation.model;

/**
 * A conversation as the message SDK's older services list it.
 */
public class Conversation {
}
