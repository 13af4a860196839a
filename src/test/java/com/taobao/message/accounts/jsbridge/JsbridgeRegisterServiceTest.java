package com.taobao.message.accounts.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class JsbridgeRegisterServiceTest {

    public static class Listener {
        final List<String> events = new ArrayList<>();

        public void onEvent(ZyEvent event) {
            events.add(event.action);
        }
    }

    /** A page finds the accounts' bridges through the declared service; a guide card change goes out on the bus. */
    @Test
    public void aPageFindsTheAccountsBridgesAndAGuideCardChangeIsPosted() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // the bridges' service that WVPluginManager asks, declared
        assertEquals(JsbridgeRegisterService.class.getName(), page.getPackageManager()
                .resolveService(new Intent(page, JsbridgeRegisterService.class), 0).serviceInfo.name);
        assertTrue(WVPluginManager.createPlugin("TBIMBARelationServiceWVHandler", page) instanceof TBIMBARelationServiceWVHandler);
        WVApiPlugin plugin = WVPluginManager.createPlugin("TBMsgAccountsWVHandler", page);
        assertTrue(plugin instanceof TBMsgAccountsWVHandler);

        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            List<Boolean> answers = new ArrayList<>();
            WVCallBackContext callback = new WVCallBackContext((ok, result) -> answers.add(ok));
            // the plugin handles this action, answers the page with success and posts the change
            assertTrue(plugin.execute("sendGuideCardStatesChanged", "{}", callback));
            assertEquals(java.util.Arrays.asList(true), answers);
            assertFalse(plugin.execute("other", "{}", callback));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(1, listener.events.size());
        assertEquals("sendGuideCardStatesChanged", listener.events.get(0));
    }
}
