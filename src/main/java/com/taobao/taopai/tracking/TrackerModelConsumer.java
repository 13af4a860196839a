/*
 * ResultConsumer that casts each accepted object to TrackerModel and hands it, with the
 * MissionTracker and AbstractTracker fixed at construction, to MissionTracker.reportModelFor; any
 * other type throws ClassCastException.
 */
package com.taobao.taopai.tracking;

import com.taobao.taopai.business.bean.tracker.TrackerModel;

import app.media.ResultConsumer;

public class TrackerModelConsumer implements ResultConsumer {
    private final MissionTracker facade;
    private final AbstractTracker reporter;
    public TrackerModelConsumer(MissionTracker facade, AbstractTracker reporter) {
        this.facade = facade;
        this.reporter = reporter;
    }
    @Override
    public void accept(Object trackerModel) {
        MissionTracker.reportModelFor(facade, reporter, (TrackerModel) trackerModel);
    }
}
