package com.taobao.message.weex;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.message.message_open_api_adapter.weexcompat.WeexMsgGlobalEventModule;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The message pages' base, route, guide and open API global event modules, registered by the app's Weex start. */
@RunWith(RobolectricTestRunner.class)
public class MsgWeexModulesTest {

    @Test
    public void theWeexStartRegistersThemAndTheBaseModuleAnswersACall() throws Exception {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeWeexComponent")).execute();

        assertEquals(MsgWeexRouteModule.class, WXSDKEngine.getModule("MsgWeexRouteModule"));
        assertEquals(WeexWHQModule.class, WXSDKEngine.getModule("WeexWHQModule"));
        assertEquals(WeexMsgGlobalEventModule.class, WXSDKEngine.getModule(WeexMsgGlobalEventModule.class.getName()));

        MsgWeexBaseModule module = (MsgWeexBaseModule) WXSDKEngine.getModule("MsgWeexBaseModule").newInstance();
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        List<Object> answers = new ArrayList<>();
        module.getCapitalLetter("[\"张三\",\"bob\",\"123\"]", answers::add);

        JSONObject letters = JSON.parseObject((String) answers.get(0));
        assertEquals("Z", letters.getString("张三"));
        assertEquals("B", letters.getString("bob"));
        assertEquals("#", letters.getString("123"));
    }

    /** Each Base64 call answers once: the encoded, the decoded, and text that is no Base64 as given. */
    @Test
    public void theBaseModuleAnswersEachBase64CallOnce() {
        MsgWeexBaseModule module = new MsgWeexBaseModule();
        List<Object> answers = new ArrayList<>();
        module.encode64("hi", answers::add);
        module.decode64("aGk=", answers::add);
        module.decode64("hello", answers::add);

        assertEquals(Arrays.asList("aGk=\n", "hi", "hello"), answers);
    }

    @Test
    public void theGlobalEventModuleRelaysOnlyGroupRenamesToThePage() {
        final List<String> fired = new ArrayList<>();
        WeexMsgGlobalEventModule module = new WeexMsgGlobalEventModule();
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication()) {
            @Override
            public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
                fired.add(eventName + "=" + params.get("name"));
            }
        };
        Map<String, Object> content = new HashMap<>();
        content.put("name", "Home");

        module.onEventHandler(Event.obtain("notify.event.group.update.displayName", "", content));
        module.onEventHandler(Event.obtain("notify.event.group.update.myPetName", "", content));
        module.onEventHandler(Event.obtain("notify.event.other", "", content));

        assertEquals(2, fired.size());
        assertEquals("notify.event.group.update.displayName=Home", fired.get(0));
        assertEquals("notify.event.group.update.myPetName=Home", fired.get(1));
    }
}
