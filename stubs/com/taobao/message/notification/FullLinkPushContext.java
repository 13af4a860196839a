// Stand-in for com.taobao.message.notification.FullLinkPushContext, a class that the first commit uses and holds in no file of its package, written from its callers: What a notification carries for the message full-link trace: its extra info, the messages it shows and the calling context.
package com.taobao.message.notification;

import com.taobao.message.service.inter.message.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a notification carries for the message full-link trace: its extra info, the messages it
 * shows and the calling context.
 */
public class FullLinkPushContext {
    public Map<String, Object> extInfo;
    public Map<String, Object> callContext;
    public List<Message> messages;

    public FullLinkPushContext(Map<String, Object> extInfo, Map<String, Object> callContext, List<Message> messages) {
        this.extInfo = extInfo != null ? extInfo : new HashMap<String, Object>();
        this.callContext = callContext;
        this.messages = messages;
    }
}
