package com.taobao.message.platform.service.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WKConversationConverterTest {

    private com.alibaba.wukong.im.Conversation created;

    private com.alibaba.wukong.im.Conversation chatWith(String peer) {
        created = null;
        WKConversationConverter.target2Conversation(Target.obtain("-2", peer), 7L, new RequestCallback() {
            @Override
            public void onSuccess(Object... args) {
                created = (com.alibaba.wukong.im.Conversation) args[0];
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
            }
        });
        assertNotNull(created);
        return created;
    }

    private static <T> Callback<T> ignore() {
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }

    @Test
    public void aDingTalkChatBecomesAPlatformConversationWithItsPinAndMuteRules() {
        IMEngine.launch(RuntimeEnvironment.getApplication());
        com.alibaba.wukong.im.Conversation wk = chatWith("1001");

        Conversation plain = WKConversationConverter.wkConversation2Conversation(wk, true);
        assertEquals("1001", plain.getConversationIdentifier().getTarget().getTargetId());
        assertEquals("U", plain.getConversationIdentifier().getEntityType());
        assertEquals("im_dingtalk", plain.getIdentifierType());
        assertEquals(wk.conversationId(), plain.getConvCode().getCode());
        assertEquals(0, plain.getRemindType());
        assertEquals(0, plain.getPosition());
        // no message yet: sorted by its last change
        assertEquals(wk.getLastModify(), plain.getModifyTime());

        wk.stayOnTop(true, WKConversationConverterTest.<Long>ignore());
        wk.updateNotification(false, WKConversationConverterTest.<Void>ignore());
        Conversation pinnedMuted = WKConversationConverter.wkConversation2Conversation(wk, true);
        assertEquals(1, pinnedMuted.getPosition());
        assertEquals(1, pinnedMuted.getRemindType());
        assertEquals(1, pinnedMuted.getConvContent().getUnReadDisplayType());

        // the same peer is the same chat
        assertEquals(wk.conversationId(), chatWith("1001").conversationId());
    }
}
