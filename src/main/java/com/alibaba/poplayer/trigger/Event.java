package com.alibaba.poplayer.trigger;

/** The pop-up layer's trigger event: the uri and parameter that triggered a pop-up and the screen it came on. */
public class Event {
    public int type;
    public String uri;
    public String originUri;
    public String param;
    public String scheme;
    public String schemeOnly;
    /** Where the event came from; 4 is a pop that is opened directly. */
    public int source;
    public String curPage;
    public String curPageUrl;

    public Event() {
    }

    public Event(int type, String uri, String param, String scheme, String schemeOnly, int source) {
        this.type = type;
        this.uri = uri == null ? "" : uri;
        this.originUri = this.uri;
        this.param = param;
        this.scheme = scheme;
        this.schemeOnly = schemeOnly;
        this.source = source;
    }
}

