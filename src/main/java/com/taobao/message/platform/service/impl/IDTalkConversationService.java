/*
 * A single-method contract: implementers provide addDTalkListeners, with no arguments.
 */
package com.taobao.message.platform.service.impl;

public  interface IDTalkConversationService {
	void addDTalkListeners();
}
