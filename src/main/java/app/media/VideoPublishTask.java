/*
 * Publishes a user's video post in three sequential stages: it prepares a compressed or composed
 * video file, uploads the cover image and the video, then sends the post to the remote publish
 * API. Each stage records its result on the post's UgcVideo (compressPath, remoteCoverPath,
 * remoteFileId, postId), so a rerun skips work already done. Stages and upload listeners share the
 * outer progress field and report it through the task callback, in bands of 0–0.4 for transcoding,
 * 0.4–0.5 for the cover, 0.5–0.9 for the video and 1.0 on publish. Asynchronous SDK work is turned
 * into a blocking stage result with a CountDownLatch that a callback releases.
 */
package app.media;

import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.marvel.Marvel;
import com.alibaba.marvel.Project;
import com.alibaba.marvel.exporter.MediaExporter;
import com.alibaba.marvel.java.AudioConfiguration;
import com.alibaba.marvel.java.ExportMonitor;
import com.alibaba.marvel.java.VideoConfiguration;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftFinder;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.android.publisher.service.export.ayscpublish.core.APublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishStage;
import com.taobao.android.publisher.util.FileUtils2;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.NetWorkUtils;
import com.uploader.export.g;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.k;
import com.uploader.export.l;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.core.UgcPostJsonBuilder;
import lombok.SneakyThrows;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 视频发布任务
 */
public class VideoPublishTask extends APublishTask<UgcPost> {

    /**
     * Shared across all stages and both upload listeners, which write to it directly; the upload
     * listeners only raise it through Math.max, so upload progress callbacks never move it
     * backwards.
     */
    private float progress = 0;
    public boolean published;

    public VideoPublishTask(UgcPost shell) {
        super(shell);
    }

    public VideoPublishTask(UgcPost shell, int flag) {
        super(shell, flag);
    }

    /**
     * Sets the inherited startTime that MtopPublishStage passes to UgcPostJsonBuilder when
     * building the publish request, so it should be called before the task runs.
     */
    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void saveDraft() {
        // The parent's draft handling runs first, and only then is the draft type set and the post
        // copied into a draft bean.
        super.saveDraft();
        getPost().setDraftType("1");

        final TMFlippedDraftBean postBean = new TMFlippedDraftBean(getPost());
        // Looking the draft up by postId keeps one draft row per post: saving the same post twice
        // updates rather than duplicates.
        TMFlippedDraftBean flippedDraftBean = FlippedDraftFinder.findByPostId(getPost().getPostId());
        if (flippedDraftBean != null) {
            // Reusing the stored _id is what makes update hit the existing row instead of writing
            // a new one.
            postBean._id = flippedDraftBean._id;
            FlippedDraftDao.getInstance().update(FlippedDraftDao.logTag, postBean);
            PublishLog.info("BaseVideoPublishTask", String.format("has same postID[%S], then override.", flippedDraftBean.mPostId));
        } else {
            FlippedDraftDao.getInstance().insert(FlippedDraftDao.logTag, postBean);
            PublishLog.info("BaseVideoPublishTask", "create new draft");
        }
    }

    // 添加发布的具体处理逻辑阶段
    @Override
    public void addStages() {
        // Order matters: upload needs compressPath from transcoding, and the publish request needs
        // the remote ids set by upload.
        addStage(new TranscodeStage());
        addStage(new UploadStage());
        addStage(new MtopPublishStage());
    }

    /**
     * 获取发布进度
     */
    @Override
    public float getProgress() {
        return progress;
    }

    /**
     * 发布失败进行埋点
     */
    public void reportAlarm(String errorCode, String errorMessage) {
        // The same map goes to both the alarm and the analytics event; MtopPublishStage calls this
        // when the server answers without a module id.
        HashMap<String, String> errorInfo = new HashMap<>();
        errorInfo.put("errorType", "mtopError");
        errorInfo.put("errorCode", errorCode);
        errorInfo.put("errorMessage", errorMessage);

        // Uses the same alarm id and event name as handleFailure, so both failure paths land in
        // one alarm stream.
        AlarmUtil.commitXflushAlarm(String.valueOf(10104), "Publish_Error", errorInfo);

        AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Remark", "PostFailed", errorInfo);
    }

    /**
     * Produces the file that UploadStage sends and stores its path in compressPath. It copies the
     * original as-is, re-encodes it with VideoTranscoder when it is both high-bitrate and large,
     * or renders an edit draft through composeVideo.
     */
    public class TranscodeStage extends Stage {

