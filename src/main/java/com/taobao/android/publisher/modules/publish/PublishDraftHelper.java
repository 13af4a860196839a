/*
 * Saves posts as local drafts and handles a failed publish task by asking the user whether to
 * retry or keep the post. A retry builds a new task of the same kind and hands it to
 * PublishTaskManager, while keeping the post goes through the same draft saving as saveDraft. Both
 * dialog choices close the dialog and finish the activity. checkPendingDraftTask also works
 * against PublishTaskManager: it drops queued tasks whose draft id matches a reopened draft.
 * Saving first sets the post type from the attached media. It then overwrites a matching draft row
 * or inserts a new one.
 */
package com.taobao.android.publisher.modules.publish;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftFinder;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.android.publisher.modules.publish.ui.ReEditPublishFailDialog;
import com.taobao.android.publisher.service.export.ayscpublish.core.APublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;

import java.util.List;

import app.media.AsyncEditPublishTask;
import app.media.ImagePublishTask2;
import app.media.PostPublishTask;
import app.media.PublishLog;
import app.core.PublishTaskManager;

public class PublishDraftHelper {

    /**
     * Log tag passed to PublishLog.info for each draft save message.
     */
    public static final String TAG = "a";

    /**
     * Posts with neither pictures nor a video are not stored.
     */
    public static void saveDraft(UgcPost post) {
        persistDraft(post);
    }

    /**
     * Does nothing when the activity is null or already destroyed.
     */
    public static void showReEditDialog(final BaseActivity activity, final PublishTask failedTask) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        final ReEditPublishFailDialog dialog = new ReEditPublishFailDialog();
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on click, because the activity can be destroyed while the dialog
                // is open.
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                UgcPost ugcPost = (UgcPost) failedTask.getPost();
                ugcPost.setPostId("");
                APublishTask<UgcPost> taskFinal = null;
                // Separate if statements, so when a task matches more than one type, the last
                // match wins. A task of any other type is not queued again, but the dialog still
                // closes and the activity still finishes.
                if (failedTask instanceof AsyncEditPublishTask) {
                    taskFinal = new AsyncEditPublishTask(ugcPost);
                }
                if (failedTask instanceof ImagePublishTask2) {
                    // Only the image task is given the activity.
                    taskFinal = new ImagePublishTask2(ugcPost, activity);
                }
                if (failedTask instanceof PostPublishTask) {
                    taskFinal = new PostPublishTask(ugcPost);
                }
                if (taskFinal != null) {
                    PublishTaskManager.getInstance().addTask(taskFinal);
                }
                dialog.dismiss();
                activity.finish();
            }
        }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                UgcPost ugcPost = (UgcPost) failedTask.getPost();
                ugcPost.setPostId("");
                // Declining a retry keeps the post locally as a draft.
                saveDraft(ugcPost);
                dialog.dismiss();
                activity.finish();
            }
        });
        // The dialog needs a support fragment manager, so for any other activity nothing is shown.
        if (activity instanceof FragmentActivity) {
            try {
                // Any Throwable from show is caught and dropped, leaving no dialog on screen.
                dialog.show(activity.getSupportFragmentManager(), "post error");
            } catch (Throwable e) {
                // ignored
            }
        }
    }

    /**
     * A draft opened again while a task that publishes it is still in the task center: that task
     * is dropped, so the post is not published twice.
     */
    public static void checkPendingDraftTask(UgcPost post) {
        // A post without a draft id cannot match any task.
        if (post == null || TextUtils.isEmpty(post.getDraftId())) {
            return;
        }
        for (PublishTask task : PublishTaskManager.getInstance().getTasks()) {
            // Every matching task is removed, not only the first one.
            if (post.getDraftId().equals(PublishServiceHelper.getDraftId(task))) {
                PublishTaskManager.getInstance().removeTask(task);
            }
        }
    }

    private static void persistDraft(UgcPost post) {
        List<UgcPic> pics = post.getPicList();
        UgcVideo video = post.getVideo();
        // derive the post type from the attached media
        if (pics != null && pics.size() > 0 && TextUtils.equals("10", post.getPostType())) {
            post.setPostType("10");
        } else if (pics != null && pics.size() > 0 && !TextUtils.equals("1", post.getPostType())) {
            post.setPostType("1");
        } else if (video != null && !TextUtils.equals("2", post.getPostType())) {
            post.setPostType("2");
        }
        // Even with its type unchanged, a post with no media is never stored.
        if ((pics == null || pics.size() == 0) && video == null) {
            return;
        }
        // Set before the bean is built, since the constructor copies the draft type into
        // mSaveType.
        post.setDraftType("0");
        final TMFlippedDraftBean tmFlippedDraftBean = new TMFlippedDraftBean(post);
        final TMFlippedDraftBean draftBean = FlippedDraftFinder.findByPostId(post.getPostId());
        // reuse the id of an existing draft with the same post id
        if (draftBean != null) {
            // Taking the found row's _id makes update overwrite that row instead of adding a
            // second draft.
            tmFlippedDraftBean._id = draftBean._id;
            FlippedDraftDao.getInstance()
                .update(FlippedDraftDao.logTag, tmFlippedDraftBean);
            PublishLog.info(TAG, String.format("has same postID[%S], then override.", draftBean.mPostId));
            return;
        }
        // Both ids are needed. The draft id is parsed as the row id, so a non-numeric value makes
        // Long.parseLong throw NumberFormatException. The row is updated under the draft's biz id
        // rather than logTag.
        if (!TextUtils.isEmpty(post.getDraftBizId()) && !TextUtils.isEmpty(post.getDraftId())) {
            tmFlippedDraftBean._id = Long.parseLong(post.getDraftId());
            FlippedDraftDao.getInstance()
                .update(post.getDraftBizId(), tmFlippedDraftBean);
            PublishLog.info(TAG, "override exist draft");
            return;
        }
        // Neither match was found, so a new row is inserted under logTag.
        FlippedDraftDao.getInstance()
                .insert(FlippedDraftDao.logTag, tmFlippedDraftBean);
        PublishLog.info(TAG, "create new draft");

    }


}
