/*
 * Drives the image-post editing screen. On entry it shows the post's pictures, limits adding to
 * nine for type "1" posts, and uploads the first picture in the background, storing its remote
 * path on success. The picker and preview pages open through Nav with request codes 103 and 105,
 * and only a preview result is handled here, replacing the post's picture list. Submitting checks
 * the post, records an analytics event and queues a publish task chosen by post type. It then
 * either shows loading when an existing post is being edited, or closes the screen for a new post.
 */
package com.taobao.android.publisher.modules.publish.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.common.PublishPopHelper;
import com.taobao.android.publisher.modules.publish.PublishModel;
import com.taobao.android.publisher.modules.publish.PublishPresenter;
import com.taobao.android.publisher.modules.publish.PublishUI;
import com.taobao.homeai.R;
import com.uploader.export.e;
import com.uploader.export.g;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.l;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.ImagePublishTask;
import app.media.ImagePublishTask2;
import app.media.ListUtils2;
import app.media.MediaFileUtils;
import app.media.PageUrls;
import app.media.PostPublishTask;
import app.core.PublishTaskManager;
import app.media.ToastUtils;

public class PhotoPublishPresenter extends PublishVideoPresenterBase {

    /**
     * Uploader used by uploadPicture for each background upload.
     */
    private g uploader = l.a();

