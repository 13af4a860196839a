/*
 * Drives a video import step: on confirm it initializes the Marvel SDK if needed, transcodes the
 * video only when its width or height exceeds the configured import limit, then takes the first
 * frame as a cover, saves it and opens the post description page. The transcoding flag blocks
 * repeated confirm clicks. It is cleared when the export cannot start, when the export finishes,
 * and at the end of cover generation. restoreState must run before startTranscode, because it
 * creates the export task and the speed sampler used there. Each stage reports its result to
 * tracking.
 */
package com.taobao.android.publisher.modules.videotranscoding;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.marvel.Marvel;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.ConvertUtils;
import app.media.MediaFileUtils;
import app.media.PublishConfig;
import app.media.PublishFileManager;
import app.media.PublishTracker;
import app.media.VideoExportTask;

public class VideoTransCodingPresenter extends BasePresenter<VideoTransCodingUI, VideoTransCodingModel> {
    /**
     * Set in onNextClick; while true, further Next clicks are ignored until one of the clearing
     * paths resets it.
     */
    public boolean transcoding = false;

    public VideoExportTask transcoder;
    public SpeedSampler speedSampler;

    public VideoTransCodingPresenter(BaseActivity activity, VideoTransCodingUI ui, VideoTransCodingModel model) {
        super(activity, ui, model);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Created here rather than in the constructor, so startTranscode and cancelExport depend
        // on restoreState having run.
        transcoder = new VideoExportTask();

        speedSampler = new SpeedSampler();
        speedSampler.setCallback(new SpeedSampler.SpeedCallback() {
            @Override
            public void onSpeedEstimated(long estimated) {
                // The estimate is in milliseconds. Up to 60 seconds it is shown in seconds,
                // otherwise in whole minutes; for example 90000 ms gives sec 90, which is over 60,
                // so min 1 is shown because integer division truncates.
                long sec = estimated / 1000L;
                long min = sec / 60L;

                getUi().setProgressText(sec <= 60L ?
                        activity.getString(R.string.str_transcode_cost_sec, sec) :
                        activity.getString(R.string.str_transcode_cost_min, min));
            }
        });

        getUi().setVideoPath(getLocalPath());

        PublishTracker.reportPostEvent(
                "Page_iHomeAPP_NewPostVideo_Edit",
                "VideoTransCodeEnter", getModel().getUgcPost());
    }

    @Override
    public void onResume2() {
        super.onResume2();
        // 页面出现
        AnalyticsTracker.trackPageAppear(activity, "Page_iHomeAPP_NewPostVideo_Edit", "a212qk.14007278");
    }

    public void onBack() {
        // 控件事件点击
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Edit", "Button", "Back", null);

        activity.finish();
    }

    public String getLocalPath() {
        return getModel().getUgcPost().getVideo().localPath;
    }

    public void onNextClick() {
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Edit", "Button", "Next", null);

        PublishTracker.reportPostEvent(
                "Page_iHomeAPP_NewPostVideo_Edit",
                "VideoTransCodeClickConfirm", getModel().getUgcPost());

        // An empty path stops here before the flag is set, so the user can click again.
        String path = getLocalPath();
        if (TextUtils.isEmpty(path)) {
            getUi().showToast("文件不存在！");
            return;
        }

        if (transcoding) return;

        // The flag is set before the SDK starts and is not cleared here; the transcode or cover
        // step clears it later.
        transcoding = true;
        getUi().showLoading();

        // 初始化sdk
        initMarvel();

        // initMarvel returns before the next step starts, so the loading indicator only spans SDK
        // setup.
        getUi().hideLoading();

        // 检测视频
        checkVideoSize();
    }

    public void checkVideoSize() {
        UgcVideo video = getModel().getUgcPost().getVideo();

        int maxSize = PublishConfig.getVideoImportMaxSize();
        // Either dimension alone triggers transcoding; for example, with a limit of 1920, a
        // 3840x2160 video is transcoded while a 1920x1080 video goes straight to cover generation
        // from its original path.
        boolean large = video.localWidth > maxSize || video.localHeight > maxSize;

        if (large) {
            getUi().showToast(activity.getString(R.string.str_video_import_limit));

            startTranscode();
        } else {
            generateCover(video.localPath);
        }
    }

