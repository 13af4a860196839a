package com.alibaba.mobileim.common.config;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older IM's per-user configs, as the config fetch stores a file the server sent. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void aConfigSavedForAUserNotLoadedYetIsReadBack() {
        SysUtil.setApplication(RuntimeEnvironment.getApplication());
        JSONObject config = new JSONObject();
        config.put("request_interval", "600");

        ConfigManager.saveConfig("cntaobao2200000171", "im_common", config);

        assertEquals("600", ConfigManager.getConfig("cntaobao2200000171", "im_common", "request_interval"));
    }
}
