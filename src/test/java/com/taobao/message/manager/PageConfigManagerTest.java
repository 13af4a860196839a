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
        // as SdkInitializer sets it at the IM start
        PageConfigManager.configDefault("mpm_chat_0", MessageConfig.ChatConfig.chatPageLayoutJson);

        PageConfigManager.get("mpm_chat_0");
        PageConfigInfo copy = PageConfigManager.get("mpm_chat_0");
        assertEquals("layer.message.chat.ihomegroupchat", copy.layers.get(0).name);
        assertEquals(1, copy.layers.get(0).zIndex);
        copy.layers.get(0).name = "changed";
        assertEquals("layer.message.chat.ihomegroupchat", PageConfigManager.get("mpm_chat_0").layers.get(0).name);

        // bizType 12 lies in the group range (0..9999), whose common code is mpm_chat_0
        assertEquals("layer.message.chat.ihomegroupchat", PageConfigManager.get("mpm_chat_no_layout", 12).layers.get(0).name);
    }
}
