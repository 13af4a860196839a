/*
 * Drives the video-post editing screen. On entry it checks whether the video is ready and may
 * queue an early publish task; submit either queues a new task or starts that early one.
 * Transcoding runs startTranscode, then the export listener, readVideoMetadata, saveVideoInfo and
 * extractCoverFrame, each step filling UgcVideo fields and updating the UI. Preview and cover-pick
 * results replace cover paths, and a preview that returns no data removes the video. release and
 * removeVideo delete the compressed and cover files and withdraw or cancel the early task, guarded
 * by the base class's submitting and saved-to-draft flags.
 */
package com.taobao.android.publisher.modules.publish.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.common.PublishPopHelper;
import com.taobao.android.publisher.modules.publish.PublishModel;
import com.taobao.android.publisher.modules.publish.PublishUI;
import com.uploader.export.g;
import com.uploader.export.l;

import java.io.File;
import java.io.IOException;

import app.media.AnalyticsTracker;
import app.media.AsyncEditPublishTask;
import app.media.ConvertUtils;
import app.media.MediaFileUtils;
import app.media.PublishFileManager;
import app.core.PublishTaskManager;
import app.media.UgcPostPublishTask;
import app.media.VideoExportTask;
import app.media.VideoPublishTask;

public class VideoPublishPresenter2 extends PublishVideoPresenterBase {

    /**
     * Request codes that onActivityResult uses to tell the preview result from the cover-pick
     * result.
     */
    public static final int REQUEST_CODE_PREVIEW = 20002;
    public static final int REQUEST_CODE_COVERPICK = 20003;

    private g uploader = l.a();

    /**
     * Created on first transcode and reused by later ones; each call stops it before
     * reconfiguring.
     */
    private VideoExportTask transcoder;

    /**
     * Early task created in onEnter. release removes it unless submitting, removeVideo cancels it,
     * and submit starts it when the video was not ready.
     */
    private VideoPublishTask publishTask;

    /**
     * Computed once in onEnter; submit relies on this value, not a fresh check.
     */
    private boolean videoReady = false;

    public VideoPublishPresenter2(BaseActivity activity, PublishUI ui,
                                  PublishModel model) {
        this.activity = activity;
        this.model = model;
        this.ui = ui;
    }

    @Override
    public void onEnter() {
        super.onEnter();

        videoReady = isVideoReady();

        // A task is queued when the video is not ready or the post is new. New posts get an
        // AsyncEditPublishTask, while existing posts with an unready video get a
        // UgcPostPublishTask. An existing post with a ready video queues nothing.
        if (!videoReady || TextUtils.isEmpty(this.model.getUgcPost().getPostId())) {
            if (TextUtils.isEmpty(this.model.getUgcPost().getPostId())) {
                publishTask = new AsyncEditPublishTask(this.model.getUgcPost(), 2);
            } else {
                publishTask = new UgcPostPublishTask(this.model.getUgcPost(), 2);
            }

            PublishTaskManager.getInstance().addTask(publishTask);
        }
        if (this.model.getUgcPost().getVideo() != null) {
            // The second argument is true when an existing post is being edited.
            ui.setVideo(this.model.getUgcPost().getVideo(), !TextUtils.isEmpty(this.model.getUgcPost().getPostId()));

        }

    }

    @Override
    public void onPreviewClicked(int position) {
        openPreview();
    }

    @Override
    public void openPicker() {
        Bundle bundle = activity.buildExtras();
        // No request code is set, so this page's result never reaches onActivityResult.
        Nav.from(activity).withExtras(bundle).toUri("http://m.app.example/ihome/flipped_video_pick.html");
    }

    public void openPreview() {

        // Two analytics events bracket the navigation: a generic "Preview" one before it and a
        // named one after it.
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "Preview", null);

