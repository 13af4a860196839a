package com.alibaba.mobileim.conversation.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetrctlist;
import com.alibaba.mobileim.channel.itf.mimsc.RctMsg;
import com.alibaba.mobileim.conversation.base.IRecentConversation;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.utils.Base64Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The older IM's recent conversation list, as the server's answer is read back from its bytes:
 * subscription accounts are skipped, a group id is renamed, the top and deleted flags and the
 * unread count are kept, and the last message is read from its JSON; an answer with an error code
 * ends in the callback's error.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentConversationListTest {

    private static RctMsg entry(String userId, int opflag, String msg) {
        RctMsg rct = new RctMsg();
        rct.setUserId(Base64Util.fetchEcodeLongUserId(userId));
        rct.setMsgcount(3);
        rct.setTime(100);
        rct.setMsgtime(200);
        rct.setOpflag(opflag);
        rct.setOptime(50);
        rct.setMsg(msg);
        rct.setExtra(Collections.singletonMap("k", "v"));
        return rct;
    }

    private static final class Answer implements IWxCallback {
        Object[] success;
        int errorCode;

        @Override
        public void onSuccess(Object... result) {
            success = result;
        }

        @Override
        public void onError(int code, String info) {
            errorCode = code;
        }

        @Override
        public void onProgress(int progress) {
        }
    }

    private static ImRspGetrctlist overTheWire(int retcode, ArrayList<RctMsg> list) {
        ImRspGetrctlist sent = new ImRspGetrctlist();
        sent.setRetcode(retcode);
        sent.setVersion(9);
        sent.setRctlist(list);
        ImRspGetrctlist read = new ImRspGetrctlist();
        assertEquals(0, read.unpackData(sent.packData()));
        return read;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theListIsReadBackWithItsFlagsAndLastMessage() {
        JSONObject last = new JSONObject();
        last.put("fromid", Base64Util.fetchEcodeLongUserId("cntaobaoalice"));
        last.put("uuid", 7);
        last.put("time", 200);
        last.put("content", "hi");
        ArrayList<RctMsg> list = new ArrayList<>();
        list.add(entry("cntaobaoalice", 2, last.toJSONString()));
        list.add(entry("chntribe123", 1, ""));
        list.add(entry("cnsubmsgnews", 0, ""));

        Answer answer = new Answer();
        new LatestConversationCallback("cntaobaobob", answer).onSuccess(overTheWire(0, list));

        List<IRecentConversation> conversations = (List<IRecentConversation>) answer.success[0];
        assertEquals(9L, answer.success[1]);
        assertEquals(2, conversations.size());
        IRecentConversation alice = conversations.get(0);
        assertTrue(alice.isTop());
        assertFalse(alice.isTribe());
        assertEquals(3, alice.getUnreadCount());
        assertEquals(200L, alice.getLatestMsgTime());
        IMsg msg = alice.getLatestMsg();
        assertEquals("hi", msg.getContent());
        assertEquals(IMsg.MSG_DIRECTION_RECEIVE, msg.getDirection());
        assertEquals("v", msg.getMsgExtInfo().get("k"));
        IRecentConversation group = conversations.get(1);
        assertTrue(group.isTribe());
        assertEquals("tribe123", group.getLongContactId());
        assertFalse(group.isTop());
        assertTrue(group.isDeleted());
    }

    @Test
    public void anAnswerWithAnErrorCodeEndsInTheError() {
        Answer answer = new Answer();
        new LatestConversationCallback("cntaobaobob", answer).onSuccess(overTheWire(4, new ArrayList<RctMsg>()));
        assertEquals(255, answer.errorCode);
        assertEquals(null, answer.success);
    }
}
