/*
 * Gives empty bodies for every publish listener callback, so a subclass overrides only the events
 * it needs, such as progress or failure, and inherits no-ops for the rest; @Keep retains the class
 * when code is shrunk.
 */
package com.taobao.homeai.publisher;

import android.support.annotation.Keep;

import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;

@Keep
public class SimpleIHomePublishListener implements PublishProcessListener{

    public SimpleIHomePublishListener(){

    }

    @Override
    public void onCreate(PublishProcessModel model) {

    }

    @Override
    public void onPublishProgress(PublishProcessModel model, float progress) {

    }

    @Override
    public void onPublishSuccess(PublishProcessModel model) {

    }

    @Override
    public void onPublishFailed(PublishProcessModel model, PublishError error) {

    }

    @Override
    public void onRetry(PublishProcessModel model) {

    }

    @Override
    public void onCancel(PublishProcessModel model) {

    }
}
