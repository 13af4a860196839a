package com.alibaba.mobileim.message.packer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.message.WxEnum;
import com.alibaba.mobileim.message.model.MessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older IM's message packers: a picture sent as the original is marked so in its extension
 * JSON beside the message's own extension info, a big picture is not, a picture without its link
 * is refused, and a text message packs into its body.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgPackersTest {

    private static MessageItem picture(WxEnum.SendImageResolutionType type) {
        MessageItem item = new MessageItem(1L);
        item.setSubType(1);
        item.setContent("https://images.example/p.jpg");
        item.setSendImageResolutionType(type);
        item.getMsgExtInfo().put("from", "chat");
        return item;
    }

    @Test
    public void anOriginalPictureIsMarkedInItsExtensionJson() {
        ImgMsgPacker packer = new ImgMsgPacker();
        JSONObject original = JSON.parseObject(packer.getClientData(picture(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE), 0));
        assertEquals(1, original.getIntValue("YWOriginalImage"));
        assertEquals("chat", original.getString("from"));
        JSONObject big = JSON.parseObject(packer.getClientData(picture(WxEnum.SendImageResolutionType.BIG_IMAGE), 0));
        assertFalse(big.containsKey("YWOriginalImage"));
        assertNotNull(packer.packMessage(picture(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE)));
    }

    @Test
    public void aPictureWithoutItsLinkIsRefusedAndATextPacks() {
        MessageItem noLink = picture(WxEnum.SendImageResolutionType.BIG_IMAGE);
        noLink.setContent("");
        try {
            new ImgMsgPacker().packMessage(noLink);
            fail("a picture message needs its link");
        } catch (IllegalArgumentException expected) {
        }
        MessageItem text = new MessageItem(2L);
        text.setContent("hello");
        byte[] body = new DefaultMsgPacker().packMessage(text);
        assertTrue(new String(body, java.nio.charset.StandardCharsets.UTF_8).contains("hello"));
    }
}
