package com.taobao.android.msoa;

import static org.junit.Assert.assertEquals;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MSOAWeexModuleTest {

    /** The Weex launch job registers the service broker's module under its class name. */
    @Test
    public void theWeexJobRegistersTheModule() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeWeexComponent")).execute();
        assertEquals(MSOAWeexModule.class, WXSDKEngine.getModule("MSOAWeexModule"));
    }
}
