/*
 * Declares the four launch events each decision state implements.
 */
package com.alibaba.mobileim.upload.im.strategy.status;

public interface IDecisionStatus {
    void startLaunch();

    void quickLaunch();

    void slowLaunch();

    void smoothLaunch();
}
