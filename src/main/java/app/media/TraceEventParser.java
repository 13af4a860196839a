/*
 * Turns JSON text into TraceEventParam or TraceEventsParam objects with fastjson's
 * JSON.parseObject. Malformed JSON that raises JSONException prints its stack trace and yields
 * null, so callers must check for null, while any other exception propagates. Both methods forward
 * to the $ipChange hook when it is set.
 */
package app.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.performances.eventlog.impl.TraceEventParam;
import com.taobao.android.performances.eventlog.impl.TraceEventsParam;

public class TraceEventParser {
    public static transient volatile IpChange $ipChange;

    public static TraceEventParam parseTraceEvent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TraceEventParam) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/performances/eventlog/impl/TraceEventParam;", new Object[]{content});
        }
        try {
            // The empty anonymous subclass keeps the generic type at runtime, so parseObject knows
            // which class to build.
            return JSON.parseObject(content, new TypeReference<TraceEventParam>() {
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static TraceEventsParam parseTraceEvents(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TraceEventsParam) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/android/performances/eventlog/impl/TraceEventsParam;", new Object[]{content});
        }
        try {
            return JSON.parseObject(content, new TypeReference<TraceEventsParam>() {
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