        Bundle bundle = activity.buildExtras();
        Nav.from(activity).withExtras(bundle).forResult(REQUEST_CODE_PREVIEW)
                .toUri("http://m.app.example/ihome/flipped_video_preview.html");
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "dianshipin_n", null);

    }

    public void openCoverPick() {

        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "ChangeCover", null);

        Bundle bundle = activity.buildExtras();
        Nav.from(activity).withExtras(bundle).forResult(REQUEST_CODE_COVERPICK)
                .toUri("http://m.app.example/ihome/flipped_video_coverpick.html");
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "fengmian_click", null);

    }

    @Override
    public void release() {

        // Without a post there is no video or task to clean up.
        if (model.getUgcPost() == null) return;

        // While submitting, the early task must stay queued so it can finish publishing.
        if (!submitting) {
            if (publishTask != null) {
                PublishTaskManager.getInstance().removeTask(publishTask);
            }
        }
        // Files are kept when submitting, when saved to draft, or when the post came from a draft,
        // because later work still refers to them.
        if (!submitting && !savedToDraft && !TextUtils.equals(model.getUgcPost().getFrom(), "from_draft")) {
            deleteCompressedFile();
            deleteCoverFile();
        }

    }

    private void deleteCompressedFile() {
        UgcVideo video = model.getUgcPost().getVideo();
        // compressPath is cleared after deletion, so a later readiness check treats a local video
        // as not ready.
        if (video != null && !TextUtils.isEmpty(video.compressPath)) {
            File fCompress = new File(video.compressPath);
            fCompress.delete();
            video.compressPath = null;
        }
    }

    private void deleteCoverFile() {
        UgcVideo video = model.getUgcPost().getVideo();
        if (video != null && !TextUtils.isEmpty(video.localCoverPath)) {
            MediaFileUtils.deleteFile(video.localCoverPath);
        }
    }

    /**
     * A post without a video is not ready.
     */
    private boolean isVideoReady() {
        UgcVideo video = model.getUgcPost().getVideo();
        if (video == null) {
            return false;
        }
        // A local video is ready only once a compressed copy exists; a remote video is always
        // ready.
        if (video.isLocalFile()) {
            return !TextUtils.isEmpty(video.compressPath);
        }
        return true;
    }

    @Override
    public void submit() {

        boolean fixed = !TextUtils.isEmpty(this.model.getUgcPost().getPostId());

        // A fresh task is built on every submit; its published flag marks an edited post.
        VideoPublishTask publishTask = new AsyncEditPublishTask(this.model.getUgcPost());
        publishTask.published = fixed;

        // When the video was ready, the fresh task is queued. Otherwise the early task from
        // onEnter gets its start time marked and is started.
        if (videoReady) {
            PublishTaskManager.getInstance().addTask(publishTask);
        } else {
            if (this.publishTask != null) {
                this.publishTask.markStartTime();
                this.publishTask.startPublish();
            }
        }

        if (fixed) {
            ui.showLoading4();
        } else {
            ui.finishActivity();
        }

        PublishPopHelper.showPublishSuccessTip(activity);

    }

    public void startTranscode(Context context, final String originPath) {
        final String exportPath = PublishFileManager.getPublishVideoPath(context);
        // Without an export path, nothing is transcoded and no callback fires.
        if (TextUtils.isEmpty(exportPath)) return;

        if (transcoder == null) {
            transcoder = new VideoExportTask();
        }
        // Stopping first means a repeated call replaces any running export with the new paths.
        transcoder.stop();

        transcoder.setOriginPath(originPath);
        transcoder.setExportPath(exportPath);
        transcoder.setListener(new VideoExportTask.ExportListener() {
            @Override
            public void onFinished(boolean result) {
                // Loading is hidden on both outcomes. Success goes on to read metadata from the
                // exported file; failure shows the toast.
                VideoPublishPresenter2.this.ui.hideLoading4();
                if (result) {
                    VideoPublishPresenter2.onVideoPathReady(VideoPublishPresenter2.this, exportPath);
                } else {
                    VideoPublishPresenter2.notifyTranscodeFailed(VideoPublishPresenter2.this);
                }
            }

            @Override
            public void onProgress(float progress) {

            }
        });

        transcoder.start();
    }

    public static void onVideoPathReady(VideoPublishPresenter2 presenter, String exportPath) {
        presenter.readVideoMetadata(exportPath);
    }

    /**
     * Dimensions that are missing or unparseable become 0. Any exception, including one from cover
     * extraction, hides the loading state and shows the failure toast, and the retriever is always
     * released.
     */
    private void readVideoMetadata(String exportPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(exportPath);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            int w = ConvertUtils.parseInt(width, 0);
            int h = ConvertUtils.parseInt(height, 0);
            // saveVideoInfo also extracts the cover, so an IOException from it lands in the catch
            // below.
            saveVideoInfo(exportPath, w, h);
        } catch (Exception e) {
            ui.hideLoading4();
            showTranscodeFailedToast();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    private void saveVideoInfo(String path, int w, int h) throws IOException {
        UgcVideo video = model.getUgcPost().getVideo();
        // The exported file replaces the local path, and the measured size is stored with it.
        video.localPath = path;
        video.localWidth = w;
        video.localHeight = h;

        extractCoverFrame(video.localPath);
    }

    public static void notifyTranscodeFailed(VideoPublishPresenter2 presenter) {
        presenter.showTranscodeFailedToast();
    }

    private void showTranscodeFailedToast() {
        ui.showToast("转码失败！");
    }

    private void extractCoverFrame(String path) throws IOException {
        Bitmap bitmap = null;
        UgcVideo video = model.getUgcPost().getVideo();
        // Loading is shown again while the frame is read and saved; if setDataSource throws,
        // readVideoMetadata's catch hides it.
        ui.showLoading4();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);

        // Above API 26 the first frame is scaled to fit 1280 x 1280; older versions get the
        // full-size frame.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            bitmap = retriever.getScaledFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST, 1280, 1280);
        } else {
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        }

        retriever.release();

        // The cover path changes only when a frame was obtained and saved to a non-empty path;
        // otherwise the old cover stays.
        if (bitmap != null) {
            String coverPath = MediaFileUtils.saveBitmap(activity, bitmap);
            if (!TextUtils.isEmpty(coverPath)) {
                video.localCoverPath = coverPath;
            }
        }
        ui.hideLoading4();
        ui.setVideoData(video);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any preview result with data replaces both cover paths, whatever its result code.
        // Missing extras come back as null and are stored as such. A preview returning no data is
        // treated as removing the video.
        if (requestCode == REQUEST_CODE_PREVIEW) {
            if (data != null) {
                UgcVideo video = model.getUgcPost().getVideo();
                video.localCoverPath = data.getStringExtra("localCoverPath");
                video.remoteCoverPath = data.getStringExtra("remoteCoverPath");
                ui.notifyMediaChanged(video.localCoverPath);
            } else {
                removeVideo();
            }
        } else if (requestCode == REQUEST_CODE_COVERPICK) {

            // a cancelled cover pick returns no data
            if (data != null) {
                UgcVideo video = model.getUgcPost().getVideo();
                video.localCoverPath = data.getStringExtra("localCoverPath");
                video.remoteCoverPath = data.getStringExtra("remoteCoverPath");
                ui.notifyMediaChanged(video.localCoverPath);
            }

        }
    }

    public void removeVideo() {

        // Cancelling stops the early task from publishing a video that is about to be cleared.
        if (publishTask != null) {
            publishTask.cancel();
        }

        deleteCompressedFile();
        deleteCoverFile();

        // Files are deleted before the video is cleared, since both delete helpers read paths from
        // it.
        model.getUgcPost().setVideo(null);

        ui.refreshMediaList();

        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "shanshipin_click", null);

    }

}
