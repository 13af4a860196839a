package com.taobao.message.chat.precompile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.login4android.Login;
import com.taobao.message.chatbiz.feature.set.CCGroupFeatureSet;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.groupchat.component.quoteinput.TextQuoteMenuPlugin;
import com.taobao.message.groupchat.groupbroad.VipTipsClickFeature;
import com.taobao.message.groupchat.interactive.InteractiveService;
import com.taobao.message.groupchat.interactive.LikeAndCommMsgHelper;
import com.taobao.message.groupchat.interactive.LikeClickFeature;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgLocate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The IM start of a signed-in user runs the group chat register: its menu plug-in is in the class
 * pool and its features are found by name; the like feature's tip click clears the first-like tip
 * on the stored message, found again by its code; the group chat module's like provider sends a
 * like as a like message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageGroupChatExportCRegisterTest {

    private static class Answer<T> implements DataCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T data;
        String error;

        @Override
        public void onData(T data) {
            this.data = data;
        }

        @Override
        public void onComplete() {
            done.countDown();
        }

        @Override
        public void onError(String code, String msg, Object extra) {
            error = code + " " + msg;
            done.countDown();
        }

        T get() throws InterruptedException {
            for (int i = 0; i < 100 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(100, TimeUnit.MILLISECONDS);
            }
            assertNull(error);
            return data;
        }

        String failure() throws InterruptedException {
            for (int i = 0; i < 100 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(100, TimeUnit.MILLISECONDS);
            }
            return error;
        }
    }

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    private static Message stored(IDataSDKServiceFacade service, Message message) throws InterruptedException {
        MsgLocate locate = new MsgLocate();
        locate.setCode(message.getCode());
        locate.setCid(message.getConversationCode());
        Answer<List<Message>> found = new Answer<>();
        service.getMessageService().listMessageByMessageCode(Collections.singletonList(locate), null, found);
        assertEquals(1, found.get().size());
        return found.get().get(0);
    }

    @Test
    public void theSignedInStartRegistersTheGroupChatAndTheLikeTipClickClearsTheTip() throws Exception {
        String userId = "2200000081";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        IDataSDKServiceFacade service = null;
        for (int i = 0; i < 50 && service == null; i++) {
            service = MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc");
            Thread.sleep(100);
        }
        assertNotNull(service);

        assertEquals(TextQuoteMenuPlugin.class, ClassPool.instance().get(TextQuoteMenuPlugin.NAME));
        assertTrue(ComponentExtensionManager.instance().getExtension(CCGroupFeatureSet.NAME) instanceof CCGroupFeatureSet);
        assertTrue(ComponentExtensionManager.instance().getExtension(VipTipsClickFeature.NAME) instanceof VipTipsClickFeature);
        LikeClickFeature like = (LikeClickFeature) ComponentExtensionManager.instance().getExtension(LikeClickFeature.NAME);
        assertNotNull(like);

        Answer<List<Conversation>> opened = new Answer<>();
        service.getConversationService().listConversationByIdentifiers(Collections.singletonList(
                new ConversationIdentifier(Target.obtain("3", "2200000004"), "10001", "U")), null, opened);
        String code = opened.get().get(0).getConversationCode();
        Answer<List<Message>> sent = new Answer<>();
        service.getMessageService().sendMessages(Collections.<SendMessageModel>singletonList(
                SendMessageBuilder.createSendTextMessage(new TextParam("like me"), code)), null, sent);
        Message message = sent.get().get(0);

        // the first like's tip is shown on the message
        MessageUpdateData tip = new MessageUpdateData();
        tip.setCode(message.getCode());
        tip.setConversationCode(code);
        Map<String, Object> ext = new HashMap<>();
        ext.put("KEY_SHOW_FIRST_LIKE_TIPS", true);
        tip.setUpdateValue("ext", ext);
        Answer<List<MessageUpdateData>> updated = new Answer<>();
        service.getMessageService().updateMessage(Collections.singletonList(tip), null, updated);
        updated.get();
        Message shown = stored(service, message);
        assertEquals(Boolean.TRUE, shown.getExt().get("KEY_SHOW_FIRST_LIKE_TIPS"));

        // a click on the tip clears it on the stored message
        MessageVO row = new MessageVO();
        row.originMessage = shown;
        BubbleEvent<MessageVO> click = new BubbleEvent<>("EVENT_MESSAGE_STAR_COMM_STAR_CLICK_TIPS_CANCLE");
        click.object = row;
        assertTrue(like.handleEvent(click));
        Message cleared = null;
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            cleared = stored(service, message);
            if (Boolean.FALSE.equals(cleared.getExt().get("KEY_SHOW_FIRST_LIKE_TIPS"))) {
                break;
            }
        }
        assertEquals(Boolean.FALSE, cleared.getExt().get("KEY_SHOW_FIRST_LIKE_TIPS"));
        assertEquals(Boolean.TRUE, cleared.getExt().get("KEY_SHOW_FIRST_LIKE_TIPS_HAS_CLICKED"));

        // the group chat module's like provider: a like is a like message in the conversation,
        // naming the liked message; the like counts are asked of the server (not reachable here)
        Answer<List<Message>> liked = new Answer<>();
        InteractiveService.getInstance().like(message.getCode(), JSON.toJSONString(LikeAndCommMsgHelper.buildMsgLikeBody(
                userId, "tester", "", "", "101", "tester", message)), code, "G", null, "10001", liked);
        Message likeMessage = liked.get().get(0);
        assertEquals(56001, likeMessage.getMsgType());
        assertEquals(message.getCode().getMessageId(),
                ((Map) likeMessage.getOriginalData().get("ext")).get("srcMsgId"));
        Answer<Map<String, Map<String, String>>> counts = new Answer<>();
        InteractiveService.getInstance().pullRemoteLikesAndComms(new HashMap<String, Object>(),
                new ConversationIdentifier(Target.obtain("3", "2200000004"), "10001", "U"), Collections.singletonList(message), counts);
        assertNotNull(counts.failure());
    }
}
