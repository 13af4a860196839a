// Stand-in for the pop-up layer library's trigger context (com.alibaba.poplayer.trigger.TriggerContext): the triggered request it is about, the id of a request and the request's track info.
package com.alibaba.poplayer.trigger;

import com.alibaba.poplayer.layermanager.PopRequest;

public class TriggerContext {
    private final h request;

    public TriggerContext(h request) {
        this.request = request;
    }

    /** What the pop-up's tracking records of its showing: when it was asked for, how long it waited and why, the web page's load time. */
    public static class TrackInfo {
        public long startTime = android.os.SystemClock.elapsedRealtime();
        public String waitTime;
        public String waitDetail;
        public String webLoadTime;
    }

    public h getRequest() {
        return request;
    }

    /** The request's track info. */
    public TrackInfo getTrackInfo() {
        return request.getTrackInfo();
    }

    public static String getRequestId(PopRequest request) {
        return String.valueOf(System.identityHashCode(request));
    }
}