    /**
     * Handler bound to the main looper, handed to the uploader along with the upload callback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public PhotoPublishPresenter(BaseActivity activity, PublishUI ui,
                                 PublishModel model) {
        this.activity = activity;
        this.model = model;
        this.ui = ui;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        UgcPost post = model.getUgcPost();
        // collectPaths yields one path per picture, so its size equals the picture count.
        List<String> paths = collectPaths(post.getPicList());
        this.ui.setPicList(post.getPicList());
        // Only type "1" posts cap adding: with 8 pictures adding stays enabled; with 9 it is
        // disabled.
        if ("1".equals(post.getPostType())) {
            ui.setMediaEnabled(paths.size() < 9);
        }

        // Only the first picture is uploaded here; the others are left untouched.
        if (!ListUtils2.isNullOrEmpty(post.getPicList())) {
            uploadPicture(post.getPicList().get(0));
        }
    }

    @Override
    public void onPreviewClicked(int position) {
        openPreview(position);
    }

    @Override
    public void openPicker() {

        Bundle bundle = activity.buildExtras();
        UgcPost post = this.model.getUgcPost();

        ArrayList<UgcPic> pics = post.getPicList();
        ArrayList<UgcPic> fixedListPics = new ArrayList<>();
        // A non-empty post id means an existing post is being edited. Its non-local (already
        // uploaded) pictures become the fixed part of the selection; a new post has no fixed
        // pictures.
        if (!TextUtils.isEmpty(post.getPostId()) && pics != null) {
            for (UgcPic ugcPic : pics) {
                if (!ugcPic.isLocalFile()) {
                    fixedListPics.add(ugcPic);
                }
            }
        }
        post.setPicListFixed(fixedListPics);
        // The fixed pictures use up part of the nine-picture quota. An edited post with 3 remote
        // and 2 local pictures gets 9 - 3 = 6; a new post gets 9.
        int maxCount = 9 - fixedListPics.size();
        bundle.putInt("max_count", maxCount);
        bundle.putInt("focusIndex", 0);
        if (pics != null) {
            ArrayList<String> lista = new ArrayList<>();
            for (UgcPic pic : pics) {
                lista.add(pic.getOriginPath());
            }
            bundle.putSerializable("selectImagePath", lista);
        }

        // New posts open the mixed pick page and edited posts open the plain pick page; both use
        // request code 103 and hide the camera.
        if (TextUtils.isEmpty(post.getPostId())) {
            Nav.from(activity).withExtras(bundle).forResult(103)
                    .toUri(String.format("%s?&maxPickCount=%d&publish_pick=true&%s=false", "http://m.app.example/ihome/flipped_mixture_pick.html", maxCount, "showCamera"));

        } else {
            Nav.from(activity).withExtras(bundle).forResult(103)
                    .toUri(String.format("%s?&maxPickCount=%d&publish_pick=true&%s=false", "http://m.app.example/ihome/flipped_pick.html", maxCount, "showCamera"));
        }
        // The fixed list is set only around the navigation call and cleared afterward; the post
        // keeps its original picture list reference.
        post.setPicListFixed(null);
        post.setPicList(pics);

    }

    private void openPreview(int focusIndex) {

        Bundle bundle = activity.buildExtras();
        bundle.putInt("focusIndex", focusIndex);
        Nav.from(activity).withExtras(bundle).forResult(105)
                .toUri(PageUrls.PAGE_NEW_PHOTO_PREVIEW_URL);
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "tudianji_n", null);

    }

    @Override
    public void submit() {
        // Submitting is skipped once the activity is destroyed or finishing.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            UgcPost post = model.getUgcPost();
            boolean fixed = !TextUtils.isEmpty(post.getPostId());
            // An edited type "1" post must keep at least one picture; otherwise a toast is shown
            // and nothing is queued.
            if (fixed && "1".equals(post.getPostType())) {
                if (post.getPicList() == null || post.getPicList().isEmpty()) {
                    ToastUtils.showToast(activity, activity.getString(R.string.publish_check_image_empty), Toast.LENGTH_SHORT);
                    return;
                }
            }

            List<UgcPic> pics = post.getPicList();
            // The analytics event is sent only when pictures exist. It records the count, each
            // picture's tag count and source as JSON, whether this is a second edit, and the
            // at-user and location flags.
            if (pics != null && !pics.isEmpty()) {
                Map<String, String> kvMap = new HashMap<>();
                kvMap.put("photo_count", String.valueOf(pics.size()));
                List<Map<String, Object>> infos = new ArrayList<>();
                for (UgcPic pic : pics) {
                    Map<String, Object> info = new HashMap<>();
                    if (pic.getTagList() != null) {
                        info.put("Tag_count", pic.getTagList().size());
                    }
                    info.put("from", pic.getFrom());
                    infos.add(info);
                }
                kvMap.put("is_second_edit", TextUtils.isEmpty(post.getPostId()) ? "0" : "1");
                kvMap.put("photo_info_n", JSON.toJSONString(infos));
                kvMap.put("at_user", PublishPresenter.hasAitInfo(post) ? "1" : "0");
                kvMap.put("has_lbs", PublishPresenter.hasLbsInfo(post) ? "1" : "0");
                if (!TextUtils.isEmpty(post.getCircleId())) {
                    kvMap.put("groupId", post.getCircleId());
                }
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Remark", "Button", "Publish", kvMap);
            }

            // Type "10" queues a PostPublishTask and type "1" an ImagePublishTask2. Any other type
            // queues nothing but still reaches the loading/finish step and the success tip.
            if ("10".equals(post.getPostType())) {
                PostPublishTask publishTask = new PostPublishTask(post, activity);
                publishTask.published = fixed;
                PublishTaskManager.getInstance().addTask(publishTask);
            } else if ("1".equals(post.getPostType())) {
                ImagePublishTask publishTask = new ImagePublishTask2(post, activity);
                publishTask.published = fixed;
                PublishTaskManager.getInstance().addTask(publishTask);
            }


            // Editing an existing post keeps the screen open with loading shown; a new post closes
            // the screen at once.
            if (fixed) {
                ui.showLoading4();
            } else {
                ui.finishActivity();
            }
            PublishPopHelper.showPublishSuccessTip(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //预览界面
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<UgcPic> pics = data.getParcelableArrayListExtra("result");
                // A missing "result" list becomes an empty list, so the UI shows no pictures
                // instead of failing.
                if (pics == null) {
                    pics = new ArrayList<>();
                }
                UgcPost post = model.getUgcPost();
                post.setPicList(pics);
                List<String> paths = collectPaths(post.getPicList());
                this.ui.setPicList(pics);
                if ("1".equals(post.getPostType())) {
                    ui.setMediaEnabled(paths.size() < 9);
                }

            }
        }

    }

    private List<String> collectPaths(List<UgcPic> list) {
        List<String> collected = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (UgcPic pic : list) {
                // Path priority for each picture: an edited file that exists on disk, else the
                // remote path for a non-local picture, else the original path.
                if (MediaFileUtils.fileExists(pic.getEditPath())) {
                    collected.add(pic.getEditPath());
                } else if (!pic.isLocalFile()) {
                    collected.add(pic.getRemotePath());
                } else {
                    collected.add(pic.getOriginPath());
                }
            }
        }
        return collected;
    }

    private void uploadPicture(final UgcPic pic) {

        // Uploads the original file, not the edited one.
        UploadImageFile uploadFile = new UploadImageFile(pic.getOriginPath());
        uploader.uploadAsync(uploadFile, new UploadCallback() {
            @Override
            public void onSuccess(i file, e result) {
                // The picture's remote path is set only when the result's b() value is non-empty.
                // Progress and failure are ignored, so a failed upload leaves the remote path
                // unchanged.
                if (result != null && !TextUtils.isEmpty(result.b())) {
                    pic.setRemotePath(result.b());
                }
            }

            @Override
            public void onProgress(i file, int progress) {
            }

            @Override
            public void onFailure(i file, j exception) {
            }
        }, mainHandler);

    }

    @Override
    public void release() {

    }

}
