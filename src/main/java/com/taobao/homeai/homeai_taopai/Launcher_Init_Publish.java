/*
 * Connects the UGC publisher to the app and reacts to publish-task events. init starts the
 * publisher, registers a navigation preprocessor that puts an identity check in front of the
 * publish-entry URL, and adds a task listener to the shared PublishTaskManager. The listener sends
 * each upload or draft task's lifecycle to PostWXChannel as a status code (0 started, 1 succeeded,
 * -1 failed, 2 cancelled), with true for upload tasks and false for draft tasks. On fatal failures
 * it shows a toast or a drafts dialog on the activity PageTracker2 reports as current.
 */
package com.taobao.homeai.homeai_taopai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.taobao.android.cmykit.post.PostWXChannel;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.InitUgcPublisher4HomeAi;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener;
import com.taobao.android.publisher.service.export.ayscpublish.data.MVPublishData;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.utils.IdentityVerifier;
import com.taobao.homeai.view.CustomToast;
import com.taobao.homeai.view.dialog.AlertDialogFragment;

import java.io.Serializable;
import java.util.HashMap;

import app.core.PageTracker2;
import app.core.PublishTaskManager;
import app.core.UgcPostDraftTask;
import app.core.UgcPostUploadTask;

public class Launcher_Init_Publish implements Serializable {

    /**
     * Matched by substring against the whole intent URI string, so the text anywhere in the URI,
     * query included, triggers the identity check.
     */
    private static final String URL_PUBLISH_ENTRY = "m.homeshop.example/ihome/publishEntry";
    public PublishTaskListener mPublishListener;
    private String TAG = "myhomeFeeds";

    public Launcher_Init_Publish() {
    }

    /**
     * Whether the task publishes an edit of a post already published (its post has an id); the
     * post page waits for such a task's end.
     */
    public static boolean isReEditTask(PublishTask task) {
        // A null task or data that is not a UgcPost yields false before the cast runs, so the cast
        // cannot throw.
        return task != null && task.getPublishData() instanceof UgcPost
                && !TextUtils.isEmpty(((UgcPost) task.getPublishData()).getPostId());
    }

