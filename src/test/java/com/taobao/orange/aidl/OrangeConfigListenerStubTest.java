package com.taobao.orange.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.orange.CacheAwareConfigListener;
import com.taobao.orange.ConfigMapListener;
import com.taobao.orange.OrangeConfigListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrangeConfigListenerStubTest {

    /** The binder's listener hands an update to the listener it wraps, in the form that listener takes. */
    @Test
    public void updateReachesTheWrappedListenerByItsKind() throws Exception {
        List<String> heard = new ArrayList<>();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("fromCache", "TRUE");

        new OrangeConfigListenerStub((OrangeConfigListener) heard::add).onConfigUpdate("ns1", extras);
        new OrangeConfigListenerStub((CacheAwareConfigListener) (ns, cached) -> heard.add(ns + " " + cached)).onConfigUpdate("ns2", extras);
        new OrangeConfigListenerStub((ConfigMapListener) (ns, map) -> heard.add(ns + " " + map.get("fromCache"))).onConfigUpdate("ns3", extras);

        assertEquals("ns1", heard.get(0));
        assertEquals("ns2 true", heard.get(1));
        assertEquals("ns3 TRUE", heard.get(2));
    }

    /** Stubs over the same listener are equal, and appending is the default. */
    @Test
    public void stubsOverOneListenerAreEqual() {
        OrangeConfigListener listener = ns -> { };
        assertEquals(new OrangeConfigListenerStub(listener), new OrangeConfigListenerStub(listener, false));
        assertTrue(new OrangeConfigListenerStub(listener).isAppend());
    }
}
