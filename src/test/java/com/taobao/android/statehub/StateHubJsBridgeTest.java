package com.taobao.android.statehub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.taobao.android.statehub.jsbridge.StateHubJsBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateHubJsBridgeTest {

    /** A page shares a value through the state hub: what one call puts, the next reads; a malformed call is not handled. */
    @Test
    public void aPageSharesStateThroughTheHub() {
        StateHubJsBridge bridge = new StateHubJsBridge();
        List<String> answers = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> answers.add(result));
        assertTrue(bridge.execute("updateContactValue", "{\"identifier\":\"publish\",\"key\":\"title\",\"value\":\"My room\"}", callback));
        assertTrue(bridge.execute("getContactValue", "{\"identifier\":\"publish\",\"key\":\"title\"}", callback));
        assertEquals("My room", JSON.parseObject(answers.get(1)).getString("value"));
        assertFalse(bridge.execute("getContactValue", "{oops", callback));
        assertFalse(bridge.execute("other", "{}", callback));
    }

    /** A page clears a key it observes: the observer still hears of it, with no value. */
    @Test
    public void clearingAnObservedKeyStillReachesTheObserver() {
        StateHubJsBridge bridge = new StateHubJsBridge();
        List<String> events = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> { }) {
            @Override
            public void fireEvent(String event, String data) {
                events.add(event + " " + data);
            }
        };
        assertTrue(bridge.execute("registerObserver", "{\"identifier\":\"publish\",\"key\":\"cover\"}", callback));
        assertTrue(bridge.execute("updateContactValue", "{\"identifier\":\"publish\",\"key\":\"cover\"}", callback));
        assertEquals("[SHContactJSBridge.Event.Callback {}]", events.toString());
        bridge.onDestroy();
    }
}
