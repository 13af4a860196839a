/*
 * Forwards an error from the template-list request to the manager's onTemplateListError, paired
 * with the callback captured at construction, so the manager can report the failure to that
 * caller.
 */
package com.taobao.taopai.business.pose.edit;

import io.reactivex.functions.Consumer;

public final class PoseTemplateErrorConsumer implements Consumer {

    private final PosePhotoTemplateManager manager;
    private final PosePhotoTemplateManager.TemplateCallback task;

    public PoseTemplateErrorConsumer(PosePhotoTemplateManager manager, PosePhotoTemplateManager.TemplateCallback task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void accept(Object param) throws Exception {
        final Throwable error = (Throwable) param;
        manager.onTemplateListError(task, error);
    }
}
