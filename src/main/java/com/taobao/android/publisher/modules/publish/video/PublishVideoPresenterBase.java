/*
 * Shared base for publish-page controllers that hold the activity, model and UI. It tracks whether
 * a submit is in progress, whether the controller was destroyed and whether the post went to
 * drafts. validateAndSubmit is the entry point for publishing: it limits concurrent publish tasks,
 * requires non-empty text, logs a Publish click event, sets submitting and hands off to the
 * subclass's submit. Subclasses supply picking, previewing, activity results, submission and
 * release.
 */
package com.taobao.android.publisher.modules.publish.video;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.PublishModel;
import com.taobao.android.publisher.modules.publish.PublishPresenter;
import com.taobao.android.publisher.modules.publish.PublishUI;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.R;
import com.uploader.export.d;
import com.uploader.export.e;
import com.uploader.export.i;
import com.uploader.export.j;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.core.PublishTaskManager;
import app.media.ToastUtils;

public abstract class PublishVideoPresenterBase {
    public BaseActivity activity;
    public PublishModel model;
    public PublishUI ui;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
     * posts it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * In this class it is set to true only just before submit() and cleared only by reset.
     */
    public boolean submitting = false;
    public boolean destroyed = false;
    public boolean savedToDraft = false;
    public static transient volatile IpChange $ipChange;

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        // Only marks the flag; releasing resources is left to release().
        destroyed = true;
    }

    public abstract void onPreviewClicked(int position);

    /**
     * This controller takes over the page's media (the post's video or pictures); subclasses show
     * them.
     */
    public void onEnter() {
    }

    /**
     * The post was saved to the draft box: its media files are kept when the page is left.
     */
    public void onDraftSaved() {
        savedToDraft = true;
    }

    public abstract void release();

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // savedToDraft keeps its value across reset.
        submitting = false;
        destroyed = false;
    }

    public abstract void submit();

    public abstract void openPicker();

    public void validateAndSubmit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // The task limit is checked only once at least three tasks exist; a null list skips the
        // check entirely.
        List<PublishTask> taskList = PublishTaskManager.getInstance().getTasks();
        if (taskList != null && taskList.size() >= 3) {
            Iterator<PublishTask> iterator = taskList.iterator();
            long currentTimeMillis = System.currentTimeMillis();
            // Drop tasks older than 15 minutes, fatally failed or already completed
            while (iterator.hasNext()) {
                PublishTask task = iterator.next();
                // Example with four tasks: one started 20 minutes ago (1,200,000 ms > 900,000) and
                // one completed are removed from the manager and from the list, which leaves two,
                // so the check below passes. Null entries are kept and still count toward the
                // size.
                if (task != null && ((currentTimeMillis - task.getStartTime() > 900000L) || (task.getError() != null && task.getError().isFatalError()) || (task.isCompleted()))) {
                    PublishTaskManager.getInstance().removeTask(task);
                    iterator.remove();
                }
            }
            // Re-checked after pruning: three or more remaining tasks block the new publish with a
            // toast.
            if (taskList.size() >= 3) {
                ui.showToast("还有帖子正在发布中，请稍后再试");
                return;
            }
        }

        UgcPost post = model.getUgcPost();
        String content = post.getContent();
        // Empty or null text stops here with a toast, before any event is logged or any flag
        // changes.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, activity.getString(R.string.publish_check_text_empty), 0);
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // Flags are sent as the strings "1" and "0"; a non-empty post id marks the post as a
        // re-edit.
        params.put("is_second_edit", (TextUtils.isEmpty(post.getPostId()) ? "0" : "1"));
        params.put("at_user", (PublishPresenter.hasAitInfo(post) ? "1" : "0"));
        params.put("has_lbs", (PublishPresenter.hasLbsInfo(post) ? "1" : "0"));
        // groupId is added only when the post has a circle id, so otherwise the key is absent from
        // the event.
        if (!TextUtils.isEmpty(post.getCircleId())) {
            params.put("groupId", post.getCircleId());
        }
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "Publish", params);

        // The flag is set before submit(), so the subclass already sees submitting as true while
        // it runs.
        submitting = true;
        submit();
    }

    /**
     * Upload listener whose callbacks do nothing unless a replacement is installed in $ipChange;
     * in that case each callback forwards its arguments there by method key. Subclasses can
     * override the callbacks they need.
     */
    public static class UploadCallback implements d {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStart(i u) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStart.(Lcom/uploader/export/i;)V", new Object[]{this, u});
            }
        }

        @Override
        public void onProgress(i u, int progress) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onProgress.(Lcom/uploader/export/i;I)V", new Object[]{this, u, new Integer(progress)});
            }
        }

        @Override
        public void onSuccess(i u, e response) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccess.(Lcom/uploader/export/i;Lcom/uploader/export/e;)V", new Object[]{this, u, response});
            }
        }

        @Override
        public void onFailure(i u, j response) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onFailure.(Lcom/uploader/export/i;Lcom/uploader/export/j;)V", new Object[]{this, u, response});
            }
        }

        @Override
        public void onCancel(i u) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onCancel.(Lcom/uploader/export/i;)V", new Object[]{this, u});
            }
        }

        @Override
        public void onPause(i u) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPause.(Lcom/uploader/export/i;)V", new Object[]{this, u});
            }
        }

        @Override
        public void onWait(i u) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onWait.(Lcom/uploader/export/i;)V", new Object[]{this, u});
            }
        }

        @Override
        public void onResume(i u) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onResume.(Lcom/uploader/export/i;)V", new Object[]{this, u});
            }
        }
    }
}
