/*
 * Embeds a PublishProgressView in a WindVane web page to show the state of publish tasks held by
 * PublishTaskManager. generateView creates the view and registers the listener, and
 * onDetachedFromWebView unregisters it. In between, the listener moves the view to the progress,
 * success or failed state. onAttachedToWebView sets the initial display from the first task, or
 * shows a text placeholder when there is none.
 */
package com.taobao.android.publisher.modules.publish;

import android.content.Context;
import android.taobao.windvane.embed.BaseEmbedView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.view.View;

import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.pick.video.PublishProgressView;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;

import java.io.Serializable;
import java.util.List;

import app.core.PublishTaskManager;

public class UGCPublishEmbedView extends BaseEmbedView {
    public static final String PLUGIN_NAME = "UGCPublishEmbedView";

    private PublishProgressView publishProgressView;

    /**
     * The listener is kept in a field so that the same instance can be removed on detach. Only the
     * progress, success and failure callbacks change the view.
     */
    private PublishListener mListener = new PublishListener() {

        @Override
        public void onPublishStart(PublishTask task) {

        }

        @Override
        public void onPublishPause(PublishTask task) {

        }

        @Override
        public void onPublishResume(PublishTask task) {

        }

        @Override
        public void onPublishCancel(PublishTask task) {

        }

        @Override
        public void onPublishProgress(PublishTask task, float v) {
            String l = "onPublishProgress " + v + " " + task.getData();
            // The view may be null, because the listener is registered in generateView before the
            // view is created.
            if (publishProgressView == null) {
                return;
            }
            Serializable data = task.getData();
            // Only tasks whose data is a UgcPost update the progress. Other tasks are ignored
            // here.
            if (data instanceof UgcPost) {
                UgcPost post = (UgcPost) data;
                publishProgressView.setUgcPost(post);
                publishProgressView.setState(PublishProgressView.State.Progress);
                publishProgressView.setProgress(v);
            }
        }

        @Override
        public void onPublishSuccess(PublishTask task) {
            if (publishProgressView == null) {
                return;
            }
            Serializable data = task.getData();
            // The success state is set even when the task data is not a UgcPost. In that case the
            // view keeps whatever post it showed before.
            if (data instanceof UgcPost) {
                UgcPost post = (UgcPost) data;
                publishProgressView.setUgcPost(post);
            }
            publishProgressView.setState(PublishProgressView.State.Success);
        }

        @Override
        public void onPublishRetry(PublishTask task) {
        }

        @Override
        public void onPublishRemoved(PublishTask task) {
        }

        @Override
        public void onPublishFailed(PublishTask task, PublishError error) {
            if (publishProgressView == null) {
                return;
            }
            publishProgressView.setState(PublishProgressView.State.Failed);
        }
    };

    @Override
    public View generateView(Context context) {
        String l = "generateView " + this;
        // Registration happens here and is undone only in onDetachedFromWebView, so these two
        // calls must stay paired.
        PublishTaskManager.getInstance().addListener(mListener);
        publishProgressView = new PublishProgressView(context);
        // Animation is turned off for the embedded view.
        publishProgressView.setNeedAnim(false);

        return publishProgressView;
    }


    @Override
    public String getViewType() {
        return PLUGIN_NAME;
    }

    @Override
    public void onAttachedToWebView() {
        // Only the first task in the manager's list is shown.
        List<PublishTask> taskList = PublishTaskManager.getInstance().getTasks();
        // With no usable task, the view shows a text-style progress state at 0.1 instead of
        // staying blank.
        if (taskList.isEmpty() || taskList.get(0) == null) {
            if (publishProgressView != null) {
                publishProgressView.setState(PublishProgressView.State.Progress);
                publishProgressView.setStyle(PublishProgressView.Style.TEXT);
                publishProgressView.setProgress(0.1f);
            }
            return;
        }
        Serializable data = taskList.get(0).getData();
        if (data instanceof UgcPost) {
            UgcPost post = (UgcPost) data;
            publishProgressView.setVisibility(View.VISIBLE);
            publishProgressView.setState(PublishProgressView.State.Progress);
            publishProgressView.setUgcPost(post);
        }
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        // No JavaScript actions are handled, so every call reports false.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetachedFromWebView() {
        // Removing the listener stops the manager from calling back into this view after it leaves
        // the page.
        PublishTaskManager.getInstance().removeListener(mListener);
    }

    @Override
    public void onVisibilityChanged(int visibility) {

    }

}
