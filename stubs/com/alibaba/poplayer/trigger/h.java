// Stand-in for the pop-up layer library's triggered request under its short name (com.alibaba.poplayer.trigger.h): its event (w), configuration (x, d), domain (d()), read count (u), finish (v) and check results (l, m).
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
    private int readTimes;
    private boolean finished;

    public h(Activity activity, int domain, Event event, BaseConfigItem config) {
        super(activity);
        this.domain = domain;
        this.event = event;
        this.d = config;
    }

    /** Counts one more reading of the pop-up. */
    public void u() {
        readTimes++;
    }

    /** Marks the pop-up finished. */
    public void v() {
        finished = true;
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
