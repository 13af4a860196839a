package com.taobao.homeai.message.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.homeai.message.engine.extension.uiadapter.IHomeChatLayer;
import com.taobao.homeai.message.engine.extension.uiadapter.IHomeOfficialChatLayer;
import com.taobao.message.adapter.relation.sync.ImbaRelationInitAdapterImpl;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.AccountProvider;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.adapter.sync.ImbaConversationInitAdapterImpl;
import com.taobao.message.biz.contacts.ContactsService;
import com.taobao.message.biz.share.ContactsServiceImpl;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IModuleInitAdapter;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.callback.CallBack1;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.ripple.base.sync.rebase.network.ISyncRebaseRequest;
import com.taobao.message.ripple.base.sync.rebase.network.v2.ABSSyncRebaseRequest;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.wangxin.business.conversation.WxConversationRebaseV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConversationInitializerTest {

    private static final EventListener NO_EVENTS = new EventListener() {
        @Override
        public void onEvent(Event<?> event) {
        }
    };

    /**
     * The page classes the process registered once (the IM start's export lists, which it does
     * not register again), put back after beside those the test's own start registered.
     */
    private final Map<String, Class> pool = new HashMap<>();

    @Before
    public void keepThePool() throws Exception {
        Field classes = ClassPool.class.getDeclaredField("mClassByName");
        classes.setAccessible(true);
        pool.putAll((Map<String, Class>) classes.get(null));
    }

    @After
    public void restoreThePool() {
        for (Map.Entry<String, Class> entry : pool.entrySet()) {
            ClassPool.instance().put(entry.getKey(), entry.getValue());
        }
    }

    @Test
    public void signedOutStartRegistersTheServicesButNoChatLayer() {
        ClassPool.instance().removeAll();
        // As the JS bridge and the IM launch start it.
        ConversationInitializer.initSDK(NO_EVENTS, null, null);

        assertEquals("default_identity_no_login", TaoIdentifierProvider.getIdentifier());
        assertTrue(GlobalContainer.getInstance().get(ContactsService.class) instanceof ContactsServiceImpl);
        ILoginStateAdapter login = GlobalContainer.getInstance().get(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc");
        assertFalse(login.isLogin(null, null));
        assertNull(ClassPool.instance().get("layer.message.chat.ihomechat"));
    }

    @Test
    public void startingTheSdkAgainAddsNoConnectReceiver() {
        ConversationInitializer.initSDK(NO_EVENTS, null, null);
        int receivers = connectReceivers();
        ConversationInitializer.initSDK(NO_EVENTS, null, null);
        assertEquals(receivers, connectReceivers());
    }

    private static int connectReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction("com.taobao.accs.intent.action.CONNECTINFO")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aSignedInAccountGetsTheAppsChatLayers() {
        ClassPool.instance().removeAll();
        ConversationInitializer.initSDK(NO_EVENTS, null, null);
        // The sign-in service's stand-in signs nobody in: the account is handed in the way
        // initAccountAndService hands in the signed-in user's.
        ConversationInitializer.initAccount("cntaobao", "42", "cntaobao", new ILoginStateAdapter() {
            @Override
            public void login(boolean show) {
            }

            @Override
            public boolean isLogin(String appKey, String env) {
                return true;
            }

            @Override
            public void applyToken(CallBack1 callBack1) {
            }

            @Override
            public String getSid() {
                return "sid";
            }
        });
        ConversationInitializer.initMessageSdk(RuntimeEnvironment.getApplication(), NO_EVENTS, null, null);

        assertEquals(2, ConversationInitializer.initStatus);
        assertSame(IHomeChatLayer.class, ClassPool.instance().get("layer.message.chat.ihomechat"));
        assertSame(IHomeOfficialChatLayer.class, ClassPool.instance().get("layer.message.official.chat"));
    }

    /**
     * The start's contacts (relation) rebase tells its real outcome: a new account's only page,
     * which holds no relations (no data list), ends as a success; a week-old success rebased again
     * with the server out of reach ends as a failure alone.
     */
    @Test
    public void theRelationRebaseReportsItsOutcomeOnce() {
        ConversationInitializer.initSDK(NO_EVENTS, null, null);
        AccountContainer.getInstance().putAccount("rebase-user", new AccountProvider("tester", 42L, 3, "cntaobao"));
        final List<String> steps = new ArrayList<>();
        InitLifeCallback record = new InitLifeCallback() {
            @Override
            public void callback(Class<? extends IModuleInitAdapter> adapterClaxx, String status, Map<String, Object> param) {
                steps.add(status);
            }
        };
        new ImbaRelationInitAdapterImpl("rebase-user", "imba", "42", "3", true) {
            @Override
            public Map<String, Object> syncRequest(ABSSyncRebaseRequest request) {
                Map<String, Object> reply = new HashMap<>();
                reply.put("resultCode", 200);
                reply.put("responseData", "{\"header\":{\"namespace\":3},\"body\":{\"idataType\":"
                        + "{\"hasMore\":false,\"syncDataType\":\"imba_relation\",\"syncId\":7,\"index\":0}}}");
                return reply;
            }
        }.init(record);
        assertEquals(Arrays.asList("BEGIN_INIT", "FIRST_PAGE_INIT_SUCCESS", "INIT_SUCCESS"), steps);

        // eight days later, at the next start, offline
        SharedPreferencesUtil.addStringSharedPreference("message_data_init_data_rebase-userimbarelation",
                "{\"rebase-user\":\"{\\\"successTimeStamp\\\":" + (System.currentTimeMillis() - 8 * 24 * 3600 * 1000L) + "}\"}");
        steps.clear();
        new ImbaRelationInitAdapterImpl("rebase-user", "imba", "42", "3", true).init(record);
        assertEquals(Arrays.asList("BEGIN_INIT", "BEGIN_INIT", "INIT_FAILED"), steps);
    }

    /**
     * The start's conversation rebase, whose first reply cannot be read, asks once more and then
     * ends: one success, after two requests.
     */
    @Test
    public void aConversationRebaseRetriesAnUnreadablePageOnce() {
        ConversationInitializer.initSDK(NO_EVENTS, null, null);
        AccountContainer.getInstance().putAccount("rebase-user", new AccountProvider("tester", 42L, 3, "cntaobao"));
        final List<String> steps = new ArrayList<>();
        final List<String> replies = new ArrayList<>(Arrays.asList("{\"dataProtocols\":[",
                "{\"syncData\":{\"syncNamespace\":3,\"syncId\":7,\"syncDataType\":\"imba\"},\"cursor\":{\"isComplete\":true}}"));
        new ImbaConversationInitAdapterImpl("rebase-user", "imba", "42", "3") {
            @Override
            public Map<String, Object> syncRequest(ISyncRebaseRequest request) {
                Map<String, Object> reply = new HashMap<>();
                reply.put("resultCode", 200);
                reply.put("responseData", replies.size() > 1 ? replies.remove(0) : replies.get(0));
                steps.add("request");
                return reply;
            }
        }.init(new InitLifeCallback() {
            @Override
            public void callback(Class<? extends IModuleInitAdapter> adapterClaxx, String status, Map<String, Object> param) {
                steps.add(status);
            }
        });
        assertEquals(Arrays.asList("BEGIN_INIT", "request", "request", "FIRST_PAGE_INIT_SUCCESS", "INIT_SUCCESS"), steps);
    }

    /**
     * The shop chats' recent-contacts load, with the server out of reach, ends in an error and
     * lets the next load ask again.
     */
    @Test
    public void aFailedShopChatsLoadLetsTheNextAskAgain() throws Exception {
        ConversationInitializer.initSDK(NO_EVENTS, null, null);
        AccountContainer.getInstance().putAccount(TaoIdentifierProvider.getIdentifier(), new AccountProvider("tester", 42L, 3, "cntaobao"));
        final List<String> errors = new CopyOnWriteArrayList<>();
        DataCallback<List<Conversation>> callback = new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> conversations) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String code, String message, Object extra) {
                errors.add(code);
            }
        };
        WxConversationRebaseV2 loader = new WxConversationRebaseV2();
        for (int load = 1; load <= 2; load++) {
            loader.loadConversation(callback, true);
            for (int wait = 0; wait < 100 && errors.size() < load; wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(2, errors.size());
    }
}
