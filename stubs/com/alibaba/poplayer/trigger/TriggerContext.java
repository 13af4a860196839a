// Stand-in for the pop-up layer library's trigger context (com.alibaba.poplayer.trigger.TriggerContext): the triggered request it is about, the id of a request and the track info of its showing.
package com.alibaba.poplayer.trigger;

import com.alibaba.poplayer.layermanager.PopRequest;

public class TriggerContext {
    private final TrackInfo trackInfo = new TrackInfo();
    private final h request;

    public TriggerContext(h request) {
        this.request = request;
    }

    /** What the pop-up's tracking records of its showing, such as the web page's load time. */
    public static class TrackInfo {
        public String webLoadTime;
    }

    public h getRequest() {
        return request;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    public static String getRequestId(PopRequest request) {
        return String.valueOf(System.identityHashCode(request));
    }
}
