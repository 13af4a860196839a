package com.alibaba.triver.preload;

import java.util.Map;

/**
 * Work the mini-app engine does ahead of a point of its life (PreloadScheduler.PointType); its
 * result is kept for the one who takes it.
 */
public interface PreloadJob {

    String getJobName();

    Object preload(Map<String, Object> params, PreloadScheduler.PointType pointType);
}