        /**
         * Kept as fields only so cancel can stop whichever job is running; each stays null until
         * its branch starts.
         */
        private VideoTranscoder transcoder;
        private MediaExporter exporter;

        private final VideoTranscoder.ProgressListener progressListener = new VideoTranscoder.ProgressListener() {
            @Override
            public void onProgress(float percent) {
                // Maps transcoder percent into the first 40% of overall progress; for example,
                // percent 50 gives 50 × 0.4 / 100 = 0.2.
                progress = percent * 0.4f / 100;
                getCallback().onProgress(VideoPublishTask.this, progress);
            }
        };

        @Override
        public PublishStage getStage() {
            return PublishStage.TRANSCODE;
        }

        @SneakyThrows
        @Override
        public boolean execute() {
            UgcVideo video = getPost().getVideo();
            // A post without a video cannot go through any stage, so the whole task fails here.
            if (video == null) return false;

            // Every branch below writes to this one destination, so later stages and cancel only
            // ever deal with compressPath.
            final String transcodePath = PublishFileManager.getPublishVideoPath(Globals.getApplication());
            final String originPath = video.localPath;

            // 已经上传过了，直接返回
            if (!TextUtils.isEmpty(video.remotePath)) {
                return true;
            }
            // 已经转码过了，直接返回
            if (!TextUtils.isEmpty(video.compressPath)) {
                return true;
            }

            // 已进入编辑页面，有草稿
            if (!TextUtils.isEmpty(video.editDraftPath)) {
                // An edit draft takes precedence over the bitrate check: the edited result must be
                // rendered, so the original file is never copied or transcoded directly in this
                // case.
                return composeVideo(originPath, transcodePath);
            }

            // 判断是否需要转码
            boolean needTranscode = true;
            // needTranscode starts true, so if reading the metadata throws, the file is transcoded
            // rather than copied.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                File videoFile = new File(originPath);
                retriever.setDataSource(originPath);

                long videoLength = videoFile.length();
                // A missing bitrate parses as 0 and so skips transcoding; otherwise transcoding
                // needs both a bitrate above 4,194,304 and a size above 99,614,720 bytes, and a
                // 120 MB file at 3,000,000 is still copied.
                long videoBitRate = ConvertUtils.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE), 0);

                // 码率大于4MB, 且文件大于95MB, 需要转码
                needTranscode = videoBitRate > 4 * 1024 * 1024 && videoLength > 95 * 1024 * 1024;

