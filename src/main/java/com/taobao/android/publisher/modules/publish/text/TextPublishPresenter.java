/*
 * Drives the text-post screen. It renders the post's text into a cover image, attaches that image
 * to the post, and queues the post for upload. On each resume the UI calls buildTrackParams, which
 * captures a cover view to a file 50 ms later; the callback stores the path, makes the image the
 * post's only picture and enables publishing. publish() logs an analytics event, refuses when
 * three or more tasks are queued, and adds an upload task before finishing the screen. close()
 * cancels pending captures, finishes the activity and deletes the current cover file.
 */
package com.taobao.android.publisher.modules.publish.text;

import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.common.PublishPopHelper;
import com.taobao.android.publisher.modules.publish.PublishPresenter;
import com.taobao.android.publisher.modules.publish.PublishUI;
import com.taobao.android.publisher.modules.publish.text.view.TextCoverView;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.ImagePublishTask2;
import app.media.ImagePublishTask3;
import app.media.MediaFileUtils;
import app.core.PublishTaskManager;

public class TextPublishPresenter extends PublishPresenter {
    public static transient volatile IpChange $ipChange;
    /**
     * Bound to the looper of the thread that constructs the presenter. It is used only to delay
     * cover captures, and close() empties its queue.
     */
    private Handler mainHandler = new Handler();
    /**
     * Path of the most recent cover file, or null before the first capture. The callback deletes a
     * file when a different path replaces it, and close() deletes the last one.
     */
    private String coverPath = null;

    public TextPublishPresenter(BaseActivity activity, TextPublishUI ui, TextPublishModel model) {
        super(activity, ui, model);
    }

    /**
     * Stops the same presenter from queuing a post twice; once publish() sets it, nothing in this
     * class resets it.
     */
    private boolean publishing = false;

    @Override
    public void publish() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.publish();
            UgcPost ugcPost = getModel().getUgcPost();

            List<UgcPic> pic = ugcPost.getPicList();
            // A post without pictures stops here, so no analytics event is sent, no task is queued
            // and the screen stays open. Normally the list holds the single cover set by the
            // buildTrackParams callback.
            if (pic == null || pic.size() == 0) return;
            Map<String, String> param = new HashMap<String, String>();
            param.put("photo_count", String.valueOf(pic.size()));

            List<Map<String, Object>> photoInfo = new ArrayList<>();
            for (UgcPic picInfo : pic) {
                Map<String, Object> info = new HashMap<String, Object>();
                if (picInfo.getTagList() != null) {
                    info.put("Tag_count", picInfo.getTagList().size());
                }
                info.put("from", picInfo.getFrom());
                photoInfo.add(info);
            }
            // A non-empty post id marks a re-edit: it gives is_second_edit "1" here and an
            // ImagePublishTask3 below, while an empty id gives "0" and an ImagePublishTask2.
            param.put("is_second_edit", TextUtils.isEmpty(ugcPost.getPostId()) ? "0" : "1");
            // One JSON object per picture. For example, two pictures, the first with two tags,
            // give a two-element array whose first object has Tag_count 2; from is always present,
            // and Tag_count only when a tag list exists.
            param.put("photo_info_n", JSON.toJSONString(photoInfo));
            if (!TextUtils.isEmpty(ugcPost.getCircleId())) {
                param.put("groupId", ugcPost.getCircleId());
            }
            AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Remark", "Button", "Publish", param);

