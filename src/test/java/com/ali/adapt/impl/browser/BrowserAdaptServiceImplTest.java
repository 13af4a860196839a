package com.ali.adapt.impl.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.f;
import android.taobao.windvane.jsbridge.j;
import android.taobao.windvane.jsbridge.m;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserAdaptServiceImplTest {

    private final List<String> failures = new ArrayList<>();
    private final List<String> successes = new ArrayList<>();

    private void call(String plugin, String method, String params) {
        f call = new f();
        call.d = plugin;
        call.e = method;
        call.f = params;
        j.b().a(new m(RuntimeEnvironment.getApplication(), null), call, failures::add, successes::add);
    }

    /** A plugin registered through the adapter layer answers the page's calls of its name until it is dropped. */
    @Test
    public void registeredPluginAnswersThroughTheBridge() {
        BrowserAdaptServiceImpl service = new BrowserAdaptServiceImpl();
        List<String> seen = new ArrayList<>();
        service.registerPlugin("AdaptEcho", null, (event, context) -> {
            seen.add(event.getAction() + " " + event.getParam());
            return context.sendBridgeResult(!"fail".equals(event.getAction()), "{\"echo\":1}");
        });

        call("AdaptEcho", "say", "{\"a\":2}");
        assertEquals("say {\"a\":2}", seen.get(0));
        assertEquals(1, successes.size());
        assertTrue(successes.get(0).contains("\"echo\":1"));

        call("AdaptEcho", "fail", "{}");
        assertEquals(1, failures.size());

        service.unRegisterPlugin("AdaptEcho", null, null);
        call("AdaptEcho", "say", "{}");
        assertEquals("no plugin AdaptEcho", failures.get(1));
        assertEquals(2, seen.size());
    }

    /** A page's call that names no plugin is answered as a failure. */
    @Test
    public void aCallNamingNoPluginFails() {
        call(null, "say", "{}");
        assertEquals(1, failures.size());
        assertTrue(successes.isEmpty());
    }
}
