package com.taobao.android.performances;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.android.performances.eventlog.api.TraceLogJSBridge;
import com.taobao.android.performances.scenelog.SceneLogJSBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PerformanceJsBridgesTest {

    private final List<Boolean> answers = new ArrayList<>();
    private final WVCallBackContext callback = new WVCallBackContext((ok, result) -> answers.add(ok));

    private List<String> traceLines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ihome.publish")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** A page's trace events reach the trace log: one event, an operation with its chain ids, and a batch by type. */
    @Test
    public void traceEventsReachTheTraceLog() {
        TraceLogJSBridge bridge = new TraceLogJSBridge();
        assertTrue(bridge.execute("event", "{\"module\":\"ihome\",\"tag\":\"publish\",\"eventName\":\"tap\",\"eventType\":3}", callback));
        assertTrue(bridge.execute("operation", "{\"cntID\":\"c1\",\"refID\":\"r1\",\"module\":\"ihome\",\"tag\":\"publish\"}", callback));
        assertTrue(bridge.execute("tracelogs", "{\"data\":[{\"type\":\"event\",\"module\":\"ihome\",\"tag\":\"publish\",\"cntID\":\"x\"},"
                + "{\"type\":\"operation\",\"module\":\"ihome\",\"tag\":\"publish\",\"cntID\":\"c2\"},{\"type\":\"other\"}]}", callback));
        List<String> lines = traceLines();
        assertEquals(4, lines.size());
        assertTrue(lines.get(0).startsWith("trace cntID=null refID=null") && lines.get(0).contains("name=tap") && lines.get(0).contains("type=0"));
        assertTrue(lines.get(1).startsWith("trace cntID=c1 refID=r1"));
        assertTrue(lines.get(2).startsWith("trace cntID=null"));
        assertTrue(lines.get(3).startsWith("trace cntID=c2"));
        assertEquals("[true, true, true]", answers.toString());

        // a malformed event is answered with an error and logs nothing; an unknown action is not handled
        assertTrue(bridge.execute("event", "{not json", callback));
        assertFalse(bridge.execute("scene", "{}", callback));
        assertEquals("[true, true, true, false]", answers.toString());
        assertEquals(4, traceLines().size());
    }

    @Test
    public void sceneBridgeAnswersItsActions() {
        SceneLogJSBridge bridge = new SceneLogJSBridge();
        assertTrue(bridge.execute("scene", "{}", callback));
        assertTrue(bridge.execute("debugScene", "{}", callback));
        assertFalse(bridge.execute("event", "{}", callback));
        assertEquals("[true, true]", answers.toString());
    }
}