            // at most three posts may be publishing at the same time
            List<PublishTask> list = PublishTaskManager.getInstance().getTasks();
            // With three tasks already queued, 3 >= 3 holds, so a toast is shown and nothing is
            // queued; with two, the new task goes through.
            if (list != null && list.size() >= 3) {
                getUi().showToast("\u8fd8\u6709\u5e16\u5b50\u6b63\u5728\u53d1\u5e03\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                return;
            }
            // Checked after the limit, so an attempt refused by the limit leaves publishing false
            // and can be retried.
            if (publishing) return;
            publishing = true;
            if (((TextPublishUI) getUi()).updateCharCount()) {
                initPost(ugcPost);
            }
            PublishTaskManager.getInstance().addTask(TextUtils.isEmpty(ugcPost.getPostId()) ?
                    new ImagePublishTask2(ugcPost, activity) :
                    new ImagePublishTask3(ugcPost, activity));

            // TextPublishUI.finishActivity also calls the host's r(), which closes every activity.
            // The success tip is then shown using the same activity reference.
            getUi().finishActivity();
            PublishPopHelper.showPublishSuccessTip(activity);
        } else {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
        }
    }

    /**
     * Builds a cover from the whole text, up to 3000 lines, at the full screen width (for example
     * 1080px on a 1080px-wide display), using the height the view reports from
     * getWidgetMeasureHeight. It then applies the template background and writes the view to a
     * file with no callback.
     */
    private void initPost(UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TextCoverView coverView = new TextCoverView(activity);
            coverView.setMaxLines(3000);
            coverView.setTemplateId(ugcPost.getStyleTemplateModel().templateId);
            coverView.setOriginContent(ugcPost.getContent());

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = coverView.getWidgetMeasureHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            MediaFileUtils.layoutView(activity, coverView, width, height);
            coverView.setBackgroundResource(ugcPost.getStyleTemplateModel().gainLocalResMainBg());

            TextCoverHelper.extractCoverBitmap(activity, coverView, null);
        } else {
            ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{this, ugcPost});
        }
    }

    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.close();
            // The cover file is deleted only if one was generated; a callback arriving after this
            // runs deletes its own file.
            mainHandler.removeCallbacksAndMessages(null);
            // Passing null removes every pending runnable on the handler, including a
            // buildTrackParams capture still waiting out its 50 ms delay.
            activity.finish();
            if (!TextUtils.isEmpty(coverPath)) {
                MediaFileUtils.deleteFile(coverPath);
            }
        } else {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
        }
    }

    /**
     * Each call (the UI makes one per onResume) creates a fresh cover view and schedules its
     * capture 50 ms later; a missing post makes it return at once. Repeated resumes can produce
     * several files, and the callback below keeps only the newest one.
     */
    public void buildTrackParams() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            UgcPost ugcPost = getModel().getUgcPost();
            if (ugcPost == null) return;
            final TextCoverView coverView = TextCoverHelper.createCoverView(activity, ugcPost);
            mainHandler.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        TextCoverHelper.extractCoverPath(activityOf(TextPublishPresenter.this), coverView, new TextCoverHelper.PathCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onResult(String path) {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    // An empty path leaves the current cover, the picture list and
                                    // the publish button untouched.
                                    if (TextUtils.isEmpty(path)) return;
                                    // While the activity is finishing, the new file is deleted at
                                    // once instead of being stored, so it does not outlive the
                                    // screen.
                                    if (baseActivityOf(TextPublishPresenter.this).isFinishing()) {
                                        MediaFileUtils.deleteFile(path);
                                        return;
                                    }
                                    String oldPath = TextPublishPresenter.this.coverPath;
                                    // Only a different earlier file is deleted; receiving the same
                                    // path again must not remove the file that is about to be
                                    // reused.
                                    if (!TextUtils.isEmpty(oldPath) && !oldPath.equals(path)) {
                                        MediaFileUtils.deleteFile(oldPath);
                                    }
                                    setCoverPath(TextPublishPresenter.this, path);

                                    UgcPic media = new UgcPic();
                                    media.setHeight(coverView.getHeight());
                                    media.setWidth(coverView.getWidth());
                                    media.setOriginPath(path);

                                    ArrayList<UgcPic> pics = new ArrayList<UgcPic>();
                                    pics.add(media);
                                    // The cover replaces the entire picture list with one entry,
                                    // which publish() later reports as photo_count 1.
                                    baseActivityOf(TextPublishPresenter.this).getUgcPost().setPicList(pics);
                                    ((PublishUI) uiOf(TextPublishPresenter.this)).setPublishEnabled(true);
                                } else {
                                    ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, path});
                                }
                            }
                        });
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            }, 50);

        } else {
            ipChange.ipc$dispatch("u.()V", new Object[]{this});
        }
    }

    /**
     * These static accessors let the anonymous callbacks reach the presenter's activity, UI and
     * coverPath. baseActivityOf and activityOf both return the same activity field.
     */
    public static BaseActivity baseActivityOf(TextPublishPresenter presenter) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? presenter.activity : (BaseActivity) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/publish/text/TextPublishPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;", new Object[]{presenter});
    }

    public static String setCoverPath(TextPublishPresenter presenter, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/publish/text/TextPublishPresenter;Ljava/lang/String;)Ljava/lang/String;", new Object[]{presenter, str});
        }
        presenter.coverPath = str;
        return str;
    }

    public static BaseUI uiOf(TextPublishPresenter presenter) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? presenter.getUi() : (BaseUI) ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/modules/publish/text/TextPublishPresenter;)Lcom/taobao/android/publisher/base/BaseUI;", new Object[]{presenter});
    }

    public static BaseActivity activityOf(TextPublishPresenter presenter) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? presenter.activity : (BaseActivity) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/publish/text/TextPublishPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;", new Object[]{presenter});
    }

    /**
     * Routes a dispatched call to super.publish() or super.close() by the hash of its signature
     * string; any other string throws InstantReloadException.
     */
    public static Object ipc$super(TextPublishPresenter presenter, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != 101150451) {
            if (hashCode != 104844535) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/android/publisher/modules/publish/text/TextPublishPresenter"));
            }
            presenter.super$publish();
            return null;
        }
        presenter.super$close();
        return null;
    }

    private void super$publish() {
        super.publish();
    }

    private void super$close() {
        super.close();
    }
}
