package com.taobao.vessel.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VesselWebApiPluginTest {

    /** A page's "vessel" call reaches the screen's callback of the view showing that page, and its answer goes back to the page. */
    @Test
    public void aPageCallReachesItsViewsCallbackAndIsAnswered() {
        VesselWebView view = new VesselWebView(RuntimeEnvironment.getApplication());
        Map<String, Object>[] got = new Map[1];
        view.setVesselViewCallback((request, callback) -> {
            got[0] = request;
            callback.invoke(Collections.singletonMap("picked", request.get("area")));
        });
        String[] answer = new String[1];
        WVCallBackContext page = new WVCallBackContext(view.getWebView(), (ok, result) -> answer[0] = ok + " " + result);

        assertTrue(new VesselWebApiPlugin().execute("vessel", "{\"area\":\"310000\"}", page));
        assertEquals("310000", got[0].get("area"));
        assertEquals("true {\"picked\":\"310000\"}", answer[0]);
    }

    /** Other actions are not the plugin's; a released view's page reaches no callback. */
    @Test
    public void otherActionsAndReleasedViewsAreNotAnswered() {
        VesselWebView view = new VesselWebView(RuntimeEnvironment.getApplication());
        boolean[] called = new boolean[1];
        view.setVesselViewCallback((request, callback) -> called[0] = true);
        String[] answer = new String[1];
        WVCallBackContext page = new WVCallBackContext(view.getWebView(), (ok, result) -> answer[0] = result);

        assertFalse(new VesselWebApiPlugin().execute("close", "{}", page));
        view.releaseMemory();
        assertTrue(new VesselWebApiPlugin().execute("vessel", "{}", page));
        assertFalse(called[0]);
        assertNull(answer[0]);
    }
}
