/*
 * Lets a business answer display questions for the message flow: whether read status is shown or
 * corrected, whether audio plays automatically, and whether a text message can be quoted or its
 * quote clicked.
 */
package com.taobao.message.ui.messageflow.view.extend.helper;

import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.service.inter.message.model.Message;

public interface IMessageViewConfigService {

    boolean enableReadStatus(int position,Message msg);

    boolean enableReadStatusCorrection(String conversationId);

    boolean enableAudioAutoPlay();

    /**
     * 引用信息是否能够被引用
     * */
    boolean isCanQuote(long targetId,Message message,TextMsgBody msgBody);

    /**
     * 展示引用信息的时候是否可以点击
     * */
    boolean isEnableQuote(long targetId,Message message,TextMsgBody msgBody);


}
