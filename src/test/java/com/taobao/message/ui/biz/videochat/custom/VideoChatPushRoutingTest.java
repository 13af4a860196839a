package com.taobao.message.ui.biz.videochat.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.AccountProvider;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.ui.biz.videochat.vchat.model.VideoChatPushParam;
import com.taobao.message.ui.biz.videochat.vchat.presenter.IVideoChatPushHandler;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VideoChatMessage;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Arriving messages reach the push handler only as call pushes (type 109, custom type 101/102). */
@RunWith(RobolectricTestRunner.class)
public class VideoChatPushRoutingTest {

    private final List<VideoChatPushParam> pushes = new ArrayList<>();
    private final List<UserContext> contexts = new ArrayList<>();

    private Message customMessage(String internal) {
        Map<String, Object> data = new HashMap<>();
        data.put("internal", internal);
        Message message = new Message("ccode-1", Target.obtain("3", "cntaobaoalice"), 1000L, "", data);
        message.setMsgType(109);
        message.setReceiver(Target.obtain("3", "cntaobaobob"));
        return message;
    }

    private VideoChatCustomManager managerFor(String identifier) {
        AccountContainer.getInstance().putAccount(identifier, new AccountProvider("bob", 42L, 0, "cntaobao"));
        VideoChatCustomManager manager = VideoChatCustomManager.getInstance();
        manager.registerVideoChatPushHandler(new IVideoChatPushHandler() {
            @Override
            public void handleVideoChatPushMessage(VideoChatPushParam param, UserContext userContext) {
                pushes.add(param);
                contexts.add(userContext);
            }

            @Override
            public VideoChatMessage getVideoChatMsgCache() {
                return null;
            }

            @Override
            public void clearVideoChatMsgCache() {
            }

            @Override
            public void showQuickReplyView(String userId, VideoChatMessage videoChatMessage) {
            }

            @Override
            public void hideQuickReplyView(String userId) {
            }
        });
        return manager;
    }

    @Test
    public void aVideoCallPushReachesTheHandlerWithItsBodyAndEnvelope() {
        managerFor("u1").handleVideoChatPushMsg(Collections.singletonList(customMessage(
                "{\"customType\":13001,\"senderId\":\"cntaobaoalice\",\"roomId\":\"room-7\",\"nick\":\"alice\",\"title\":\"t\"}")),
                "u1", "im_bc");

        assertEquals(1, pushes.size());
        VideoChatPushParam param = pushes.get(0);
        assertEquals(13001, param.getCustomType());
        assertEquals("room-7", param.getRoomId());
        assertEquals("cntaobaoalice", param.getSenderLongNick());
        assertEquals("alice", param.getNick());
        assertEquals("cntaobaobob", param.getReceiverTargetId());
        assertEquals("ccode-1", param.getConvCCode());
        assertEquals("cntaobaobob", contexts.get(0).getLongNick());
        assertEquals("u1", contexts.get(0).getIdentifier());
    }

    @Test
    public void otherMessagesAreSkippedAndTheCallAfterThemStillArrives() {
        Message text = customMessage("{}");
        text.setMsgType(101);
        VideoChatCustomManager manager = managerFor("u2");
        // A red-package hint (custom type 100) is no call; neither is a text message.
        manager.handleVideoChatPushMsg(Collections.singletonList(customMessage("{\"customType\":30001}")), "u2", "im_bc");
        assertTrue(pushes.isEmpty());
        manager.handleVideoChatPushMsg(Arrays.asList(text, customMessage("{\"customType\":14001}")), "u2", "im_bc");

        assertEquals(1, pushes.size());
        assertEquals(14001, pushes.get(0).getCustomType());
    }
}
