package com.taobao.message.weex;

import static org.junit.Assert.assertEquals;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.message.container.ui.module.WXContextModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app's Weex start registers the message pages' modules; a page's call to one is answered. */
@RunWith(RobolectricTestRunner.class)
public class MessageWeexModulesTest {

    @Test
    public void theWeexStartRegistersTheMessageModulesAndOneAnswersACall() throws Exception {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeWeexComponent")).execute();

        assertEquals(WXInteractChatModule.class, WXSDKEngine.getModule("WXInteractChatModule"));
        assertEquals(WeexMsgCategoryModule.class, WXSDKEngine.getModule("WeexMsgCategoryModule"));
        assertEquals(WXContextModule.class, WXSDKEngine.getModule("WXContextModule"));
        assertEquals(WeexMsgSendModule.class, WXSDKEngine.getModule("WeexMsgSendModule"));

        WXModule module = WXSDKEngine.getModule("WeexPinyinModule").newInstance();
        List<Object> answers = new ArrayList<>();
        ((WeexPinyinModule) module).getFullPinyin("Hello", answers::add);
        assertEquals("hello", ((Map<?, ?>) answers.get(0)).get("result"));
    }
}