    public void init(Application application, HashMap<String, Object> context) {
        // Only publisher start-up and preprocessor registration are guarded; if either throws, the
        // error is logged and the listener below is still created and registered.
        try {
            new InitUgcPublisher4HomeAi().init(application, context);

            // 鉴权
            Nav.registerPreprocessor(new PublishEntryPreprocessor());
        } catch (Exception e) {
            Log.e("Launcher_Init_Publish", String.valueOf(e.getLocalizedMessage()));
        }
        mPublishListener = new PublishTaskListener() {
            @Override
            public void onTaskStarted(PublishTask task) {
                if (task instanceof UgcPostUploadTask) {
                    // The casts assume upload and draft tasks always carry UgcPost data; the same
                    // pattern repeats in every branch below.
                    PostWXChannel.getInstance().reportPostStatus(0, true, task.getTaskId(), (UgcPost) task.getPublishData(), null);
                } else if (task instanceof UgcPostDraftTask) {
                    PostWXChannel.getInstance().reportPostStatus(0, false, task.getTaskId(), (UgcPost) task.getPublishData(), null);
                    // Only draft tasks whose origin equals "from_default", ignoring case, send the
                    // current activity to the my-home tab with newPublish=true.
                    if ("from_default".equalsIgnoreCase(((UgcPostDraftTask) task).getPublishData().getFrom())) {
                        Nav.from(PageTracker2.getInstance().getCurrentActivity()).toUri("ihome://m.ihome.example/main?tab=myhome&newPublish=true");
                    }

                }
            }

            @Override
            public void onTaskPaused(PublishTask task) {
            }

            @Override
            public void onTaskResumed(PublishTask task) {
            }

            @Override
            public void onTaskWaiting(PublishTask task) {
            }

            @Override
            public void onTaskProgress(PublishTask task, float percent) {
            }

            @Override
            public void onTaskSucceeded(PublishTask task) {
                if (task instanceof UgcPostUploadTask) {
                    PostWXChannel.getInstance().reportPostStatus(1, true, task.getTaskId(), (UgcPost) task.getPublishData(), null);
                } else if (task instanceof UgcPostDraftTask) {
                    PostWXChannel.getInstance().reportPostStatus(1, false, task.getTaskId(), (UgcPost) task.getPublishData(), null);
                }
            }

            @Override
            public void onTaskFailed(PublishTask task, PublishError error) {
                if (task instanceof UgcPostUploadTask) {
                    // Non-fatal errors report nothing. Both fatal cases report -1; PARAM_ERROR
                    // only toasts, and any other code opens the drafts dialog with the post text
                    // and error message.
                    if (error.isFatalError()) {
                        if ("PARAM_ERROR".equalsIgnoreCase(error.errorCode)) {
                            PostWXChannel.getInstance().reportPostStatus(-1, true, task.getTaskId(), (UgcPost) task.getPublishData(), error);
                            toast("图片发布失败，已为您存入草稿箱");
                        } else {
                            PostWXChannel.getInstance().reportPostStatus(-1, true, task.getTaskId(), (UgcPost) task.getPublishData(), error);
                            showDialog(true, ((UgcPost) task.getPublishData()).getContent(), error.errorMsg);
                        }
                    }
                } else if (task instanceof UgcPostDraftTask) {
                    if (error.isFatalError()) {
                        if ("PARAM_ERROR".equalsIgnoreCase(error.errorCode)) {
                            PostWXChannel.getInstance().reportPostStatus(-1, false, task.getTaskId(), (UgcPost) task.getPublishData(), error);
                            toast("图片发布失败，已为您存入草稿箱");
                        } else {
                            PostWXChannel.getInstance().reportPostStatus(-1, false, task.getTaskId(), (UgcPost) task.getPublishData(), error);
                            showDialog(true, ((UgcPost) task.getPublishData()).getContent(), error.errorMsg);
                        }
                    }
                } else {
                    // Other task types are handled only when their data is MVPublishData. A
                    // non-empty mVideoId counts as a draft, and the dialog appears only for a
                    // fatal, non-PARAM_ERROR error, with empty content, so no quoted snippet. No
                    // status is reported for these tasks.
                    if (task.getPublishData() instanceof MVPublishData) {
                        boolean isDraft = !TextUtils.isEmpty(((MVPublishData) task.getPublishData()).mVideoId);
                        //视频存草稿
                        if (error.isFatalError() && isDraft && !"PARAM_ERROR".equalsIgnoreCase(error.errorCode)) {
                            showDialog(true, "", error.errorMsg);
                        }
                    }

                }
            }

            @Override
            public void onTaskRemoved(PublishTask task) {
            }

            @Override
            public void onTaskCancelled(PublishTask task) {
                if (task instanceof UgcPostUploadTask) {
                    PostWXChannel.getInstance().reportPostStatus(2, true, task.getTaskId(), (UgcPost) task.getPublishData(), null);
                } else if (task instanceof UgcPostDraftTask) {
                    PostWXChannel.getInstance().reportPostStatus(2, false, task.getTaskId(), (UgcPost) task.getPublishData(), null);
                }
            }
        };
        // Registration happens outside the try, so the listener is attached even when publisher
        // start-up failed.
        PublishTaskManager.getInstance().addListener(mPublishListener);
    }

    public class PublishEntryPreprocessor implements Nav.h {

        /**
         * Set to true on the first successful verification and never cleared in this class, so
         * from then on beforeNavTo returns true.
         */
        private boolean handled = false;

        /**
         * One-shot pass that lets the navigation re-issued after verification through without a
         * second check.
         */
        private boolean verifiedNavigationPending = false;

        public PublishEntryPreprocessor() {

        }