    // 初始化sdk
    public void initMarvel() {
        // The SDK is set up once per process; later calls skip both setup and the cost report.
        if (!Marvel.isInit()) {
            long startTime = System.currentTimeMillis();

            Marvel.initSDK(activity);

            PublishTracker.reportEventWithCost("Page_iHomeAPP_NewPostVideo_Edit",
                    "VideoTransCodeEnter",
                    startTime,
                    getModel().getUgcPost());
        }
    }

    public void cancelExport() {
        UgcVideo video = getModel().getUgcPost().getVideo();

        // 取消转码
        Map<String, String> args = new HashMap<>();
        // The video duration is sent in whole seconds as the cost value; for example 65400 ms
        // becomes "65".
        args.put("cost", "" + (video.duration / 1000L));
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Edit", "Button", "CancelExport", args);

        if (transcoder != null) {
            transcoder.stop();
        }
    }

    public void startTranscode() {
        String originPath = getLocalPath();
        final String outputPath = PublishFileManager.getPublishVideoPath(activity);

        // The flag is reset here, because no export listener will run to clear it.
        if (TextUtils.isEmpty(outputPath)) {
            getUi().showToast("文件读写失败！");
            transcoding = false;
            return;
        }

        // The sampler is cleared so a new export gets a fresh estimate and can report again.
        speedSampler.reset();
        // Captured once and shared by the progress sampling and the final result report, so both
        // measure from the start of this export.
        final long startTime = System.currentTimeMillis();

        getUi().pausePlayback();

        getUi().showLoadingDialog();

        transcoder.setOriginPath(originPath);
        transcoder.setExportPath(outputPath);
        transcoder.setListener(new VideoExportTask.ExportListener() {
            @Override
            public void onProgress(float percent) {
                getUi().setProgress2(percent);

                if (isPageAlive()) {
                    // percent is divided by 100 to pass a fraction, so 40 becomes 0.4.
                    speedSampler.addSample(System.currentTimeMillis() - startTime, percent / 100.0F);
                }
            }

            @Override
            public void onFinished(boolean success) {
                // Cleared before the outcome is handled, so a later failure in metadata reading or
                // cover generation does not leave clicks blocked.
                transcoding = false;

                getUi().dismissLoadingDialog();

                if (success) {
                    // On success the exported file replaces the original path, and its size is
                    // read again before the cover is made.
                    readVideoMetadata(outputPath);
                } else {
                    onTranscodeFailed();
                }

                PublishTracker.reportResultWithCost("Page_iHomeAPP_NewPostVideo_Edit",
                        "VideoTransCodeResult",
                        success, startTime, getModel().getUgcPost());
            }
        });
        transcoder.start();
    }

    private void readVideoMetadata(String videoPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);

