package com.taobao.android.shake.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdstWVPluginTest {

    private static android.content.pm.ServiceInfo serviceInfo(Application app) {
        try {
            return app.getPackageManager().getServiceInfo(new android.content.ComponentName(app, WVPluginsService.class), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The manifest's bridge service hands WindVane the sound recognition plugin; without the microphone permission a start is refused, and a stop with nothing recording answers success. */
    @Test
    public void theBridgeRefusesAStartWithoutTheMicrophoneAndAnswersAStop() {
        Application app = RuntimeEnvironment.getApplication();
        // the bridge service the manifest declares for the shake plugins
        assertTrue(WVPluginsService.class.getName().equals(serviceInfo(app).name));
        WVApiPlugin plugin = WVPluginManager.createPlugin("IdstWVPlugin", app);
        assertNotNull(plugin);
        plugin.initialize(app, new WVUCWebView(app));
        List<String> answers = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> answers.add(ok + " " + result));

        assertTrue(plugin.execute("startACRListening", "{\"outTime\":2000,\"groupId\":\"g1\"}", callback));
        assertTrue(plugin.execute("stopACRListening", "{\"cancel\":false}", callback));

        assertEquals(2, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("false") && answers.get(0).contains("Permission Fail"));
        assertTrue(answers.get(1), answers.get(1).startsWith("true"));
    }
}
