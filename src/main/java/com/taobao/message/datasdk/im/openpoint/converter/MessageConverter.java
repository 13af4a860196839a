/*
 * Copies a hook-side MPMessageSendData into the MessageSendData type used by the send open point,
 * field by field, and always returns a new object.
 */
package com.taobao.message.datasdk.im.openpoint.converter;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.im.openpoint.router.MPMessageSendData;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSendOpenPointProvider;

/**
 * Define some converter about message
 */
public class MessageConverter {

    @NonNull
    public static MessageSendOpenPointProvider.MessageSendData newMessageSendData(MPMessageSendData messageSendData) {
        MessageSendOpenPointProvider.MessageSendData sendData = new MessageSendOpenPointProvider.MessageSendData();
        // The message is copied as a reference, so both objects share one Message, and later
        // changes such as setMsgData in SendMessageDefaultRouter show through both.
        sendData.message = messageSendData.message;
        sendData.progress = messageSendData.progress;
        sendData.sendStatus = messageSendData.sendStatus;
        return sendData;
    }
}
