package com.taobao.message.datasdk.ripple.openpoint;

import android.support.annotation.NonNull;

import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/**
 * Hooks around sending a message. Each one receives a non-null message list and an optional ext
 * map, and returns a message list.
 */
public interface ICustomSendMessage {
    /**
     * 处理生成的消息
     *发送消息时预处理过滤的结果入参
     * @param messageList
     * @param ext
     */

    List<Message> prepareMsg( @NonNull List<Message> messageList,  Map<String,Object> ext);
    /**
     *  在消息存入本地数据库之前的回调
     * @param messageList
     * @param ext
     */
    List<Message> beforeSaveToLocalDB(@NonNull List<Message> messageList, Map<String,Object> ext);

    /**
     *  在消息发送到远端之前的回调
     * @param messageList
     * @param ext
     */
    List<Message> beforeSendRemote(@NonNull List<Message> messageList, Map<String,Object> ext);

    /**
     *  在消息发送成功后的回调,用来更新本地数据
     * @param messageList
     * @param ext
     */
    List<Message> beforeUpdateRemoteData(@NonNull List<Message> messageList, Map<String,Object> ext);

}
