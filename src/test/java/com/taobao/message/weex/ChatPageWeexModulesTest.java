package com.taobao.message.weex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.message.container.common.component.ComponentInfo;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.layer.ILayerManager;
import com.taobao.message.message_open_api.adapter.OpenAPI4Weex;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat pages' Weex modules that the Weex start registers by their class names: each answers a
 * page's call, handing the chat's container the event the call makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPageWeexModulesTest {

    /** A page with a chat container, which keeps the events the page's modules hand it. */
    public static class ChatPage extends Activity implements INeedDynamicContainer {
        final List<NotifyEvent> events = new ArrayList<>();

        @Override
        public OpenContext getDynamicContainer() {
            ILayerManager layers = (ILayerManager) Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{ILayerManager.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("notifyLayers")) {
                            events.add((NotifyEvent) args[0]);
                        }
                        return null;
                    });
            return (OpenContext) Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{OpenContext.class},
                    (proxy, method, args) -> method.getName().equals("getLayerManager") ? layers : null);
        }
    }

    private ChatPage page;
    private WXSDKInstance weex;

    @Before
    public void startWeex() throws Exception {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeWeexComponent")).execute();
        page = Robolectric.buildActivity(ChatPage.class).setup().get();
        weex = new WXSDKInstance(page);
    }

    private <T extends WXModule> T module(Class<T> type) throws Exception {
        Class<? extends WXModule> registered = WXSDKEngine.getModule(type.getSimpleName());
        assertEquals(type, registered);
        T module = type.cast(registered.newInstance());
        module.mWXSDKInstance = weex;
        return module;
    }

    @Test
    public void theContextAndBaseModulesAnswerAndSendTheirEvents() throws Exception {
        CompatWXInteractContextModule context = module(CompatWXInteractContextModule.class);
        assertEquals("ContextModule", context.getType());
        assertEquals(1, context.getVersion());
        Map<String, Object> data = new HashMap<>();
        data.put("id", "7");
        context.actionEvent("event.item.refresh", data);

        WXInteractBaseModule base = module(WXInteractBaseModule.class);
        Map<String, Object> notify = new HashMap<>();
        notify.put("name", "event.panel.close");
        notify.put("data", "{\"panel\":\"goods\"}");
        base.sendNotifyEvent(notify);
        // no name, no event
        base.sendNotifyEvent(new HashMap<>());
        base.showToast(null, "Copied");

        assertEquals(2, page.events.size());
        assertEquals("event.item.refresh", page.events.get(0).name);
        assertEquals(data, page.events.get(0).data);
        assertEquals("event.panel.close", page.events.get(1).name);
        assertEquals("goods", page.events.get(1).data.get("panel"));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChatAndFixModulesSendSizesInPixelsAndTheComponentsStyle() throws Exception {
        Map<String, Object> heights = new HashMap<>();
        heights.put("shrink", "375");
        heights.put("expand", 750);
        heights.put("full", 1.5);
        module(CompatWXInteractChatModule.class).setInitSpaceHeight(heights);

        Map<String, Object> component = new HashMap<>();
        component.put("name", "component.goods.bar");
        component.put("styleValue", "{\"height\":80}");
        module(WXInteractFixModule.class).addComponent(component);

        NotifyEvent sizes = page.events.get(0);
        assertEquals("setInitSpaceHeight", sizes.name);
        // Weex sizes of a 750-wide page, in pixels of the 320-pixel-wide screen; a size of another type is -1
        assertEquals(160, sizes.intArg0);
        assertEquals(320, sizes.intArg1);
        assertEquals(-1, sizes.object);
        NotifyEvent added = page.events.get(1);
        assertEquals("event.base.fixlayer.addComponent", added.name);
        assertEquals("component.goods.bar", ((ComponentInfo) added.object).name);
        assertEquals("{\"height\":80}", ((ComponentInfo) added.object).style);
    }

    @Test
    public void theOpenApiRefusesACallWithoutAnApiName() throws Exception {
        List<Object> answers = new ArrayList<>();
        module(OpenAPI4Weex.class).call("", new HashMap<>(), answers::add);

        assertEquals(1, answers.size());
        assertEquals("error", ((Map<?, ?>) answers.get(0)).get("type"));
        assertEquals("-1", ((Map<?, ?>) answers.get(0)).get("errCode"));
    }
}
