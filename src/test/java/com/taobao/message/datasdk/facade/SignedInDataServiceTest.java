package com.taobao.message.datasdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.login4android.Login;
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
import org.robolectric.RuntimeEnvironment;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.message.init.provider.DefaultMonitorProvider;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.MonitorProvider;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.message_open_api.adapter.OpenAPI4Weex;
import com.taobao.weex.WXSDKInstance;
import android.app.Activity;
import org.robolectric.Robolectric;
import com.taobao.message.message_open_api.constant.Commands;
import com.taobao.message.chat.config.usersetting.UserSettingSwitch;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.CallManager;
import com.taobao.message.message_open_api.core.CallRequest;
import com.taobao.message.message_open_api.core.IObserver;
import jsmodel.bean.group.JSGroupMember;
import jsmodel.bean.group.JSGroup;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.event.Event;
import jsmodel.bean.SubscribeEvent;
import jsmodel.bean.conversation.JSConversation;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxGroupMemberService;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The IM start of a signed-in user, as the launch job runs it, hands out each channel's data
 * services (MsgSdkAPI.getDataService) over the channel's data SDK: a chat with a user is made,
 * messages sent to it are stored and read back, and the conversation list holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInDataServiceTest {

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
        // signed out again, as a logout leaves the IM SDK (SdkInitializer.logout)
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    // a user of its own: the IM start keeps, per process, whom it has started for (another test's
    // user is not started again)
    private static IDataSDKServiceFacade signedInStart(String userId) throws InterruptedException {
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        // the IM start waits a second after the launch; the channels' data SDKs start on a pool thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        IDataSDKServiceFacade service = null;
        for (int i = 0; i < 50 && service == null; i++) {
            service = MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc");
            Thread.sleep(100);
        }
        return service;
    }

    @Test
    public void aSignedInUserSendsTwoMessagesAndReadsThemBackInTheConversation() throws Exception {
        IDataSDKServiceFacade service = signedInStart("2200000029");
        assertNotNull(service);
        Thread.sleep(500);

        Answer<List<Conversation>> opened = new Answer<>();
        service.getConversationService().listConversationByIdentifiers(Collections.singletonList(
                new ConversationIdentifier(Target.obtain("3", "2200000001"), "11001", "U")), null, opened);
        List<Conversation> conversations = opened.get();
        assertEquals(1, conversations.size());
        String code = conversations.get(0).getConversationCode();
        assertNotNull(code);

        for (String text : Arrays.asList("hello", "are you there?")) {
            Answer<List<Message>> sent = new Answer<>();
            service.getMessageService().sendMessages(Collections.<SendMessageModel>singletonList(
                    SendMessageBuilder.createSendTextMessage(new TextParam(text), code)), null, sent);
            assertEquals(1, sent.get().size());
        }

        Answer<MessageResult> listed = new Answer<>();
        service.getMessageService().listMessageByFilter(code, null, null, 20, FetchType.FetchTypeOld, null, listed);
        List<String> texts = new ArrayList<>();
        for (Message message : listed.get().getData()) {
            texts.add(message.getSummary());
            assertEquals("2200000029", message.getSender().getTargetId());
        }
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("hello", "are you there?")));

        Answer<List<Conversation>> all = new Answer<>();
        service.getConversationService().listAllConversation(null, all);
        List<String> codes = new ArrayList<>();
        for (Conversation conversation : all.get()) {
            codes.add(conversation.getConversationCode());
        }
        assertTrue(codes.contains(code));
    }

    /** RxService hands out the group member service: it answers the stored members of a group that hold a role. */
    @Test
    public void theGroupMemberServiceAnswersAGroupsMembersOfARole() throws Exception {
        IDataSDKServiceFacade service = signedInStart("2200000030");
        assertNotNull(service);
        Thread.sleep(500);
        List<GroupMember> members = new ArrayList<>();
        String[][] rows = {{"2200000031", "2"}, {"2200000032", "3"}, {"2200000033", "3"}};
        for (String[] row : rows) {
            GroupMember member = new GroupMember();
            member.setAccountType("3");
            member.setTargetId(row[0]);
            member.setGroupRole(row[1]);
            Map<String, Object> ext = new HashMap<>();
            ext.put("groupId", "9001");
            member.setExtInfo(ext);
            members.add(member);
        }
        service.getGroupMemberService().saveGroupMembersToLocal(members);

        RxGroupMemberService groupMembers = RxService.get(RxGroupMemberService.class, TaoIdentifierProvider.getIdentifier("2200000030"), "im_cc");
        List<List<GroupMember>> answers = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        groupMembers.listGroupMemberWithGroupRole(Target.obtain("-1", "9001"), "2").subscribe(answers::add, e -> errors.add(e.toString()));
        for (int i = 0; i < 50 && answers.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(Collections.emptyList(), errors);
        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).size());
        assertEquals("2200000031", answers.get(0).get(0).getTargetId());
    }

    /** A JS call for a group's members (the open API): the stored members asked for, merged; a group not stored answers an error. */
    @Test
    public void theOpenApiAnswersAGroupsMembers() throws Exception {
        IDataSDKServiceFacade service = signedInStart("2200000034");
        assertNotNull(service);
        Thread.sleep(500);
        GroupMember member = new GroupMember();
        member.setAccountType("3");
        member.setTargetId("2200000035");
        member.setDisplayName("Ann");
        Map<String, Object> ext = new HashMap<>();
        ext.put("groupId", "9002");
        member.setExtInfo(ext);
        service.getGroupMemberService().saveGroupMembersToLocal(Collections.singletonList(member));

        String common = "\"dataSource\":\"im_cc\",\"fetchStrategy\":\"force_local\",\"identifier\":\""
                + TaoIdentifierProvider.getIdentifier("2200000034") + "\",\"target\":{\"targetType\":\"-1\",\"targetId\":\"9002\"}";
        List<String> errors = new ArrayList<>();
        List<JSGroupMember> members = call(Commands.DataCommands.GroupCommands.GET_GROUPMEMBER_WITH_TARGETS,
                "{" + common + ",\"userTargetList\":[{\"targetType\":\"3\",\"targetId\":\"2200000035\"}]}", errors);
        assertEquals(Collections.emptyList(), errors);
        assertEquals(1, members.size());
        assertEquals("2200000035", members.get(0).target.targetId);

        call(Commands.DataCommands.GroupCommands.GET_GROUP_ALL_MEMBER, "{" + common + ",\"limit\":5}", errors);
        assertEquals(1, errors.size());
    }

    /** A page's user-settings write (the open API) keeps each switch, as text, in the signed-in user's settings; an empty one answers an error and writes nothing. */
    @Test
    public void theOpenApiWritesTheUsersSettingSwitches() throws Exception {
        assertNotNull(signedInStart("2200000038"));
        List<String> errors = new ArrayList<>();
        call(Commands.ToolCommands.USER_SETTING_WRITE, "{\"statusSwitch\":{\"assistant\":true,\"bubble\":0}}", errors);
        assertEquals(Collections.emptyList(), errors);
        assertEquals("true", UserSettingSwitch.read("assistant", null));
        assertEquals("0", UserSettingSwitch.read("bubble", null));

        call(Commands.ToolCommands.USER_SETTING_WRITE, "{\"statusSwitch\":{}}", errors);
        assertEquals(1, errors.size());
        assertNull(UserSettingSwitch.read("other", null));
    }

    private static <T> T call(String api, String data, List<String> errors) throws InterruptedException {
        CallRequest request = new CallRequest();
        request.api = api;
        request.data = JSONObject.parseObject(data);
        List<T> answers = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        CallManager.getInstance().call(null, request, new IObserver<T>() {
            @Override
            public void onNext(T answer) {
                answers.add(answer);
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
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    /** A page subscribed through the open API to the conversation updates hears of a message sent in a chat. */
    @Test
    public void aSubscribedPageHearsOfTheConversationASentMessageUpdates() throws Exception {
        IDataSDKServiceFacade service = signedInStart("2200000036");
        assertNotNull(service);
        Thread.sleep(500);
        Answer<List<Conversation>> opened = new Answer<>();
        service.getConversationService().listConversationByIdentifiers(Collections.singletonList(
                new ConversationIdentifier(Target.obtain("3", "2200000037"), "11001", "U")), null, opened);
        String code = opened.get().get(0).getConversationCode();

        CallRequest request = new CallRequest();
        request.api = Commands.DataCommands.ConversationCommands.SUBSCRIBE;
        request.data = JSONObject.parseObject("{\"dataSource\":\"im_cc\",\"key\":\"event.data.conversation.update\"}");
        request.data.put("identifier", TaoIdentifierProvider.getIdentifier("2200000036"));
        List<SubscribeEvent<List<JSConversation>>> events = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        CallManager.getInstance().call(null, request, new IObserver<SubscribeEvent<List<JSConversation>>>() {
            @Override
            public void onNext(SubscribeEvent<List<JSConversation>> event) {
                events.add(event);
            }

            @Override
            public void onError(CallException e) {
                errors.add(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
        Answer<List<Message>> sent = new Answer<>();
        service.getMessageService().sendMessages(Collections.<SendMessageModel>singletonList(
                SendMessageBuilder.createSendTextMessage(new TextParam("hi"), code)), null, sent);
        sent.get();
        for (int i = 0; i < 30 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(Collections.emptyList(), errors);
        assertTrue(events.size() > 0);
        assertEquals("event.data.conversation.update", events.get(0).type);
        assertEquals(code, events.get(0).content.get(0).ccode.getCode());

        // the page lists the conversation by its target
        List<JSConversation> listed = call(Commands.DataCommands.ConversationCommands.LIST_CONVERSATION_BY_TARGETS,
                "{\"dataSource\":\"im_cc\",\"identifier\":\"" + TaoIdentifierProvider.getIdentifier("2200000036") + "\",\"conversationIdentifiers\":"
                        + "[{\"bizType\":11001,\"cvsType\":1,\"entityType\":\"U\",\"target\":{\"targetType\":\"3\",\"targetId\":\"2200000037\"}}]}", errors);
        assertEquals(Collections.emptyList(), errors);
        assertEquals(code, listed.get(0).ccode.getCode());
    }

    /** A page subscribed to group updates gets the updated groups the group service tells of, as JS groups. */
    @Test
    public void aSubscribedPageHearsOfAnUpdatedGroup() throws Exception {
        assertNotNull(signedInStart("2200000038"));
        String identifier = TaoIdentifierProvider.getIdentifier("2200000038");
        CallRequest request = new CallRequest();
        request.api = Commands.DataCommands.GroupCommands.SUBSCRIBE;
        request.data = JSONObject.parseObject("{\"dataSource\":\"im_cc\",\"key\":\"event.data.group.update\"}");
        request.data.put("identifier", identifier);
        List<SubscribeEvent<List>> events = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        CallManager.getInstance().call(null, request, new IObserver<SubscribeEvent<List>>() {
            @Override
            public void onNext(SubscribeEvent<List> event) {
                events.add(event);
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
        Group group = new Group();
        group.setTargetId("9004");
        group.setDisplayName("neighbours");
        group.setModifyTime(1L);
        group.setServerTime(1L);
        // what the group SDK posts once a group was updated (UpdateGroup)
        GlobalContainer.getInstance().get(DataSDKService.class, identifier, "im_cc").getGroupService()
                .postEvent(Event.obtain("group_update_event_type", null, Collections.singletonList(group)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), errors);
        assertEquals(1, events.size());
        assertEquals("event.data.group.update", events.get(0).type);
        assertEquals("neighbours", ((JSGroup) events.get(0).content.get(0)).name);
    }

    /** A Weex page's group subscription (the open API) ends when that page closes, also after another page closed first. */
    @Test
    public void aWeexPagesSubscriptionEndsWhenItsOwnPageClosesAfterAnother() throws Exception {
        assertNotNull(signedInStart("2200000142"));
        String identifier = TaoIdentifierProvider.getIdentifier("2200000142");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenAPI4Weex page = new OpenAPI4Weex();
        page.mWXSDKInstance = new WXSDKInstance(activity);
        OpenAPI4Weex other = new OpenAPI4Weex();
        other.mWXSDKInstance = new WXSDKInstance(activity);
        Map<String, Object> params = new HashMap<>();
        params.put("data", JSONObject.parseObject("{\"dataSource\":\"im_cc\",\"key\":\"event.data.group.update\",\"identifier\":\"" + identifier + "\"}"));
        List<Object> answers = new ArrayList<>();
        page.call(Commands.DataCommands.GroupCommands.SUBSCRIBE, params, answers::add);
        shadowOf(Looper.getMainLooper()).idle();

        other.onActivityDestroy();
        page.onActivityDestroy();
        Group group = new Group();
        group.setTargetId("9005");
        group.setModifyTime(1L);
        group.setServerTime(1L);
        GlobalContainer.getInstance().get(DataSDKService.class, identifier, "im_cc").getGroupService()
                .postEvent(Event.obtain("group_update_event_type", null, Collections.singletonList(group)));
        shadowOf(Looper.getMainLooper()).idle();
        // the page's callback ended when the page closed and heard nothing after
        assertEquals(1, answers.size());
        assertEquals("complete", ((Map<?, ?>) answers.get(0)).get("type"));
    }

    @Test
    public void theAccsChannelsConnectedInfoReachesTheReceiverTheImStartRegistered() throws Exception {
        assertNotNull(signedInStart("2200000041"));
        boolean registered = false;
        for (android.content.BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.taobao.accs.intent.action.CONNECTINFO"))) {
            registered |= receiver instanceof com.taobao.message.init.accs.AccsConnectBroadcastReceiver;
        }
        assertTrue(registered);
        final List<String> counted = new ArrayList<>();
        MonitorProvider before = ConfigManager.getInstance().getMonitorAdapter();
        ConfigManager.getInstance().setMonitorAdapter(new DefaultMonitorProvider() {
            @Override
            public void commitCount(String module, String monitorPoint, double value) {
                counted.add(module + "/" + monitorPoint);
            }
        });
        try {
            TaoBaseService.ConnectInfo down = new TaoBaseService.ConnectInfo();
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent("com.taobao.accs.intent.action.CONNECTINFO").putExtra("connect_info", down));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(counted.isEmpty());

            TaoBaseService.ConnectInfo up = new TaoBaseService.ConnectInfo();
            up.connected = true;
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent("com.taobao.accs.intent.action.CONNECTINFO").putExtra("connect_info", up));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(counted.contains("DataSDK/accs_connected"));
        } finally {
            ConfigManager.getInstance().setMonitorAdapter(before);
        }
    }
}
