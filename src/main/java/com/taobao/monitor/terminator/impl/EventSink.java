/*
 * Receives one page's events, with begin/end, a finished flag and page metadata.
 */
package com.taobao.monitor.terminator.impl;

public interface EventSink {

    void send(EventRecord record);

    void begin();

    void end();

    boolean isFinished();

    void setPageUrl(String url);

    void setPageType(String pageType);
}