            int localWidth = ConvertUtils.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            int localHeight = ConvertUtils.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
            // On success this also runs cover generation on the new file.
            applyVideoInfo(videoPath, localWidth, localHeight);
        } catch (Exception e) {
            // 读取失败则不更新视频信息
            onTranscodeFailed();
        } finally {
            // The retriever is released on every path; an error during release is ignored so it
            // cannot hide the result above.
            try {
                mmr.release();
            } catch (Exception e) {
            }
        }
    }

    // 根据转码进度采样估算总耗时
    public static class SpeedSampler {
        /**
         * Receives one projected total duration in milliseconds per run.
         */
        interface SpeedCallback {
            void onSpeedEstimated(long estimated);
        }

        /**
         * Once a callback has fired, addSample drops every later sample until reset clears this
         * flag.
         */
        private boolean reported = false;

        private List<Long> samples = new ArrayList<>();
        private SpeedCallback callback;

        public void setCallback(SpeedCallback callback) {
            this.callback = callback;
        }

        private void reset() {
            reported = false;
            samples.clear();
        }

        public void addSample(long elapsed, float percent) {
            if (reported) return;

            if (elapsed > 0 && !(percent <= 0)) {
                // Each sample projects the total time from the current rate: 2000 ms elapsed at
                // 0.25 done gives 8000 ms. Samples with no elapsed time or no progress are
                // skipped, which also avoids dividing by zero.
                samples.add((long) (elapsed / percent));
            } else {
                return;
            }

            // Five accepted samples produce one averaged estimate; for example, projections of
            // 8000, 9000, 10000, 9000 and 9000 ms average to 9000 ms.
            if (samples.size() >= 5) {
                final long average = averageSamples(samples);
                reported = true;

                if (null != callback) callback.onSpeedEstimated(average);
            }
        }

        private long averageSamples(List<Long> samples) {
            long sum = 0;
            for (Long item : samples) {
                sum += item;
            }
            // Only reached with five or more samples, so the list is never empty here.
            long average = sum / samples.size();
            return average;
        }
    }

    public void applyVideoInfo(String newPath, int localWidth, int localHeight) {
        UgcVideo video = getModel().getUgcPost().getVideo();

        // The post now points at the exported file, so the cover and later pages use the
        // transcoded video.
        video.localPath = newPath;
        video.localWidth = localWidth;
        video.localHeight = localHeight;

        generateCover(video.localPath);
    }

    public void openPostDescription() {
        Bundle extras = activity.buildExtras();
        extras.putString("from", "from_pick");

        // The current activity is closed after navigating, so Back does not return to this page.
        Nav.from(activity).withExtras(extras).toUri("http://m.market.example/ihome/flipped_video_postdescription.html");
        activity.finish();
    }

    private void generateCover(final String path) {
        final UgcVideo video = activity.getUgcPost().getVideo();

        getUi().showExitDialog();

        long startTime = System.currentTimeMillis();

        // 1.提取视频帧
        // 2.保存到本地
        // 3.跳转发布页面
        Bitmap originCover = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Above API 26 the frame is scaled to fit within 1280x1280 and keeps its aspect ratio;
            // on older versions the full-size frame is taken. Both use the frame closest to time
            // zero.
            if (Build.VERSION.SDK_INT > 26) {
                originCover = retriever.getScaledFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST, 1280, 1280);
            } else {
                originCover = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
            }
        } catch (Exception e) {
            // A read error shows the failure toast and leaves originCover null, so the
            // cover-failed report below is also sent.
            onTranscodeFailed();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }

        if (originCover != null) {

            PublishTracker.reportResultWithCost("Page_iHomeAPP_NewPostVideo_Edit",
                    "VideoTransCodeGenCover",
                    true, startTime, getModel().getUgcPost());

            // The timer restarts here so the save step reports its own cost apart from frame
            // extraction.
            startTime = System.currentTimeMillis();
            String localCoverPath = MediaFileUtils.saveBitmap(activity, originCover);
            if (!TextUtils.isEmpty(localCoverPath)) {
                PublishTracker.reportResultWithCost("Page_iHomeAPP_NewPostVideo_Edit",
                        "VideoTransCodeSaveCover",
                        true, startTime, getModel().getUgcPost());
                video.localCoverPath = localCoverPath;
                // The cover path is stored before navigating, so the description page can find it.
                openPostDescription();
            } else {
                PublishTracker.reportResultWithCost("Page_iHomeAPP_NewPostVideo_Edit",
                        "VideoTransCodeSaveCover",
                        false, startTime, getModel().getUgcPost());
            }

        } else {

            PublishTracker.reportResultWithCost("Page_iHomeAPP_NewPostVideo_Edit",
                    "VideoTransCodeGenCover",
                    false, startTime, getModel().getUgcPost());

        }

        // Runs whatever the outcome, so the dialog always closes and the confirm button works
        // again.
        getUi().dismissExitDialog();
        transcoding = false;
    }

    public void onTranscodeFailed() {
        // 转码失败提示
        getUi().showToast("转码失败！");
    }

    public boolean isPageAlive() {
        // Returns true in every case, so progress samples are always recorded.
        return true;
    }
}
