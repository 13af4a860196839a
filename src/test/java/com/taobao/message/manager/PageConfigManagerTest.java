package com.taobao.message.manager;

import static org.junit.Assert.assertEquals;

import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.message.container.dynamic.model.PageConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageConfigManagerTest {

    @Test
    public void theStartsChatLayoutIsServedAsCopiesAndAnUnknownCodeFallsBackByBizType() {
        // as SdkInitializer sets them at the IM start (mpm_chat_-2: a code that no other test may
        // have cached before, since the cache lives as long as the class)
        PageConfigManager.configDefault("mpm_chat_0", MessageConfig.ChatConfig.chatPageLayoutJson);
        PageConfigManager.configDefault("mpm_chat_-2", MessageConfig.ChatConfig.chatPageLayoutAltJson);

        PageConfigManager.get("mpm_chat_-2");
        PageConfigInfo copy = PageConfigManager.get("mpm_chat_-2");
        assertEquals("layer.message.chat.ihomechat", copy.layers.get(0).name);
        assertEquals(1, copy.layers.get(0).zIndex);
        copy.layers.get(0).name = "changed";
        assertEquals("layer.message.chat.ihomechat", PageConfigManager.get("mpm_chat_-2").layers.get(0).name);

        // bizType 12 lies in the group range (0..9999), whose common code is mpm_chat_0
        assertEquals("layer.message.chat.ihomegroupchat", PageConfigManager.get("mpm_chat_no_layout", 12).layers.get(0).name);
    }
}
