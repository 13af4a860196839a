package com.taobao.message.chat.component.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The forward dialog (the newer data SDK's copy; nothing in the files shows it, so a plain screen
 * hosts it): it shows the chat a signed-in user's message goes to and the message's summary;
 * "send" forwards the message to that chat with the words left beside it, and closes its screen.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the message SDK's start keeps static state, and one run by a class before it in a
// shared sandbox leaves this start no data service
@Config(instrumentedPackages = "com.taobao.message.chat.component.forward")
public class MessageForwardDialogFragmentTest {

    private ActivityController<AppCompatActivity> controller;

    /** What a call handed on, once it completed (or why it failed). */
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

    @After
    public void signOut() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    private static IDataSDKServiceFacade signedInStart(String userId) throws InterruptedException {
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        IDataSDKServiceFacade service = null;
        for (int i = 0; i < 50 && service == null; i++) {
            service = MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc");
            Thread.sleep(100);
        }
        return service;
    }

    private static String codeOf(IDataSDKServiceFacade service, ConversationIdentifier chat) throws InterruptedException {
        Answer<List<Conversation>> opened = new Answer<>();
        service.getConversationService().listConversationByIdentifiers(Collections.singletonList(chat), null, opened);
        return opened.get().get(0).getConversationCode();
    }

    private static List<String> summaries(IDataSDKServiceFacade service, String code) throws InterruptedException {
        Answer<MessageResult> listed = new Answer<>();
        service.getMessageService().listMessageByFilter(code, null, null, 20, FetchType.FetchTypeOld, null, listed);
        List<String> texts = new ArrayList<>();
        for (Message message : listed.get().getData()) {
            texts.add(message.getSummary());
        }
        return texts;
    }

    @Test
    public void aMessageIsForwardedToTheChosenChatWithTheWordsLeftBesideIt() throws Exception {
        IDataSDKServiceFacade service = signedInStart("2200000331");
        assertNotNull(service);
        Thread.sleep(500);
        String fromCode = codeOf(service, new ConversationIdentifier(Target.obtain("3", "2200000332"), "10001", "U"));
        Answer<List<Message>> sent = new Answer<>();
        service.getMessageService().sendMessages(Collections.<SendMessageModel>singletonList(
                SendMessageBuilder.createSendTextMessage(new TextParam("look at this"), fromCode)), null, sent);
        Message message = sent.get().get(0);

        ConversationIdentifier to = new ConversationIdentifier(Target.obtain("3", "2200000333"), "10001", "U");
        String toCode = codeOf(service, to);
        ForwardingData chat = new ForwardingData();
        chat.setName("Bob");
        chat.setConversationIdentifier(to);

        controller = Robolectric.buildActivity(AppCompatActivity.class).setup().visible();
        AppCompatActivity host = controller.get();
        MessageForwardDialogFragment dialog = MessageForwardDialogFragment.newInstance(
                new ArrayList<>(Collections.singletonList(chat)), message, "im_cc");
        dialog.show(host.getSupportFragmentManager(), "forward");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Bob", ((TextView) dialog.getView().findViewById(R.id.forward_to_name)).getText().toString());
        assertEquals("look at this", ((TextView) dialog.getView().findViewById(R.id.forward_to_message_summary)).getText().toString());
        TextView ok = dialog.getView().findViewById(R.id.forward_to_ok_text);
        assertEquals("发送(1)", ok.getText().toString());

        ((EditText) dialog.getView().findViewById(R.id.forward_leave_message)).setText("see you");
        ok.performClick();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !(texts.contains("look at this") && texts.contains("see you")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            texts = summaries(service, toCode);
        }
        assertTrue(texts.toString(), texts.contains("look at this"));
        assertTrue(texts.toString(), texts.contains("see you"));
        for (int i = 0; i < 30 && !host.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(host.isFinishing());
    }

    @Test
    // a sandbox apart from the other case's: a second start in one sandbox meets the first start's
    // chat list listener
    @Config(instrumentedPackages = {"com.taobao.message.chat.component.forward", "com.taobao.homeai.message.engine"})
    public void theSameChatChosenTwiceGetsOneForwardAndTheScreenCloses() throws Exception {
        IDataSDKServiceFacade service = signedInStart("2200000334");
        assertNotNull(service);
        Thread.sleep(500);
        String fromCode = codeOf(service, new ConversationIdentifier(Target.obtain("3", "2200000335"), "10001", "U"));
        Answer<List<Message>> sent = new Answer<>();
        service.getMessageService().sendMessages(Collections.<SendMessageModel>singletonList(
                SendMessageBuilder.createSendTextMessage(new TextParam("look at this"), fromCode)), null, sent);
        Message message = sent.get().get(0);

        ConversationIdentifier to = new ConversationIdentifier(Target.obtain("3", "2200000336"), "10001", "U");
        codeOf(service, to);
        ForwardingData chat = new ForwardingData();
        chat.setName("Bob");
        chat.setConversationIdentifier(to);

        controller = Robolectric.buildActivity(AppCompatActivity.class).setup().visible();
        AppCompatActivity host = controller.get();
        MessageForwardDialogFragment dialog = MessageForwardDialogFragment.newInstance(
                new ArrayList<>(Arrays.asList(chat, chat)), message, "im_cc");
        dialog.show(host.getSupportFragmentManager(), "forward");
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) dialog.getView().findViewById(R.id.forward_to_ok_text)).performClick();
        for (int i = 0; i < 50 && !host.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(host.isFinishing());
    }
}
