package com.alibaba.mobileim.wxadpter.util;

import static org.junit.Assert.assertEquals;

import com.alibaba.mobileim.message.WxEnum;
import com.alibaba.mobileim.message.model.MessageItem;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.service.inter.message.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older IM's messages as they are read into the app's own message model. */
@RunWith(RobolectricTestRunner.class)
public class MessageConverterTest {

    @Test
    public void anImageSentAsItsOriginalKeepsTheOriginalResolution() {
        MessageItem item = new MessageItem();
        item.setSubType(1);
        item.setAuthorId("cntaobaoalice");
        item.setTargetId("cntaobaobob");
        item.setDirection(1);
        item.setMillisecondTime(1600000000000L);
        item.setContent("https://img.example/photo.jpg");
        item.setPreviewUrl("https://img.example/photo_thumb.jpg");
        item.setSendImageResolutionType(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);

        Message message = MessageConverter.convertToRippleMessage("cntaobaoalice", item);

        assertEquals(3, ((ImageMsgBody) message.getMsgContent()).getSendImageResolutionType());
    }

    @Test
    public void anImageMessageSentAsItsOriginalIsReadBackAsOriginal() {
        MessageItem item = new MessageItem();
        item.setSubType(1);
        item.setAuthorId("cntaobaoalice");
        item.setTargetId("cntaobaobob");
        item.setDirection(0);
        item.setMillisecondTime(1600000000000L);
        item.setContent("https://img.example/photo.jpg");
        item.setSendImageResolutionType(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);

        MessageItem back = MessageConverter.convertToWxNetMessage(MessageConverter.convertToRippleMessage("cntaobaobob", item));

        assertEquals(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE, back.getSendImageResolutionType());
    }
}
