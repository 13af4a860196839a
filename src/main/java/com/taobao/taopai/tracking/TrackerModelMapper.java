/*
 * ComponentMapper that casts its input to TrackerModel and returns what
 * MissionTracker.buildModelSourceFor yields for it and the stored MissionTracker; other types
 * throw ClassCastException.
 */
package com.taobao.taopai.tracking;

import com.taobao.taopai.business.bean.tracker.TrackerModel;

import app.media.ComponentMapper;

public class TrackerModelMapper implements ComponentMapper {
    private final MissionTracker facade;
    public TrackerModelMapper(MissionTracker facade) {
        this.facade = facade;
    }
    @Override
    public Object apply(Object trackerModel) {
        return MissionTracker.buildModelSourceFor(facade, (TrackerModel) trackerModel);
    }
}
