package com.taobao.taopai.mediafw;

/**
 * An object that can be finished and asked whether it is finished
 */
public interface Finishable extends Marker2 {
    /**
     * Querying and finishing are separate, so callers can poll isFinished.
     */
    boolean isFinished();

    void finish();
}
