/*
 * Bridges VideoMergeController's finish callback to VideoMergeService by passing the held service
 * to its static finishMerge.
 */
package com.taobao.taopai.business.videomerge;

public class ServiceMergeAdapter implements VideoMergeController.MergeCallback {

    private final VideoMergeService service;

    public ServiceMergeAdapter(VideoMergeService service) {
        this.service = service;
    }

    @Override
    public void onFinished() {
        VideoMergeService.finishMerge(service);
    }
}
