/*
 * Receives trace reports from web pages through a WindVane JS bridge and forwards them to the
 * shared TraceLogger. execute routes the action string to one of three handlers. Each handler
 * parses the JSON params with TraceEventParser, answers callback.error when parsing yields null,
 * and otherwise logs and answers success. Single events are logged without cntID and refID, while
 * operations keep them so entries can be linked into a chain. The tracelogs action loops over a
 * batch and picks the path for each item by its type.
 */
package com.taobao.android.performances.eventlog.api;

import android.support.annotation.Keep;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.taobao.android.performances.eventlog.impl.TraceEventParam;
import com.taobao.android.performances.eventlog.impl.TraceEventsParam;
import com.taobao.android.performances.eventlog.impl.TraceLogger;

import app.media.TraceEventParser;

/**
 * @Description: 提供JSBridge接口，另JS接入
 */
@Keep
public class TraceLogJSBridge extends WVApiPlugin {

    public static final String JS_BRIDGE_SDK_NAME = "TraceLogJSBridge";
    /**
     * 事件上报
     */
    private static final String EVENT_ACTION = "event";
    /**
     * 单个操作链路上报
     */
    private static final String OPERATION_ACTION = "operation";

    /**
     * 批量操作上报
     */
    private static final String TRACE_LOGS_ACTION = "tracelogs";

    private static final String TYPE_EVENT = "event";//全路径 - 事件
    private static final String TYPE_OPERATION = "operation";//全路径 - 操作链路
    private static final TraceLogger sLogger = TraceLogger.LoggerHolder.LOGGER;

    /**
     * For an unknown action this returns false and never touches the callback; for a known action
     * it returns true, and the handler answers the callback itself.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        if (EVENT_ACTION.equals(action)) {
            this.event(params, callback);
            return true;
        } else if (OPERATION_ACTION.equals(action)) {
            this.operation(params, callback);
            return true;
        } else if (TRACE_LOGS_ACTION.equals(action)) {
            this.traceLogs(params, callback);
            return true;
        }
        return false;
    }

    /**
     * 事件上报
     */
    private void event(String params, WVCallBackContext callback) {

        TraceEventParam eventParam = TraceEventParser.parseTraceEvent(params);
        if (null == eventParam) {
            callback.error();
            return;
        }
        // Only a non-null parse result reaches the logger, so the overload below can read its
        // getters directly.
        event(eventParam);

        callback.success(new WVResult());
    }

    /**
     * Isolated event path: any cntID or refID in the payload is dropped, and eventType is always
     * sent as 0, whatever value was parsed.
     */
    private void event(TraceEventParam eventParam) {
        sLogger.log(null, null, eventParam.getModule(), eventParam.getTag(),
                eventParam.getEventTime(), eventParam.getEventName(), eventParam.getEventCode(),
                eventParam.getCodeMsg(), 0, eventParam.getExt());
    }

    /**
     * 批量上报 ： 链路 + 事件<br>
     * 1. type = operation 按操作链路上报<br>
     * 2. type = event 按孤点事件上报
     */
    private void traceLogs(String params, WVCallBackContext callback) {

        TraceEventsParam eventParams = TraceEventParser.parseTraceEvents(params);
        if (null == eventParams) {
            callback.error();
            return;
        }
        // The parsed batch needs a non-null data list, and each item needs a non-null type. Items
        // whose type is neither "operation" nor "event" are skipped, and success is still reported
        // for the whole batch.
        for (TraceEventParam param : eventParams.getData()) {
            if (param.getType().equals(TYPE_OPERATION)) {
                operation(param);
            } else if (param.getType().equals(TYPE_EVENT)) {
                event(param);
            }
        }

        callback.success(new WVResult());
    }

    /**
     * 单个操作链路上报
     */
    private void operation(String params, WVCallBackContext callback) {

        TraceEventParam eventParam = TraceEventParser.parseTraceEvent(params);
        if (null == eventParam) {
            callback.error();
            return;
        }
        operation(eventParam);

        callback.success(new WVResult());
    }

    /**
     * Chain path: cntID and refID are passed through so TraceLogger and TTraceLog can relate this
     * entry to others; eventType is still fixed at 0.
     */
    private void operation(TraceEventParam eventParam) {
        sLogger.log(eventParam.getCntID(), eventParam.getRefID(), eventParam.getModule(), eventParam.getTag(),
                eventParam.getEventTime(), eventParam.getEventName(), eventParam.getEventCode(),
                eventParam.getCodeMsg(), 0, eventParam.getExt());
    }

}
