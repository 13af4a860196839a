/*
 * Deprecated hook that receives a message before it is saved to the database and returns a
 * message.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.message.model.Message;

/**
 * 消息数据库保存
 */
@Deprecated
public interface MessageBeforeSaveDBOpenProvider {
    Message prepareMessage(Message message);
}
