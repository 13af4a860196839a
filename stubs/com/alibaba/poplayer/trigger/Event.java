// Stand-in for the pop-up layer library's trigger event: the uri and parameter that triggered a pop-up and the screen it came on.
package com.alibaba.poplayer.trigger;

public class Event {
    public String uri;
    public String param;
    public String curPage;
    public String curPageUrl;
}
