package com.taobao.android.shake.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pop layer's shake switch, registered when the start sets the pop layer up: it takes enableShake, with or without a flag, and nothing else. */
@RunWith(RobolectricTestRunner.class)
public class ShakeSwitchBridgeTest {

    @Test
    public void thePopLayersShakeSwitchTakesEnableShakeOnly() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitTBPoplayer")).execute();
        Application app = RuntimeEnvironment.getApplication();
        WVApiPlugin plugin = WVPluginManager.createPlugin("ShakeSwitch", app);
        assertTrue(plugin instanceof ShakeSwitchBridge);
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> { });

        assertTrue(plugin.execute("enableShake", "{\"enable\":true}", callback));
        assertTrue(plugin.execute("enableShake", "not json", callback));
        assertFalse(plugin.execute("disableShake", "{}", callback));
        assertFalse(plugin.execute("", "{}", callback));
    }
}
