package com.taobao.message.chat.precompile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.Login;
import com.taobao.message.activity.ChatActivity;
import com.taobao.message.chat.api.component.messageflow.BaseMenuPluginContract;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.time.TimeMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.delete.DeteleMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.report.ReportMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.revoke.RevokeMenuPlugin;
import com.taobao.message.chat.message.text.menu.TextCopyMenuPlugin;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.groupchat.component.quoteinput.TextQuoteMenuPlugin;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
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
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The message menu's plug-ins, as a chat page's container finds them by name (the chat export
 * services, bound by that name): each offers its item for the messages it applies to, and its
 * item's click does its work on the message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMenuPluginsTest {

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
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
        RUNNING.clear();
    }

    /**
     * The host binds the service the manifest declares for the name (Robolectric runs no service
     * on bindService by itself, so the test hands it the declared service's binder, as Android would).
     */
    private static final List<Service> RUNNING = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private static void hostBinds(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(name).setPackage(app.getPackageName());
        ResolveInfo declared = app.getPackageManager().resolveService(bind, 0);
        assertNotNull(name, declared);
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(declared.serviceInfo.name);
        // the binder holds its service weakly: the test holds it, as the system holds a bound service
        Service running = Robolectric.buildService(service, bind).create().get();
        RUNNING.add(running);
        IBinder binder = running.onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, service), binder);
    }

    private static IComponentized plugin(ChatActivity chat, String name) throws Exception {
        hostBinds(name);
        for (int i = 0; i < 100 && chat.getDynamicContainer() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        AtomicReference<Object> found = new AtomicReference<>();
        chat.getDynamicContainer().getComponent(name).subscribe(found::set, found::set);
        for (int i = 0; i < 100 && found.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(found.get()), found.get() instanceof IComponentized);
        // assembled under the chat component, as the chat's layer assembles the menu's plug-ins
        ((MessageFlowWithInputOpenComponent) chat.getDynamicContainer().getComponentFromMemory(MessageFlowWithInputOpenComponent.NAME))
                .assembleComponent((IComponentized) found.get(), new BaseMenuPluginContract.BaseMenuPluginProps());
        return (IComponentized) found.get();
    }

    private static BubbleEvent<MessageVO> click(int itemId, Message message) {
        MessageVO messageVO = new MessageVO();
        messageVO.originMessage = message;
        messageVO.msgType = message.getMsgType();
        BubbleEvent<MessageVO> click = new BubbleEvent<>(AbsMessageMenuPlugin.EVENT_MENUITEM_CLICK);
        click.object = messageVO;
        click.intArg0 = itemId;
        return click;
    }

    private static List<Message> messages(IDataSDKServiceFacade service, String code) throws InterruptedException {
        Answer<MessageResult> listed = new Answer<>();
        service.getMessageService().listMessageByFilter(code, null, null, 20, FetchType.FetchTypeOld, null, listed);
        return new ArrayList<>(listed.get().getData());
    }

    private static boolean holds(List<Message> messages, Message message) {
        for (Message each : messages) {
            if (each.getCode().getClientId().equals(message.getCode().getClientId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theMenuPluginsAreFoundByNameAndCopyAndDeleteAMessage() throws Exception {
        String userId = "2200000071";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        IDataSDKServiceFacade service = null;
        for (int i = 0; i < 50 && service == null; i++) {
            service = MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc");
            Thread.sleep(100);
        }
        Answer<List<Conversation>> opened = new Answer<>();
        service.getConversationService().listConversationByIdentifiers(Collections.singletonList(
                new ConversationIdentifier(Target.obtain("3", "2200000003"), "10001", "U")), null, opened);
        String code = opened.get().get(0).getConversationCode();
        Answer<List<Message>> sent = new Answer<>();
        service.getMessageService().sendMessages(Collections.<SendMessageModel>singletonList(
                SendMessageBuilder.createSendTextMessage(new TextParam("copy and delete me"), code)), null, sent);
        sent.get();
        Message message = messages(service, code).get(0);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(from).toUri("http://tb.cn/n/im/chat?targetType=3&targetId=2200000003&bizType=10001&entityType=U"));
        Intent intent = shadowOf(from).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();

        // the group chat's own plug-in comes from the group chat's export service
        assertTrue(plugin(chat, TextQuoteMenuPlugin.NAME) instanceof TextQuoteMenuPlugin);

        TextCopyMenuPlugin copy = (TextCopyMenuPlugin) plugin(chat, TextCopyMenuPlugin.NAME);
        assertTrue(copy.check(message));
        assertEquals(MessageMenuItem.MENU_COPY, copy.onBind(message).itemId);
        assertTrue(copy.handleEvent(click(MessageMenuItem.MENU_COPY, message)));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy and delete me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the time item follows the page's message flow: the flow shows the times, so "hide time",
        // whose click hides them, and the item turns to "show time"
        TimeMenuPlugin time = (TimeMenuPlugin) plugin(chat, TimeMenuPlugin.NAME);
        assertTrue(time.isEnabled());
        assertEquals(MessageMenuItem.MENU_HIDE_MESSAGE_TIME, time.onBind(message).itemId);
        assertTrue(time.handleEvent(click(MessageMenuItem.MENU_HIDE_MESSAGE_TIME, message)));
        assertEquals(MessageMenuItem.MENU_SHOW_MESSAGE_TIME, time.onBind(message).itemId);

        // the chat's own row of the sent message (the data SDK's message, as the flow shows it)
        List<MessageVO> rows = ((MessageFlowWithInputOpenComponent) chat.getDynamicContainer()
                .getComponentFromMemory(MessageFlowWithInputOpenComponent.NAME)).getMessageFlowOpenComponent().getMessageVOList();
        for (int i = 0; i < 50 && rows.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rows = ((MessageFlowWithInputOpenComponent) chat.getDynamicContainer()
                    .getComponentFromMemory(MessageFlowWithInputOpenComponent.NAME)).getMessageFlowOpenComponent().getMessageVOList();
        }
        MessageVO row = rows.get(rows.size() - 1);
        // withdraw: one's own message once it is sent, not while it is sending
        RevokeMenuPlugin revoke = (RevokeMenuPlugin) plugin(chat, RevokeMenuPlugin.NAME);
        assertTrue(revoke.check(row) && revoke.check(message));
        row.sendStatus = MessageVO.SEND_STATUS_SENDING;
        assertFalse(revoke.check(row));
        row.sendStatus = MessageVO.SEND_STATUS_SUCCESS;
        // report: not one's own message; a received one's click opens the report page for its sender
        ReportMenuPlugin report = (ReportMenuPlugin) plugin(chat, ReportMenuPlugin.NAME);
        assertFalse(report.check(row));
        row.headType = MessageVO.HEAD_TYPE_LEFT;
        assertTrue(report.check(row));
        assertEquals(MessageMenuItem.MENU_REPORT, report.onBind(message).itemId);
        BubbleEvent<MessageVO> reportClick = new BubbleEvent<>(AbsMessageMenuPlugin.EVENT_MENUITEM_CLICK);
        reportClick.object = row;
        reportClick.intArg0 = MessageMenuItem.MENU_REPORT;
        AtomicReference<Intent> reported = new AtomicReference<>();
        Nav.registerPreprocessor(intent1 -> {
            reported.compareAndSet(null, intent1);
            return true;
        });
        assertTrue(report.handleEvent(reportClick));
        assertEquals(userId, reported.get().getData().getQueryParameter("targetId"));

        DeteleMenuPlugin delete = (DeteleMenuPlugin) plugin(chat, DeteleMenuPlugin.NAME);
        assertEquals(MessageMenuItem.MENU_DELETE_MESSAGE, delete.onBind(message).itemId);
        // another item's click is not the delete plug-in's
        assertFalse(delete.handleEvent(click(MessageMenuItem.MENU_COPY, message)));
        assertTrue(holds(messages(service, code), message));
        assertTrue(delete.handleEvent(click(MessageMenuItem.MENU_DELETE_MESSAGE, message)));
        boolean kept = true;
        for (int i = 0; i < 20 && kept; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            kept = holds(messages(service, code), message);
        }
        assertFalse(kept);
    }
}
