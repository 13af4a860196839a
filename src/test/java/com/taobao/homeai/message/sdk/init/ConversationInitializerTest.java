package com.taobao.homeai.message.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taobao.homeai.message.engine.extension.uiadapter.IHomeChatLayer;
import com.taobao.homeai.message.engine.extension.uiadapter.IHomeOfficialChatLayer;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.biz.contacts.ContactsService;
import com.taobao.message.biz.share.ContactsServiceImpl;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.callback.CallBack1;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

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
}
