/*
 * Hooks run around a database save of messages, one before and one after. Each takes the list and
 * an extra-parameter map and returns a list.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/**
 *消息保存数据库扩展
 */
public interface MessageSaveDBOpenPointProvider {
    List<Message> beforeSaveDB(List<Message> messages, Map<String, Object> extraParam);
    List<Message> afterSaveDB(List<Message> messages, Map<String, Object> extraParam);
}
