// Stand-in for the pop-up layer library's triggered request under its short name (com.alibaba.poplayer.trigger.h): its event (w), configuration (x, d), domain (d()), its pop-up's id (a) and check results (l, m).
package com.alibaba.poplayer.trigger;

import android.app.Activity;

import com.alibaba.poplayer.layermanager.PopRequest;

import java.util.HashMap;
import java.util.Map;

public class h extends PopRequest {
    public final BaseConfigItem d;
    private final Event event;
    private final int domain;
    private final Map<String, Object> popCheckReturn = new HashMap<>();
    private final Map<String, Object> localCrowdReturn = new HashMap<>();

    public h(Activity activity, int domain, Event event, BaseConfigItem config) {
        super(activity);
        this.domain = domain;
        this.event = event;
        this.d = config;
    }

    /** The id of a request's pop-up (its configuration's uuid); empty for a request that is no triggered one. */
    public static String a(PopRequest request) {
        return request instanceof h && ((h) request).d != null && ((h) request).d.uuid != null ? ((h) request).d.uuid : "";
    }

    public Event w() {
        return event;
    }

    public BaseConfigItem x() {
        return d;
    }

    public int d() {
        return domain;
    }

    public Map<String, Object> l() {
        return popCheckReturn;
    }

    public Map<String, Object> m() {
        return localCrowdReturn;
    }
}
