/*
 * Adapts a main-feature entry response to an outer callback: non-empty data forwards its model and
 * reports success, while anything else goes through onFailure, which forwards the message and
 * reports code "1000".
 */
package com.taobao.android.publisher.homemv.template;

import com.taobao.android.publisher.homemv.template.request.GetEntryResponse;

/**
 * 主角模板网络请求回调
 */
public class MainFeatureCallback implements TemplateManager2.ResultCallback<GetEntryResponse> {

    /**
     * Must be assigned before either method runs, because both dereference it.
     */
    public TemplateManager2.ResultCallback callback;

    @Override
    public void onSuccess(GetEntryResponse data) {

        if (!data.getData().isEmpty()) {
            callback.onSuccess(data.getData().model);
            UgcTemplateMonitor.commitSuccess("getMainFeature");
        } else {
            onFailure("content is empty");
        }
    }

    @Override
    public void onFailure(String errorMsg) {

        callback.onFailure(errorMsg);
        UgcTemplateMonitor.commitFailure("getMainFeature", "1000", errorMsg);
    }
}