        @Override
        public boolean a(final Nav nav, final Intent intent) {
            final Uri data;
            try {
                data = intent.getData();
                // Returns true for any URI without the entry path, and also when reading the
                // intent throws.
                if (data == null || !data.toString().contains(URL_PUBLISH_ENTRY)) {
                    return true;
                }
            } catch (Throwable e) {
                return true;
            }
            // Clearing the flag here means the next tap on the entry URL goes through verification
            // again.
            if (verifiedNavigationPending) {
                verifiedNavigationPending = false;
                return true;
            }
            try {
                // Re-issue the navigation once the identity check has passed
                IdentityVerifier.getInstance().verifyIdentity(new IdentityVerifier.VerifyCallback() {
                    @Override
                    public void onVerified() {
                        // Both flags are set before nav.toUri, so when the re-issued navigation
                        // comes back through this method it takes the pass above instead of
                        // starting another check.
                        handled = true;
                        verifiedNavigationPending = true;
                        nav.toUri(data);
                    }
                });
            } catch (Throwable e) {
                Log.e("Launcher_Init_Publish", String.valueOf(e.getLocalizedMessage()));
            }
            // Returns false whenever the entry URL was matched and no pass was pending, even if
            // verifyIdentity threw.
            return false;
        }

        @Override
        public boolean beforeNavTo(Intent intent) {
            return handled;
        }
    }

    private void toast(final String string) {

        // With no current activity the message is silently dropped.
        Activity activity = PageTracker2.getInstance().getCurrentActivity();
        if (activity != null) {
            CustomToast.makeText(activity, string, Toast.LENGTH_LONG).show();
        }
    }

    private void showDialog(boolean isDraft, String content, String errorMsg) {
        // This context is kept for the confirm click, which navigates from it even if another
        // activity is current by then.
        final Context context = PageTracker2.getInstance().getCurrentActivity();
        if (context != null) {
            // Example: content "abcdefgh" (8 chars) becomes "abcde..." and then "“abcde...”".
            // Content of five or fewer chars is only quoted, and null or empty content becomes ""
            // with no quotes.
            if (!TextUtils.isEmpty(content) && content.length() > 5) {
                content = content.substring(0, 5) + "...";
            }
            content = TextUtils.isEmpty(content) ? "" : "“" + content + "”";

            final AlertDialogFragment dialog = new AlertDialogFragment();
            if (isDraft) {
                // The "因" plus errorMsg clause is added only when errorMsg is non-empty; otherwise
                // the text goes straight from the content to the failure wording.
                dialog.setMessage("您有内容" + content + (TextUtils.isEmpty(errorMsg) ? "" : "因" + errorMsg) + "发布失败，已为您存入草稿箱")
                        .setConfirmText("去查看")
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Any environment other than PRODUCT uses the wapa host; the
                                // drafts page path is appended to either host.
                                String host = AppPackageInfo.getEnv() != AppPackageInfo.Env.PRODUCT ? "http://market.wapa.homeshop.example/" : "http://market.m.homeshop.example/";
                                Nav.from(context).toUri(host + "app/mtb/ihome-app/pages/my-drafts?spm=a212qk.12874100.0.0&wh_weex=true&wx_navbar_hidden=true");
                                dialog.dismiss();
                            }
                        }).setCancelText("稍后再说")
                        .setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            } else {
                // Video message with a single acknowledge button that only dismisses.
                dialog.setMessage("您的视频" + (TextUtils.isEmpty(errorMsg) ? "" : "因" + errorMsg) + "发布失败，任务已取消")
                        .setConfirmText("我知道了")
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            }

            // The activity is looked up again; if there is none, or it is not a FragmentActivity,
            // the dialog is built but never shown.
            Activity activity = PageTracker2.getInstance().getCurrentActivity();
            if (activity != null && activity instanceof FragmentActivity) {
                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "post error");
            }

        }
    }

}
