package com.taobao.homeai.publisher.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyncPublishJsBridgeServiceTest {

    @After
    public void tearDown() {
        PublishTaskCenter.getInstance().release();
    }

    /** A page finds the async publish bridge through the declared service and listens to the publish tasks. */
    @Test
    public void aPageRegistersForThePublishEvents() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // WindVane asks the bridge services that the manifest declares
        assertTrue(page.getPackageManager().queryIntentServices(new Intent(page, AsyncPublishJsBridgeService.class), 0).size() == 1);
        WVApiPlugin plugin = WVPluginManager.createPlugin("AsyncPublishJSBridge", page);
        assertTrue(plugin instanceof AsyncPublishJsBridge);

        List<String> answers = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> answers.add(ok + " " + result));
        assertTrue(plugin.execute("registerListener", "{}", callback));
        assertTrue(plugin.execute("unregisterListener", "{}", callback));
        assertEquals(2, answers.size());
        assertTrue(answers.get(0).startsWith("true"));
    }
}
