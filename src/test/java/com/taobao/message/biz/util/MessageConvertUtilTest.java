package com.taobao.message.biz.util;

import static org.junit.Assert.assertEquals;

import com.alibaba.mobileim.wxadpter.util.MessageUtil;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sent wangxin message's id becomes the three-part id that the adapter reads back. */
@RunWith(RobolectricTestRunner.class)
public class MessageConvertUtilTest {

    @Test
    public void convertedIdIsReadBackByTheAdapterAndConvertedOnlyOnce() {
        Message message = new Message(Target.obtain("3", "peer"));
        message.setConversationIdentifier(ConversationIdentifier.obtain(Target.obtain("3", "cntaobaopeer"), "U"));
        message.setSender(Target.obtain("3", "me"));
        message.setMsgCode(new MsgCode("123456", "client-1"));

        MessageConvertUtil.convertMessageId(message);
        MessageConvertUtil.convertMessageId(message);

        assertEquals("123456#cntaobaopeer#me", message.getMsgCode().getMessageId());
        assertEquals(123456L, MessageUtil.getRealMsgIdFromMsgCode(message.getMsgCode()));
        assertEquals("cntaobaopeer", MessageUtil.getConversationIdFromMsgCode(message.getMsgCode()));
    }
}
