package com.taobao.message.biz.openpointimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taobao.message.extmodel.message.msgbody.ShareGoodsMsgBody;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.service.inter.message.model.Message;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageSearchMigrateTest {

    private static Message message(int type, com.taobao.message.service.inter.message.model.BaseMsgBody body) {
        Message message = new Message();
        message.setMsgType(type);
        message.setMsgContent(body);
        return message;
    }

    @Test
    public void migrateFillsTheColumnsTheSearchesQuery() {
        TextMsgBody text = new TextMsgBody();
        text.setText("see https://example.com/a");
        TextMsgBody plain = new TextMsgBody();
        plain.setText("hello");
        ShareGoodsMsgBody goods = new ShareGoodsMsgBody();
        goods.setTitle("blue chair");

        List<Message> out = new DefaultMessageSearchMigrateOpenPointProvider("id", "im_cc")
                .migrate(Arrays.asList(message(101, text), message(101, plain), message(111, goods)));

        assertEquals("see https://example.com/a", out.get(0).getSearchText());
        assertEquals("[Link]", out.get(0).getSearchTag());
        assertEquals("hello", out.get(1).getSearchText());
        assertNull(out.get(1).getSearchTag());
        assertEquals("blue chair", out.get(2).getSearchText());
        assertEquals("[Goods]", out.get(2).getSearchTag());
    }
}
