/*
 * Receives the template-list response and hands it, with the callback captured at construction, to
 * the manager's onTemplateIdsReceived.
 */
package com.taobao.taopai.business.pose.edit;

import com.taobao.taopai.business.request.Response;

import io.reactivex.functions.Consumer;

public final class PoseTemplateSuccessConsumer implements Consumer {

    private final PosePhotoTemplateManager manager;
    private final PosePhotoTemplateManager.TemplateCallback task;

    public PoseTemplateSuccessConsumer(PosePhotoTemplateManager manager, PosePhotoTemplateManager.TemplateCallback task) {
        this.manager = manager;
        this.task = task;
    }


    @Override
    public void accept(Object param) throws Exception
    {
        // The raw Consumer is untyped, so the value is cast, and any value that is not a Response
        // throws ClassCastException.
        final Response result = (Response) param;
        manager.onTemplateIdsReceived(task, result);
    }
}
