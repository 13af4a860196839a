/*
 * Function3 that folds three results into the TrackerModel given at construction. It casts them to
 * Performance, FaceDetectResult and RenderStats in argument order and returns whatever
 * MissionTracker.mergeModel yields; arguments of any other type throw ClassCastException.
 */
package com.taobao.taopai.tracking;

import com.taobao.taopai.business.bean.tracker.Performance;
import com.taobao.taopai.business.bean.tracker.TrackerModel;
import com.taobao.taopai.business.session.CompositorCollector;
import com.taobao.taopai.business.session.FaceDetectCollector;

import io.reactivex.functions.Function3;

public class PerformanceMerger implements Function3<Object, Object, Object, TrackerModel> {
    private final TrackerModel model;

    public PerformanceMerger(
            TrackerModel model
    ) {
        this.model = model;
    }

    @Override
    public TrackerModel apply(
        Object performance,
        Object faceDetectState,
        Object renderState
    ) {
        return MissionTracker.mergeModel(
            model,
            (Performance)performance,
            (FaceDetectCollector.FaceDetectResult)faceDetectState,
            (CompositorCollector.RenderStats)renderState
        );
    }
};