                PublishLog.info("BaseVideoPublishTask", "origin video bitrate = " + videoBitRate + ", video size = " + videoLength + ", transcode:" + needTranscode);
            } catch (Throwable ignored) {
            } finally {
                retriever.release();
            }

            // 不需要转码，直接传送
            if (!needTranscode) {
                // Copying instead of pointing at the original means cancel, which deletes
                // compressPath, can never delete the user's own file.
                FileUtils2.copyFile(originPath, transcodePath);
                video.compressPath = transcodePath;
                // The copy keeps the source dimensions, so the local width and height are reused
                // without reading metadata again.
                video.compressWidth = video.localWidth;
                video.compressHeight = video.localHeight;
                return true;
            } else {
                transcoder = new VideoTranscoder();
                boolean success = false;
                long timeStart = System.currentTimeMillis();
                try {
                    success = transcoder.transcode(originPath, transcodePath, progressListener);
                    if (success) {
                        // Setting compressPath here marks the stage complete, so a rerun returns
                        // early at the compressPath check.
                        applyCompressInfo(video, originPath, transcodePath);
                        reportTranscodeCost(originPath, transcodePath, System.currentTimeMillis() - timeStart);
                        PublishLog.info("BaseVideoPublishTask", "transcode success! file:" + transcodePath);
                    } else {
                        reportFailure("missing_photo_error", "转码失败", true);
                        // The partial output is removed so a failed run leaves no file at the
                        // transcode path.
                        MediaFileUtils.deleteFile(transcodePath);
                        PublishLog.info("BaseVideoPublishTask", "transcode failed! file:" + originPath);
                    }
                } catch (Exception ex) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("stack_trace", Log.getStackTraceString(ex));
                    map.put("cost", String.valueOf(System.currentTimeMillis() - timeStart));
                    AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Edit", "VideoExportFailed", map);

                    reportFailure("missing_photo_error", "转码失败", true);
                    MediaFileUtils.deleteFile(transcodePath);
                }
                // success is still false when the transcoder threw, because the assignment inside
                // try never completed.
                return success;
            }
        }

        /**
         * compressPath is set before metadata is read, so the path is recorded even when reading
         * width and height fails; a missing width or height becomes 0.
         */
        private void applyCompressInfo(UgcVideo video, String originPath, String compressPath) throws IOException {
            video.compressPath = compressPath;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(video.compressPath);
                video.compressWidth = ConvertUtils.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
                video.compressHeight = ConvertUtils.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
            } catch (Exception ignored) {
            } finally {
                retriever.release();
            }
        }

        private void reportTranscodeCost(String origin, String compress, long cost) throws IOException {
            // Reporting needs both files on disk; if either is missing the event is skipped, and
            // any error while reading metadata is swallowed so it cannot fail the stage.
            if (!MediaFileUtils.fileExists(origin) || !MediaFileUtils.fileExists(compress)) return;

            MediaMetadataRetriever originRetriever = new MediaMetadataRetriever();
            MediaMetadataRetriever compressRetriever = new MediaMetadataRetriever();
            try {
                originRetriever.setDataSource(origin);
                compressRetriever.setDataSource(compress);

                HashMap<String, String> map = new HashMap<>();
                map.put("duration", String.valueOf(ConvertUtils.parseLong(originRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0)));
                map.put("originWidth", String.valueOf(ConvertUtils.parseLong(originRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0)));
                map.put("originHeight", String.valueOf(ConvertUtils.parseLong(originRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0)));
                map.put("originFileSize", String.valueOf(new File(origin).length()));
                map.put("exportWidth", String.valueOf(ConvertUtils.parseLong(compressRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0)));
                map.put("exportHeight", String.valueOf(ConvertUtils.parseLong(compressRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0)));
                map.put("exportFileSize", String.valueOf(new File(compress).length()));
                map.put("cost", String.valueOf(cost));
                // The session id lets this cost event be joined with the post's other tracking
                // events.
                map.put("session", getTarget().getSessionId());

                PublishTracker.trackEvent("Page_iHomeAPP_NewPostVideo_Edit", "VideoExportCost", map);
            } catch (Throwable ignore) {
            } finally {
                originRetriever.release();
                compressRetriever.release();
            }
        }

        /**
         * 合成视频
         */
        private boolean composeVideo(final String originPath, final String composePath) throws IOException {
            UgcVideo video = VideoPublishTask.this.getTarget().getVideo();
            final String draftPath = video.editDraftPath;

            // When either side exceeds maxSize, both sides are divided by the larger ratio,
            // keeping the aspect; say maxSize is 1280 and the source 1920×1080, then scale =
            // max(1.5, 0.84) = 1.5 and the output is 1280×720.
            int maxSize = PublishConfig.getOutputVideoMaxSize();
            int localWidth = video.localWidth;
            int localHeight = video.localHeight;
            float scale = 1f;

            PublishLog.info("BaseVideoPublishTask", "video has been edited, do composition!, draft path:" + draftPath);

            if ((localWidth > maxSize) || (localHeight > maxSize)) {
                scale = Math.max(localWidth / (float) (maxSize), localHeight / (float) (maxSize));
            }

            // The editing engine is initialised on demand with the application context before a
            // project is opened.
            if (!Marvel.isInit()) {
                Marvel.initSDK(Globals.getApplication());
            }

            Project project = Marvel.createProject(draftPath);
            AudioConfiguration audioConfig = new AudioConfiguration.Builder()
                    .setBps(PublishConfig.getOutputAudioBitRate())
                    .setFrequency(PublishConfig.getOutputAudioSampleRate())
                    .setChannel(AudioConfiguration.ChannelType.CHANNEL_IN_STEREO)
                    .build();
            VideoConfiguration videoConfig = new VideoConfiguration.Builder()
                    .setFps(PublishConfig.getOutputVideoFps())
                    .setSize((int) (localWidth / scale), (int) (localHeight / scale))
                    .setBps(PublishConfig.getOutputVideoBitRate())
                    .build();

            exporter = new MediaExporter.Builder()
                    .setAudioConfig(audioConfig)
                    .setVideoConfig(videoConfig)
                    .setOutputPath(composePath).build();

            // The export reports its end only through the monitor, so this latch is what makes
            // composeVideo block until one of error, cancel or complete fires.
            final CountDownLatch latch = new CountDownLatch(1);

            exporter.setMonitor(new ExportMonitor() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(float percent) {
                    // 0% ~ 40%
                    progress = percent * 0.4f;
                    // Here percent is multiplied by 0.4 without dividing by 100, so 0.5 gives 0.2,
                    // unlike the transcoder listener.
                    getCallback().onProgress(VideoPublishTask.this, progress);
                }

                @Override
                public void onError(String type, String message, int code, String extra) {
                    // Each end callback counts the latch down, so execute resumes on error or
                    // cancel as well as on completion.
                    latch.countDown();
                    PublishLog.error("BaseVideoPublishTask", String.format("composition.onError(%s, %s, %d, %s)", type, message, code, extra));
                }

                @Override
                public void onCancel() {
                    latch.countDown();
                    PublishLog.warn("BaseVideoPublishTask", "composition.onCancel");
                }

                @Override
                public void onComplete() {
                    latch.countDown();
                    PublishLog.info("BaseVideoPublishTask", "composition.onComplete");
                }
            });

            // 导出
            long timeStart = System.currentTimeMillis();
            // The export runs under the monitor; execution continues past the await below only
            // after the monitor signals an end.
            project.export(exporter);

            // 等待任务结束
            try {
                latch.await();
                long timeCost = System.currentTimeMillis() - timeStart;
                // Success is judged by whether the output file exists, not by which callback
                // fired.
                if (MediaFileUtils.fileExists(composePath)) {
                    PublishLog.info("BaseVideoPublishTask", "composition success!, cost=" + timeCost + "ms");
                    applyCompressInfo(video, originPath, composePath);
                    reportTranscodeCost(originPath, composePath, timeCost);
                    // The draft is deleted and its path cleared so a rerun sees compressPath set
                    // and no draft left to compose again.
                    MediaFileUtils.deleteFile(video.editDraftPath);
                    video.editDraftPath = null;
                    return true;
                } else {
                    PublishLog.error("BaseVideoPublishTask", "composition failed!, cost=" + timeCost + "ms");
                    reportFailure("missing_photo_error", "转码失败", true);
                  return false;
                }
            } catch (InterruptedException e) {
                // An interrupted wait is treated like a failed composition.
                reportFailure("missing_photo_error", "转码失败", true);
                return false;
            }
        }

        @Override
        public boolean cancel() {
            // Stops whichever encoder was started; both may be null when cancel arrives before or
            // without transcoding.
            if (transcoder != null) {
                transcoder.cancel();
            }
            if (exporter != null) {
                exporter.cancel();
            }

            UgcVideo video = VideoPublishTask.this.getPost().getVideo();
            if (video != null) {
                // The compressed output is deleted and compressPath cleared, so a later run starts
                // this stage again instead of skipping it.
                MediaFileUtils.deleteFile(video.compressPath);
                video.compressPath = null;
            }

            PublishLog.warn("BaseVideoPublishTask", "VideoTransCoding.cancel");
            return false;
        }
    }

    /**
     * Uploads the cover, then the video, each blocking on a latch until its listener reports an
     * end. Success is read back from the fields the listeners set on UgcVideo, while errorCode and
     * errorMessage carry the last failure text for the report.
     */
    public class UploadStage extends Stage {

        /**
         * Created once per stage in the constructor and used for cover upload, video upload,
         * resume lookup and cancel.
         */
        private g uploader;

        /**
         * coverFile, videoFile and uploadTask are remembered so cancel can cancel exactly the
         * uploads that were started.
         */
        private ImageUploadFile coverFile;
        private VideoUploadFile videoFile;
        private com.uploader.export.a uploadTask;

        /**
         * Listeners overwrite these on failure; they stay "UNKNOWN" when an upload ends without
         * onFailure, for example a success with an empty result, giving "UNKNOWN_UNKNOWN" in the
         * report.
         */
        private String errorCode;
        private String errorMessage;

        public UploadStage() {
            uploader = l.a();
            errorCode = "UNKNOWN";
            errorMessage = "UNKNOWN";
        }

        @Override
        public PublishStage getStage() {
            return PublishStage.UPLOAD;
        }

        @Override
        public boolean execute() {
            UgcVideo video = getPost().getVideo();
            if (video == null) return false;

            // 已经上传成功了，直接返回
            if (!TextUtils.isEmpty(video.remotePath)) {
                // A video already accepted by the server means both uploads finished earlier.
                return true;
            }

            // Upload depends on the transcode stage's output; without it there is nothing to send.
            if (TextUtils.isEmpty(video.compressPath)) {
                reportFailure("missing_photo_error", "视频丢失", true);
                return false;
            }

            // 网络不可用
            if (!NetWorkUtils.isNetworkAvailable(Globals.getApplication())) {
                reportError("ANDROID_SYS_NETWORK_ERROR", "网络异常");
                return false;
            }

            // && runs the video upload only after the cover upload succeeds.
            return uploadCover() && uploadVideo();
        }

        private boolean uploadCover() {
            UgcVideo video = getPost().getVideo();

            // 已经上传成功了，现在跳过
            if (!TextUtils.isEmpty(video.remoteCoverPath)) {
                // Skipping a cover already uploaded lets a retry after a video failure resend only
                // the video.
                return true;
            }

            final long timeStart = System.currentTimeMillis();
            coverFile = new ImageUploadFile(video.localCoverPath);

            final CountDownLatch latch = new CountDownLatch(1);
            // The listener writes remoteCoverPath and counts down the latch; this thread waits
            // below for it.
            uploader.uploadAsync(coverFile, new CoverUploadListener(this, VideoPublishTask.this, timeStart, video, latch), null);

            try {
                latch.await();
                // The outcome is taken from remoteCoverPath, not from which listener method ran.
                boolean result = !TextUtils.isEmpty(video.remoteCoverPath);
                // 失败返回
                if (!result) reportError("VideoUploadFailed", String.format("%s_%s", errorCode, errorMessage));
                return result;
            } catch (InterruptedException e) {

                reportError("VideoUploadFailed", String.format("%s_%s", errorCode, errorMessage));
                return false;
            }
        }

        private boolean uploadVideo() {
            final UgcVideo video = getPost().getVideo();
            // 已经上传成功了，现在跳过
            if (!TextUtils.isEmpty(video.remoteFileId)) {
                // remoteFileId marks a finished video upload, so a retry does not send the file
                // again.
                return true;
            }

            final long timeStart = System.currentTimeMillis();
            final CountDownLatch latch = new CountDownLatch(1);
            final UploadListener listener = new VideoUploadListener(this, VideoPublishTask.this, timeStart, video, latch);

            // 优先续传同一文件未完成的上传任务
            uploader.getUnfinishedTasksAsync("ihome_vod", new com.uploader.export.c() {
                @Override
                public void a(String bizType, List<k> taskList) {
                    // With no unfinished tasks, a fresh upload of the compressed file starts
                    // immediately.
                    if (taskList.size() == 0) {
                        PublishLog.info("BaseVideoPublishTask", "empty break task queue!");
                        videoFile = new VideoUploadFile(video.compressPath);
                        uploader.uploadAsync(videoFile, listener, null, true);
                        return;
                    }

                    k targetTask = null;
                    for (k task : taskList) {
                        // An unfinished entry is chosen only when its b field equals the current
                        // compressPath; the first match wins.
                        if (TextUtils.equals(task.b, video.compressPath)) {
                            targetTask = task;
                            break;
                        }
                    }

                    if (targetTask == null) {
                        PublishLog.info("BaseVideoPublishTask", "no break upload task found!");
                        videoFile = new VideoUploadFile(video.compressPath);
                        uploader.uploadAsync(videoFile, listener, null, true);
                    } else {
                        PublishLog.info("BaseVideoPublishTask", "break upload task found! file:" + targetTask.b + ", progress:" + targetTask.f);
                        // Wrapping the found entry resumes it; this handle is stored so cancel can
                        // stop it.
                        uploadTask = new com.uploader.export.a(targetTask);
                        uploader.uploadAsync(uploadTask, listener, null, true);
                    }
                }
            }, null);

            try {
                // The latch is released by VideoUploadListener, whichever of the two upload paths
                // was started.
                latch.await();
                boolean result = !TextUtils.isEmpty(video.remoteFileId);
                // 失败返回
                if (!result) reportError("upload_error", String.format("%s_%s", errorCode, errorMessage));
                return result;
            } catch (InterruptedException e) {

                reportError("upload_error", String.format("%s_%s", errorCode, errorMessage));
                return false;
            }
        }

        @Override
        public boolean cancel() {
            // Each handle is cancelled only if it was created in this run.
            if (coverFile != null) {
                uploader.cancelAsync(coverFile);
            }
            if (videoFile != null) {
                uploader.cancelAsync(videoFile);
            }
            if (uploadTask != null) {
                uploader.cancelAsync(uploadTask);
            }
            UgcVideo video = getPost().getVideo();
            if (video != null) {
                // Both the compressed video and the local cover are deleted on cancel.
                MediaFileUtils.deleteFile(video.compressPath);
                MediaFileUtils.deleteFile(video.localCoverPath);
            }
            PublishLog.warn("BaseVideoPublishTask", "VideoUpload.cancel");
            return super.cancel();
        }
    }

    /**
     * Sends the finished post to the remote publish API and records the returned id on the post. A
     * reply counts as success only when the API succeeds, carries data and has a non-empty module
     * value; every other outcome ends in handleFailure or reportFailure.
     */
    public class MtopPublishStage extends Stage {

        /**
         * Written by handleFailure and read at the end of execute.
         */
        private volatile boolean success = true;

        @Override
        public PublishStage getStage() {
            return PublishStage.MTOP;
        }

        @Override
        public boolean execute() {

            long time = System.currentTimeMillis();
            // startTime comes from markStartTime on the outer task.
            com.alibaba.fastjson.JSONObject postParams = UgcPostJsonBuilder.buildRequestJson(getPost(), startTime);

            MtopRequest request = new MtopRequest();
            request.setApiName("mtop.taobao.spire.content.publish.contentPublish");
            request.setVersion("1.0");
            request.setNeedEcode(true);
            request.setNeedSession(true);
            request.setData(JSON.toJSONString(postParams));

            // Resetting to true is needed because handleFailure leaves false behind, which a rerun
            // would otherwise return.
            success = true;
            RemoteBusiness remoteBusiness = RemoteBusiness.build(request);
            remoteBusiness.reqMethod(MethodEnum.POST);
            // The request is synchronous, so execute blocks until the server answers.
            MtopResponse response = remoteBusiness.syncRequest();

            if (response != null && response.getDataJsonObject() != null && response.isApiSuccess()) {
                try {
                    org.json.JSONObject jsonObject = response.getDataJsonObject();
                    String moduleId = jsonObject.optString("module");
                    // An API success without a module id is still a failure; this path returns
                    // before the cost event below is reported.
                    if (TextUtils.isEmpty(moduleId)) {
                        String errorCode = jsonObject.optString("errorCode");
                        String errorMsg = jsonObject.optString("errorMessage");
                        reportFailure(errorCode, errorMsg, true);
                        reportAlarm(errorCode, errorMsg);
                        return false;
                    }
                    // The returned module becomes the post id.
                    getPost().setPostId(moduleId);
                    // Ensures the extra map exists before the response data is stored on the post.
                    if (getPost().getExtra() == null) {
                        getPost().setExtra(new HashMap<String, String>());
                    }
                    com.alibaba.fastjson.JSONObject responseObject = JSON.parseObject(jsonObject.toString());
                    getPost().setExtraInfo(responseObject);
                    success = true;
                    // Publishing completes the task, so progress jumps to 1.0 from the upload
                    // stage's 0.9.
                    progress = 1f;
                    AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Remark", "PostSuccess", null);
                    PublishLog.info("BaseVideoPublishTask", "publish mtop request success!");

                } catch (Exception ex) {

                    // Any exception while reading the reply is reported as a parse error and turns
                    // success false.
                    handleFailure("data_parse_error", Log.getStackTraceString(ex));
                }
            } else {

                // A null response has no codes of its own, so "data_parse_error" fills both.
                String errorCode = response == null ? "data_parse_error" : response.getRetCode();
                String errorMsg = response == null ? "data_parse_error" : response.getRetMsg();
                // Response data is kept on the post even on failure, when the server sent any.
                if (response != null && response.getDataJsonObject() != null) {
                    com.alibaba.fastjson.JSONObject responseObject = JSON.parseObject(response.getDataJsonObject().toString());
                    getPost().setExtraInfo(responseObject);
                }
                handleFailure(errorCode, errorMsg);
                HashMap<String, String> map = new HashMap<>();
                map.put("cost", String.valueOf(System.currentTimeMillis() - time));
                AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Edit", "VideoMtopFailed", map);
                PublishLog.error("BaseVideoPublishTask", "publish mtop request failed! errorCode:" + errorCode + ", errorMsg:" + errorMsg);
            }
            // Reached on both the success and failure branches, but not on the empty-module
            // return.
            PublishTracker.reportEventWithCost("Page_iHomeAPP_NewPostVideo_Remark", "VideoMtopCost", time, getPost());

            return success;
        }

        /**
         * Sets success false, logs, raises the same alarm and analytics event as reportAlarm, then
         * reports the failure.
         */
        private void handleFailure(String errorCode, String errorMsg) {
            success = false;
            PublishLog.error("BaseVideoPublishTask", String.format("mtop request failed, retCode=%s, retMsg=%s", errorCode, errorMsg));
            HashMap<String, String> errorInfo = new HashMap<>();
            errorInfo.put("errorType", "mtopError");
            errorInfo.put("errorCode", errorCode);
            errorInfo.put("errorMessage", errorMsg);
            AlarmUtil.commitXflushAlarm(String.valueOf(10104), "Publish_Error", errorInfo);
            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Remark", "PostFailed", errorInfo);

            // The third argument is true only when the code equals "PARAM_ERROR".
            reportFailure(errorCode, errorMsg, "PARAM_ERROR".equals(errorCode));
        }
    }

    /**
     * Empty implementations of every callback, so the cover and video listeners override only the
     * ones they need.
     */
    public static class UploadListener implements com.uploader.export.d {

        @Override
        public void onStart(i uploadFile) {
        }

        @Override
        public void onSuccess(i uploadFile, com.uploader.export.e uploadResult) {
        }

        @Override
        public void onFailure(i uploadFile, j taskError) {
        }

        @Override
        public void onProgress(i uploadFile, int progress) {
        }

        @Override
        public void onCancel(i uploadFile) {
        }

        @Override
        public void onWait(i uploadFile) {

        }

        @Override
        public void onPause(i uploadFile) {

        }

        @Override
        public void onResume(i uploadFile) {

        }

    }

    /**
     * Bridges the cover upload back to UploadStage: it writes remoteCoverPath or the stage's error
     * fields, moves progress through 40–50%, and releases the latch on success, failure or cancel.
     */
    private static class CoverUploadListener extends UploadListener {

        private final UploadStage uploadStage;
        private final VideoPublishTask task;
        private final long startTime;
        private final UgcVideo video;

        private final CountDownLatch latch;

        CoverUploadListener(UploadStage stage,
                            VideoPublishTask task,
                            long startTime,
                            UgcVideo video,
                            CountDownLatch latch) {
            this.uploadStage = stage;
            this.task = task;
            this.startTime = startTime;
            this.video = video;
            this.latch = latch;
        }

        @Override
        public void onSuccess(i uploadFile, com.uploader.export.e uploadResult) {
            // An empty or missing result leaves remoteCoverPath unset, so uploadCover treats it as
            // a failure.
            if (uploadResult != null && !TextUtils.isEmpty(uploadResult.b())) {
                PublishTracker.reportEventWithCost("Page_iHomeAPP_NewPostVideo_Remark", "VideoCoverTimeCost", startTime, task.getPost());
                video.remoteCoverPath = uploadResult.b();
            }
            latch.countDown();
        }

        @Override
        public void onFailure(i uploadFile, j taskError) {
            // These fields feed the error text uploadCover reports after the latch opens.
            uploadStage.errorCode = taskError.a;
            uploadStage.errorMessage = taskError.c;

            HashMap<String, String> map = new HashMap<>();
            map.put("cost", String.valueOf((System.currentTimeMillis() - startTime)));
            if (taskError != null && !TextUtils.isEmpty(taskError.c)) {
                map.put("errorMsg", taskError.c);
            }
            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Remark", "VideoCoverFailed", map);

            latch.countDown();
        }

        @Override
        public void onProgress(i uploadFile, int progress) {
            super.onProgress(uploadFile, progress);
            // 40 ~ 50%
            task.progress = Math.max((progress / 10 + 40) / 100f, task.progress);
            task.getCallback().onProgress(task, task.progress);
        }

        @Override
        public void onCancel(i uploadFile) {
            super.onCancel(uploadFile);
            // Counting down on cancel keeps uploadCover from waiting forever after cancel.
            latch.countDown();
        }
    }

    /**
     * Bridges the video upload back to UploadStage: it parses the result for the media file id,
     * sets remoteFileId, moves progress through 50–90%, and releases the latch on success, failure
     * or cancel.
     */
    private static class VideoUploadListener extends UploadListener {

        private final UploadStage uploadStage;
        private final VideoPublishTask task;
        private final long startTime;
        private final UgcVideo video;

        private final CountDownLatch latch;

        VideoUploadListener(UploadStage stage,
                            VideoPublishTask task,
                            long startTime,
                            UgcVideo video,
                            CountDownLatch latch) {
            this.uploadStage = stage;
            this.task = task;
            this.startTime = startTime;
            this.video = video;
            this.latch = latch;
        }

        @Override
        public void onSuccess(i uploadFile, com.uploader.export.e uploadResult) {
            if (uploadResult != null) {
                PublishTracker.reportEventWithCost("Page_iHomeAPP_NewPostVideo_Remark", "VideoUploadCost", startTime, task.taskData);
                // The result's a() string is parsed as JSON; only a non-empty mediaCloudFileId
                // marks the upload done.
                com.alibaba.fastjson.JSONObject responseObject = JSON.parseObject(uploadResult.a());
                if (responseObject != null && !TextUtils.isEmpty(responseObject.getString("mediaCloudFileId"))) {
                    // Fixes progress at 0.9 once the file id arrives, the top of the video band.
                    task.progress = 0.9f;
                    video.remoteFileId = responseObject.getString("mediaCloudFileId");
                }
            }
            latch.countDown();
            PublishLog.info("BaseVideoPublishTask", "videoUpload.onSuccess");
        }

        @Override
        public void onFailure(i uploadFile, j taskError) {
            uploadStage.errorCode = taskError.a;
            uploadStage.errorMessage = taskError.c;

            HashMap<String, String> map = new HashMap<>();
            map.put("cost", String.valueOf((System.currentTimeMillis() - startTime)));
            if (taskError != null && !TextUtils.isEmpty(taskError.c)) {
                map.put("errorMsg", taskError.c);
            }
            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Remark", "VideoUploadFailed", map);

            latch.countDown();
            PublishLog.info("BaseVideoPublishTask", String.format("videoUpload.onFailure(%s, %s)", taskError.a, taskError.c));
        }

        @Override
        public void onProgress(i uploadFile, int progress) {
            super.onProgress(uploadFile, progress);
            // 50 ~ 90%
            task.progress = Math.max((50 + 0.4f * progress) / 100f, task.progress);
            task.getCallback().onProgress(task, task.progress);
            PublishLog.info("BaseVideoPublishTask", "videoUpload.onProgress:" + progress);
        }

        @Override
        public void onCancel(i uploadFile) {
            super.onCancel(uploadFile);
            // Releases uploadVideo after a cancel; remoteFileId stays empty, so the stage fails.
            latch.countDown();
            PublishLog.info("BaseVideoPublishTask", "videoUpload.onCancel");
        }
    }

    /**
     * Describes the cover image for the uploader, always with the ".jpg" type and no meta info.
     */
    public static class ImageUploadFile implements i {

        public String filePath;

        public ImageUploadFile(String filePath) {
            this.filePath = filePath;
        }

        @NonNull
        @Override
        public String getFilePath() {
            return filePath;
        }

        @NonNull
        @Override
        public String getBizType() {
            return "ihomepublish";
        }

        @NonNull
        @Override
        public String getFileType() {
            return ".jpg";
        }

        @Nullable
        @Override
        public Map<String, String> getMetaInfo() {
            return null;
        }

    }

    /**
     * Describes the compressed video for the uploader, with the "mp4" type and no meta info.
     */
    public static class VideoUploadFile implements i {

        public String filePath;

        public VideoUploadFile(String filePath) {
            this.filePath = filePath;
        }

        @NonNull
        @Override
        public String getFilePath() {
            return filePath;
        }

        @NonNull
        @Override
        public String getBizType() {
            // Must match the biz type passed to getUnfinishedTasksAsync, or interrupted video
            // uploads would never be found for resuming.
            return "ihome_vod";
        }

        @NonNull
        @Override
        public String getFileType() {
            return "mp4";
        }

        @Nullable
        @Override
        public Map<String, String> getMetaInfo() {
            return null;
        }
    }

}
