/*
 * Drives the video cover picker. On restore it reads the video's duration, size and rotation,
 * builds evenly spaced cover timestamps and hands them to the UI. On confirm it asks the UI for
 * the chosen frame, saves it as a file, uploads it, and finishes with both the local path and the
 * remote value. A null frame and a failed upload both end in the same hide-loading-and-toast path,
 * which leaves the screen open for another try.
 */
package com.taobao.android.publisher.modules.videocoverpick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.publish.video.UploadImageFile;
import com.taobao.android.publisher.modules.videocoverpick.framepick.CoverBean;
import com.uploader.export.e;
import com.uploader.export.g;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.l;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.ConvertUtils;
import app.media.MediaFileUtils;
import app.media.UploadCallbackAdapter;

public class VideoCoverPickPresenter extends BasePresenter<VideoCoverPickUI, VideoCoverPickModel> {
    /**
     * Video length in milliseconds, with 0 passed as the parse fallback.
     */
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private int rotation;
    private int selectedIndex = 0;

    private ArrayList<CoverBean> covers = new ArrayList<>();

    private g uploader = l.a();

    public VideoCoverPickPresenter(BaseActivity activity, VideoCoverPickUI ui, VideoCoverPickModel model) {
        super(activity, ui, model);
    }

    /**
     * Fills duration, width, height and rotation from the file. Any exception is swallowed, so the
     * fields keep whatever was set before it, and the retriever is released in every case.
     */
    private void loadVideoMetadata(String videoPath) {
        MediaMetadataRetriever mr = new MediaMetadataRetriever();
        try {
            mr.setDataSource(videoPath);
            duration = ConvertUtils.parseLong(mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0L);

            videoWidth = ConvertUtils.parseInt(mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            videoHeight = ConvertUtils.parseInt(mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
            rotation = ConvertUtils.parseInt(mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);

            // Mapping the frame rectangle through the rotation swaps the sides for quarter turns:
            // 1920x1080 at 90 degrees becomes 1080x1920, while at 180 degrees it stays 1920x1080.
            if (rotation != 0) {
                RectF rf = new RectF(0, 0, videoWidth, videoHeight);
                Matrix m = new Matrix();
                m.postRotate(rotation);
                m.mapRect(rf);
                videoWidth = (int) rf.width();
                videoHeight = (int) rf.height();
            }
        } catch (Exception ignored) {

        } finally {
            try {
                mr.release();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void restoreState(final Bundle savedState) {
        super.restoreState(savedState);
        final UgcVideo video = getModel().getUgcPost().getVideo();

        // Prefers the compressed copy when it exists on disk, otherwise the original local file;
        // the same path is then given to the UI.
        String videoPath = MediaFileUtils.fileExists(video.compressPath)
                                   ? video.compressPath : video.localPath;
        loadVideoMetadata(videoPath);

        // Converts milliseconds to microseconds to match the timeStampUs field.
        long videoDuration = duration * 1000;
        // Videos over 20 s get 20 covers and shorter ones get one per whole second, so a clip
        // under 1 s gets none and the loop, with its division, never runs. Example: 7,500 ms
        // becomes 7,500,000 us, giving 7 covers spaced 1,071,428 us apart, starting at 0.
        int coverCount = videoDuration > 20000000 ? 20 : (int) (videoDuration / 1000000);
        for (int i = 0; i < coverCount; i++) {
            final CoverBean cbx = new CoverBean();
            cbx.index = i;
            cbx.timeStampUs = i * (videoDuration / coverCount);
            covers.add(cbx);
        }
        getUi().loadCovers(video, videoPath, covers);
        getUi().adjustPreviewSize(videoWidth, videoHeight);
    }

    @Override
    public void onResume2() {
        super.onResume2();
        AnalyticsTracker.trackPageAppear(activity, "Page_iHomeAPP_NewPostVideo_CoverSelect", "a212qk.14007710");
    }

    public void goBack() {
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_CoverSelect", "Button", "Back", null);
        activity.finish();
    }

    /**
     * startTime is captured before the frame request so that the callback can report how long the
     * frame took.
     */
    public void confirmCover() {
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_CoverSelect", "Button", "Next", null);
        final long startTime = System.currentTimeMillis();
        final UgcVideo video = getModel().getUgcPost().getVideo();
        getUi().showLoading();
        getUi().requestFrame(video, new CoverCallbacks.CoverBitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap resource) {
                // A null bitmap stops here with the failure toast and no upload.
                if (resource == null) {
                    notifyPickFailure();
                    return;
                }

                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                // The previous cover file is removed only once the new cover has been uploaded.
                String localCoverPath = MediaFileUtils.saveBitmap(activity, resource);
                uploadCover(localCoverPath);

                Map<String, String> params = new HashMap<>();
                params.put("costTime", String.valueOf(costTime));
                // decodeType is 2 when the video has an edit draft path, otherwise 1.
                params.put("decodeType", video.editDraftPath != null ? "2" : "1");
                params.put("width", String.valueOf(resource.getWidth()));
                params.put("height", String.valueOf(resource.getHeight()));
                params.put("vDuration", String.valueOf(video.duration));
                AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_CoverSelect", "SelectCoverResult", params);

                String logText = "onResult: costTime=" + costTime + " w=" + resource.getWidth() + " h=" + resource.getHeight();
            }
        });

    }

    /**
     * A null result or an empty b() value counts as failure, as does onFailure; only a non-empty
     * value is passed on as the remote cover URL.
     */
    private void uploadCover(final String localCoverPath) {
        UploadImageFile file = new UploadImageFile(localCoverPath);
        uploader.uploadAsync(file, new UploadCallbackAdapter() {
            @Override
            public void onSuccess(i task, e result) {
                if (result == null || TextUtils.isEmpty(result.b())) {
                    handleUploadFailure();
                    return;
                }
                String oldCoverPath = getModel().getUgcPost().getVideo().localCoverPath;
                // Skipping the delete when the paths match keeps a cover saved to the same path
                // from being deleted.
                if (!TextUtils.equals(oldCoverPath, localCoverPath)) {
                    MediaFileUtils.deleteFile(oldCoverPath);
                }
                finishWithCover(localCoverPath, result.b());

            }

            @Override
            public void onFailure(i task, j error) {
                handleUploadFailure();
            }
        }, new Handler(Looper.getMainLooper()));
    }

    /**
     * Returns RESULT_OK with the localCoverPath and remoteCoverPath extras, then closes the
     * picker.
     */
    private void finishWithCover(String localCoverPath, String remoteCoverUrl) {
        getUi().hideLoading();
        Intent intent = new Intent();
        intent.putExtra("localCoverPath", localCoverPath);
        intent.putExtra("remoteCoverPath", remoteCoverUrl);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private void handleUploadFailure() {
        notifyPickFailure();
    }

    private void notifyPickFailure() {
        getUi().hideLoading();
        getUi().showToast("选取失败，请重试！");
    }

    /**
     * Records the tapped index and logs it as a string parameter.
     */
    public void selectCover(int index) {
        Map<String, String> params = new HashMap<>();
        params.put("index", "" + index);
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_CoverSelect", "Button", "SelectCover", params);
        selectedIndex = index;
    }
}
