package com.alibaba.poplayer.trigger;

/** The pop-up layer's trigger event: the uri and parameter that triggered a pop-up and the screen it came on. */
public class Event {
    public String uri;
    public String originUri;
    public String param;
    /** Where the event came from; 4 is a pop that is opened directly. */
    public int source;
    public String curPage;
    public String curPageUrl;

    public Event() {
    }

    /** The type, scheme and scheme-only part are read by no file, so they are not kept. */
    public Event(int type, String uri, String param, String scheme, String schemeOnly, int source) {
        this.uri = uri == null ? "" : uri;
        this.originUri = this.uri;
        this.param = param;
        this.source = source;
    }
}

