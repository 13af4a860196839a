/*
 * Builds a page's sink: a HandlerEventSink wrapping a PageEventRecorder for the given name and
 * url.
 */
package com.taobao.monitor.terminator.impl;

public class EventSinkFactory {

    public static EventSink create(String pageName, String url) {

        return new HandlerEventSink(new PageEventRecorder(pageName, url));
    }
}
