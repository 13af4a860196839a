package com.taobao.message.wangxin.controll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The old shop-chat link as the chat page reads it. */
@RunWith(RobolectricTestRunner.class)
public class WangXinNavControlerTest {

    /** A link that carries its target in the query and no extras goes on to the chat with it. */
    @Test
    public void anOldChatLinkWithoutExtrasGoesOnToTheChat() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://im.m.taobao.com/ww/old_chat_offline.htm?from=Page_Detail&targetId=shop42"));

        assertFalse(WangXinNavControler.getWangXinBundle(null, link));
        assertEquals("shop42", ((Map<?, ?>) link.getSerializableExtra("fenLiu")).get("toId"));
        assertEquals("DETAIL", link.getStringExtra("source"));
    }
}
