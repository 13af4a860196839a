package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.Login;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.IChatInputView;
import com.taobao.message.ui.chatinput.view.icon.ToolButton;
import com.taobao.message.ui.chatinput.view.widget.ClipboardEditText;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.text.Text;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.weex.CompatWXInteractHeaderModule;
import com.taobao.message.weex.WXInteractCommonModule;
import com.taobao.message.weex.WXInteractHeaderModule;
import com.taobao.weex.WXSDKInstance;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.message_open_api.constant.Commands;
import com.taobao.message.message_open_api.core.CallManager;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.CallRequest;
import com.taobao.message.message_open_api.core.IObserver;
import jsmodel.bean.message.JSMessage;
import jsmodel.bean.SubscribeEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The IM pages of a signed-in user, after the launch job's IM start: a one-to-one chat (im_cc,
 * biz type 10001) opened from its link shows the conversation's messages in its message flow,
 * and its input; what the user sends through that input is in the conversation when the chat is
 * opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInMessagePagesTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    /** What a data service call handed on, once it completed. */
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
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** Runs the main looper until the page shows what is looked for (the page parses its link on pool threads). */
    private static <T extends View> List<T> await(Activity page, Class<T> type) throws InterruptedException {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            found = find(page.getWindow().getDecorView(), type, new ArrayList<>());
        }
        return found;
    }

    private static ChatActivity openChat(String link) throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(from).toUri(link));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();
    }

    // a user of its own: the IM start keeps, per process, whom it has started for (another test's
    // user is not started again)
    private static void signedInStart(String userId) throws InterruptedException {
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        // the IM start waits a second after the launch; the data SDKs start on a pool thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
    }

    /** The texts of the chat's rows, once it shows this many. */
    private static List<String> rowTexts(ChatActivity chat, int count) throws InterruptedException {
        List<RecyclerView> lists = await(chat, RecyclerView.class);
        assertEquals(1, lists.size());
        for (int i = 0; i < 50 && lists.get(0).getChildCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(count, lists.get(0).getChildCount());
        List<String> texts = new ArrayList<>();
        MessageFlowWithInputOpenComponent flow = (MessageFlowWithInputOpenComponent) chat.getDynamicContainer()
                .getComponentFromMemory(MessageFlowWithInputOpenComponent.NAME);
        for (MessageVO row : flow.getMessageFlowOpenComponent().getMessageVOList()) {
            texts.add(((Text) row.content).text);
        }
        return texts;
    }

    @Test
    public void aSignedInUserOpensAChatFromItsLinkAndSeesItsMessagesAndInput() throws Exception {
        signedInStart("2200000019");

        // two messages already in the conversation, sent through the channel's data service
        IDataSDKServiceFacade service = MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier("2200000019"), "im_cc");
        Answer<List<Conversation>> opened = new Answer<>();
        service.getConversationService().listConversationByIdentifiers(Collections.singletonList(
                new ConversationIdentifier(Target.obtain("3", "2200000001"), "10001", "U")), null, opened);
        String code = opened.get().get(0).getConversationCode();
        for (String text : Arrays.asList("hello", "are you there?")) {
            Answer<List<Message>> sent = new Answer<>();
            service.getMessageService().sendMessages(Collections.<SendMessageModel>singletonList(
                    SendMessageBuilder.createSendTextMessage(new TextParam(text), code)), null, sent);
            sent.get();
        }

        ChatActivity chat = openChat("http://tb.cn/n/im/chat?targetType=3&targetId=2200000001&bizType=10001&entityType=U");

        assertTrue(!chat.isFinishing());
        List<EditText> inputs = await(chat, EditText.class);
        assertEquals(1, inputs.size());
        assertTrue(inputs.get(0).isShown());
        // the message flow shows the conversation's two messages, read through the page's own model
        assertEquals(Arrays.asList("hello", "are you there?"), rowTexts(chat, 2));
    }

    @Test
    public void whatAUserSendsThroughTheChatsInputIsInTheConversationWhenTheChatOpensAgain() throws Exception {
        signedInStart("2200000020");
        String link = "http://tb.cn/n/im/chat?targetType=3&targetId=2200000002&bizType=10001&entityType=U";
        ChatActivity chat = openChat(link);

        List<ClipboardEditText> inputs = await(chat, ClipboardEditText.class);
        assertEquals(1, inputs.size());
        for (String text : Arrays.asList("hi", "see you at eight")) {
            // typing shows the send button in place of the "+" (the chat's presenter swaps them)
            inputs.get(0).setText(text);
            ToolButton send = null;
            for (ToolButton button : find(chat.getWindow().getDecorView(), ToolButton.class, new ArrayList<>())) {
                if ("send".equals(button.getActionName())) {
                    send = button;
                }
            }
            assertNotNull(send);
            assertTrue(send.performClick());
            // sent: the input is empty again
            assertEquals("", inputs.get(0).getText().toString());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        chat.finish();

        ChatActivity again = openChat(link);
        assertEquals(Arrays.asList("hi", "see you at eight"), rowTexts(again, 2));

        // the page's open API reaches the same input: a text set through it is typed there
        CallRequest request = new CallRequest();
        request.api = Commands.ComponentCommands.InputCommands.SET_INPUT_TEXT;
        request.data = new JSONObject();
        request.data.put("text", "one more");
        CallManager.getInstance().call(again, request, null);
        ClipboardEditText input = await(again, ClipboardEditText.class).get(0);
        for (int i = 0; i < 20 && input.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("one more", input.getText().toString());
    }

    private static boolean shows(View view, String text) {
        for (TextView textView : find(view, TextView.class, new ArrayList<>())) {
            if (text.equals(textView.getText().toString()) && textView.isShown()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aWeexPageInTheChatSetsTheChatsTitleItemsAndBackground() throws Exception {
        signedInStart("2200000021");
        ChatActivity chat = openChat("http://tb.cn/n/im/chat?targetType=3&targetId=2200000003&bizType=10001&entityType=U");
        await(chat, EditText.class);
        // a Weex page shown in the chat: its modules reach the chat's container through the page
        WXSDKInstance weex = new WXSDKInstance(chat);

        WXInteractHeaderModule header = new WXInteractHeaderModule();
        header.mWXSDKInstance = weex;
        Map<String, Object> attr = new HashMap<>();
        attr.put("viewType", "text");
        attr.put("viewValue", "Weex title");
        Map<String, Object> title = new HashMap<>();
        title.put("attr", attr);
        header.setTitle(title);
        CompatWXInteractHeaderModule compat = new CompatWXInteractHeaderModule();
        compat.mWXSDKInstance = weex;
        Map<String, Object> right = new HashMap<>();
        right.put("text", "Go");
        compat.setRightItem(right);
        WXInteractCommonModule common = new WXInteractCommonModule();
        common.mWXSDKInstance = weex;
        common.setBackgroundColor("#FF336699");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        View page = chat.getWindow().getDecorView();
        assertTrue(shows(page, "Weex title"));
        assertTrue(shows(page, "Go"));
        boolean coloured = false;
        for (View view : find(page, View.class, new ArrayList<>())) {
            coloured |= view.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) view.getBackground()).getColor() == 0xFF336699;
        }
        assertTrue(coloured);
    }

    @Test
    public void thePagesOpenApiListsAConversationsMessagesOfAType() throws Exception {
        signedInStart("2200000022");
        String identifier = TaoIdentifierProvider.getIdentifier("2200000022");
        IDataSDKServiceFacade service = MsgSdkAPI.getInstance().getDataService(identifier, "im_cc");
        Answer<List<Conversation>> opened = new Answer<>();
        service.getConversationService().listConversationByIdentifiers(Collections.singletonList(
                new ConversationIdentifier(Target.obtain("3", "2200000004"), "10001", "U")), null, opened);
        String code = opened.get().get(0).getConversationCode();
        int type = 0;
        for (String text : Arrays.asList("first", "second")) {
            Answer<List<Message>> sent = new Answer<>();
            service.getMessageService().sendMessages(Collections.<SendMessageModel>singletonList(
                    SendMessageBuilder.createSendTextMessage(new TextParam(text), code)), null, sent);
            type = sent.get().get(0).getMsgType();
        }

        CallRequest request = new CallRequest();
        request.api = Commands.DataCommands.MessageCommands.GET_MESSAGE_LIST_WITH_TYPE;
        request.data = JSONObject.parseObject("{\"dataSource\":\"im_cc\",\"type\":" + type
                + ",\"conversationIdentifier\":{\"bizType\":10001,\"cvsType\":1,\"entityType\":\"U\","
                + "\"target\":{\"targetType\":\"3\",\"targetId\":\"2200000004\"}}}");
        request.data.put("identifier", identifier);
        List<JSMessage> listed = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        CallManager.getInstance().call(null, request, new IObserver<List<JSMessage>>() {
            @Override
            public void onNext(List<JSMessage> messages) {
                // the data SDK answers with the stored messages, then again once its view stubs saw them
                listed.clear();
                listed.addAll(messages);
            }

            @Override
            public void onError(CallException e) {
                errors.add(e.toString());
                done.countDown();
            }

            @Override
            public void onComplete() {
                done.countDown();
            }
        });
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Collections.emptyList(), errors);
        assertEquals(2, listed.size());
        for (JSMessage message : listed) {
            assertEquals(type, message.msgType);
            assertEquals("2200000004", message.convTarget.targetId);
        }
    }

    private static final String CHAT = "{\"bizType\":10001,\"cvsType\":1,\"entityType\":\"U\","
            + "\"target\":{\"targetType\":\"3\",\"targetId\":\"2200000005\"}}";

    /** Calls the page's open API and answers what it handed on last, or its error. */
    private static Object openApi(String api, String identifier, String json) throws InterruptedException {
        CallRequest request = new CallRequest();
        request.api = api;
        request.data = JSONObject.parseObject(json);
        request.data.put("identifier", identifier);
        request.data.put("dataSource", "im_cc");
        Object[] answer = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        CallManager.getInstance().call(null, request, new IObserver<Object>() {
            @Override
            public void onNext(Object data) {
                answer[0] = data;
            }

            @Override
            public void onError(CallException e) {
                answer[0] = e.errCode + " " + e.errMsg;
                done.countDown();
            }

            @Override
            public void onComplete() {
                done.countDown();
            }
        });
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(100, TimeUnit.MILLISECONDS);
        }
        return answer[0];
    }

    @Test
    public void thePagesOpenApiRefusesADeleteWithoutAMessageId() throws Exception {
        signedInStart("2200000023");
        String identifier = TaoIdentifierProvider.getIdentifier("2200000023");
        IDataSDKServiceFacade service = MsgSdkAPI.getInstance().getDataService(identifier, "im_cc");
        Answer<List<Conversation>> opened = new Answer<>();
        service.getConversationService().listConversationByIdentifiers(Collections.singletonList(
                new ConversationIdentifier(Target.obtain("3", "2200000005"), "10001", "U")), null, opened);
        String code = opened.get().get(0).getConversationCode();
        int type = 0;
        for (String text : Arrays.asList("one", "two")) {
            Answer<List<Message>> sent = new Answer<>();
            service.getMessageService().sendMessages(Collections.<SendMessageModel>singletonList(
                    SendMessageBuilder.createSendTextMessage(new TextParam(text), code)), null, sent);
            type = sent.get().get(0).getMsgType();
        }
        String list = "{\"type\":" + type + ",\"conversationIdentifier\":" + CHAT + "}";
        List<JSMessage> listed = (List<JSMessage>) openApi(Commands.DataCommands.MessageCommands.GET_MESSAGE_LIST_WITH_TYPE, identifier, list);
        assertEquals(2, listed.size());

        // a delete needs the message's id
        assertEquals("-1 param error", openApi(Commands.DataCommands.MessageCommands.DELETE_MESSAGE_WITH_ID, identifier, "{}"));
    }

    @Test
    public void thePagesOpenApiListsOnlyMessagesOfTheTypeAskedWithoutAConversation() throws Exception {
        signedInStart("2200000143");
        String identifier = TaoIdentifierProvider.getIdentifier("2200000143");
        IDataSDKServiceFacade service = MsgSdkAPI.getInstance().getDataService(identifier, "im_cc");
        Answer<List<Conversation>> opened = new Answer<>();
        service.getConversationService().listConversationByIdentifiers(Collections.singletonList(
                new ConversationIdentifier(Target.obtain("3", "2200000144"), "10001", "U")), null, opened);
        Answer<List<Message>> sent = new Answer<>();
        service.getMessageService().sendMessages(Collections.<SendMessageModel>singletonList(
                SendMessageBuilder.createSendTextMessage(new TextParam("a text"), opened.get().get(0).getConversationCode())), null, sent);
        int type = sent.get().get(0).getMsgType();

        // another type asked for, with no conversation: the text is not listed
        List<JSMessage> listed = (List<JSMessage>) openApi(Commands.DataCommands.MessageCommands.GET_MESSAGE_LIST_WITH_TYPE, identifier, "{\"type\":" + (type + 1) + "}");
        assertEquals(Collections.emptyList(), listed);
    }

    /** Calls the chat page's open API, gathering what it answers. */
    private static <T> List<T> callOn(ChatActivity chat, String api, String data, List<String> errors) {
        CallRequest request = new CallRequest();
        request.api = api;
        request.data = JSONObject.parseObject(data);
        List<T> answers = new ArrayList<>();
        CallManager.getInstance().call(chat, request, new IObserver<T>() {
            @Override
            public void onNext(T answer) {
                answers.add(answer);
            }

            @Override
            public void onError(CallException e) {
                errors.add(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
        return answers;
    }

    @Test
    public void aPageInTheChatHearsTheFlowsTouchAndShowsAMemoryMessage() throws Exception {
        signedInStart("2200000023");
        ChatActivity chat = openChat("http://tb.cn/n/im/chat?targetType=3&targetId=2200000005&bizType=10001&entityType=U");
        RecyclerView list = await(chat, RecyclerView.class).get(0);
        List<String> errors = new ArrayList<>();
        // the container's and the message flow's subscriptions hear the flow's own events
        List<SubscribeEvent<Object>> heard = callOn(chat, Commands.ComponentCommands.ContainerCommands.SUBSCRIBE,
                "{\"key\":\"EVENT_MESSAGE_FLOW_TOUCH\"}", errors);
        List<SubscribeEvent<Object>> heardByFlow = callOn(chat, Commands.ComponentCommands.MsgFlowCommands.SUBSCRIBE,
                "{\"key\":\"EVENT_MESSAGE_FLOW_TOUCH\"}", errors);
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), errors);
        assertEquals(1, heard.size());
        assertEquals("EVENT_MESSAGE_FLOW_TOUCH", heard.get(0).type);
        assertTrue(((Map<?, ?>) heard.get(0).content).containsKey("event"));
        assertEquals(1, heardByFlow.size());

        // a message kept in memory only: shown in the flow, not sent
        List<Boolean> shown = callOn(chat, Commands.ComponentCommands.MsgFlowCommands.SEND_MEMORY_MESSAGE,
                "{\"messages\":[{\"msgType\":101,\"sender\":{\"targetType\":\"3\",\"targetId\":\"2200000023\"},\"originalData\":\"{\\\"text\\\":\\\"a note\\\"}\"}],\"conversationIdentifier\":"
                        + "{\"bizType\":10001,\"cvsType\":1,\"entityType\":\"U\",\"target\":{\"targetType\":\"3\",\"targetId\":\"2200000005\"}}}", errors);
        for (int i = 0; i < 20 && shown.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(Collections.emptyList(), errors);
        assertEquals(Collections.singletonList(true), shown);
        MessageFlowWithInputOpenComponent flow = (MessageFlowWithInputOpenComponent) chat.getDynamicContainer()
                .getComponentFromMemory(MessageFlowWithInputOpenComponent.NAME);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 20 && !texts.contains("a note"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            texts.clear();
            for (MessageVO row : flow.getMessageFlowOpenComponent().getMessageVOList()) {
                if (row.content instanceof Text) {
                    texts.add(((Text) row.content).text);
                }
            }
        }
        assertTrue(texts.toString(), texts.contains("a note"));
    }

    @Test
    public void aPageAddsAToolToTheChatsPanelBeforeThePanelWasOpened() throws Exception {
        signedInStart("2200000331");
        ChatActivity chat = openChat("http://tb.cn/n/im/chat?targetType=3&targetId=2200000332&bizType=10001&entityType=U");
        await(chat, EditText.class);
        List<String> errors = new ArrayList<>();
        CallRequest request = new CallRequest();
        request.api = Commands.ComponentCommands.InputCommands.ADD_CHAT_INPUT_TOOL;
        request.data = new JSONObject();
        request.data.put("chatInputItem", new ChatInputItemVO(ChatInputItemVO.TYPE_ICON, "album", IChatInputView.ChatInputPosition.PANEL));
        CallManager.getInstance().call(chat, request, new IObserver<Object>() {
            @Override
            public void onNext(Object answer) {
            }

            @Override
            public void onError(CallException e) {
                errors.add(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), errors);
    }
}
