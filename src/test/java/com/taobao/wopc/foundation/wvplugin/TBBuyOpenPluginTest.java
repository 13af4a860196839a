package com.taobao.wopc.foundation.wvplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.Subscriber2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The open platform's launch job registers the buy bridge; a page's buildOrder asks the item page's bus for its order and opens the purchase page with the page's own values. */
@RunWith(RobolectricTestRunner.class)
public class TBBuyOpenPluginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();

    @After
    public void tearDown() {
        EventCenter.removeBus("trade-1");
    }

    private WVApiPlugin buyBridge() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitWopcBridge")).execute();
        WVApiPlugin plugin = WVPluginManager.createPlugin("TBBuyOpenHandler", app);
        assertTrue(plugin instanceof TBBuyOpenPlugin);
        return plugin;
    }

    private WVCallBackContext page() {
        return new WVCallBackContext((ok, result) -> answers.add(ok + " " + result));
    }

    /** The item page's subscriber (on the trade token's bus) answers with its order; the purchase page opens with the page's values as customization. */
    @Test
    public void anOrderOpensThePurchasePage() {
        EventCenter.getBus("trade-1").register(9999, new Subscriber2() {
            @Override
            public EventResult handleEvent(com.taobao.android.trade.event.Event event) {
                HashMap<String, String> order = new HashMap<>();
                order.put("itemId", "42");
                order.put("exParams", "{\"a\":1}");
                final Bundle extras = new Bundle();
                extras.putSerializable("buildOrderParams", order);
                return new EventResult() {
                    @Override
                    public boolean isSuccess() {
                        return true;
                    }

                    @Override
                    public Bundle getExtras() {
                        return extras;
                    }
                };
            }

            @Override
            public ThreadMode getThreadMode() {
                return ThreadMode.MainThread;
            }
        });

        assertTrue(buyBridge().execute("buildOrder", "{\"tradeToken\":\"trade-1\",\"color\":\"red\",\"methodName\":\"buildOrder\"}", page()));

        assertTrue(answers.isEmpty());
        Intent opened = shadowOf(app).getNextStartedActivity();
        // the start's nav preprocessor may add the top page's spm, which an earlier test's page leaves
        assertEquals(TBBuyOpenPlugin.NAV_URL_PURCHASE, opened.getData().buildUpon().clearQuery().build().toString());
        HashMap<?, ?> order = (HashMap<?, ?>) opened.getSerializableExtra("buildOrderParams");
        assertEquals("42", order.get("itemId"));
        JSONObject exParams = JSON.parseObject((String) order.get("exParams"));
        assertEquals(1, exParams.getIntValue("a"));
        assertEquals("{\"color\":\"red\"}", exParams.getJSONObject("customization").toJSONString());
    }

    /** A page without its trade token, or whose item page has no order, hears the error and nothing opens. */
    @Test
    public void aCallWithoutAnOrderIsAnsweredWithTheReason() {
        WVApiPlugin plugin = buyBridge();
        plugin.execute("buildOrder", "{\"color\":\"red\"}", page());
        plugin.execute("buildOrder", "not json", page());
        EventCenter.getBus("trade-1").register(9999, new Subscriber2() {
            @Override
            public EventResult handleEvent(com.taobao.android.trade.event.Event event) {
                return EventResult.FAILURE;
            }

            @Override
            public ThreadMode getThreadMode() {
                return ThreadMode.MainThread;
            }
        });
        plugin.execute("buildOrder", "{\"tradeToken\":\"trade-1\"}", page());

        assertEquals(3, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("false") && answers.get(0).contains("tradeToken is null"));
        assertTrue(answers.get(1), answers.get(1).startsWith("false") && answers.get(1).contains("parse data exception"));
        assertTrue(answers.get(2), answers.get(2).startsWith("false") && answers.get(2).contains("get detailContext fail"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
