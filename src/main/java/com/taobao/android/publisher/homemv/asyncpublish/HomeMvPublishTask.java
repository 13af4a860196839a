/*
 * Runs a home-MV video publish as a fixed chain of blocking stages: load template resources,
 * export a muted raw video, mix it with audio, upload the result, then send the publish request.
 * Each stage wraps a callback-driven component in an RxJava Single and waits on it with
 * blockingGet, so a stage returns only after its callback fires. Stages pass their outputs to
 * later stages by writing paths and ids into the shared getData() object. init must run before any
 * stage, because the compose and upload stages post work to the Handler it creates; finish stops
 * that thread and releases the lazily built helpers.
 */
package com.taobao.android.publisher.homemv.asyncpublish;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.android.publisher.homemv.HomeMVController;
import com.taobao.android.publisher.homemv.PublishStep;
import com.taobao.android.publisher.homemv.generator.HomeMvPublishPresenter;
import com.taobao.android.publisher.service.export.ayscpublish.core.APublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.data.AbsMVPublishData;
import com.taobao.homeai.AppGlobals;
import com.taobao.ugcvision.liteeffect.LiteEffectController;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.DeviceUiUtils;
import app.core.HomeMvConfig;
import app.core.HomeMvExporter;
import app.core.HomeMvTracker;

/**
 * The subclass supplies the concrete publish data type; every stage reads from and writes into
 * that same data instance.
 */
public abstract class HomeMvPublishTask<T extends AbsMVPublishData> extends APublishTask<T> {

    public static final String TAG = "AbsMVPublishTask";

    public static final String ERROR_MSG_BLACKLIST = "暂不支持的机型";

    public static final String ERROR_MSG_PREPARE = "资源加载失败";

    public static final String ERROR_MSG_EXPORTING = "导出原始视频失败";

    public static final String ERROR_MSG_COMPOSING = "音视频合成失败";

    public static final String ERROR_MSG_UPLOAD = "视频上传失败";

    public static final String ERROR_MSG_PUBLISH = "视频发布失败";

    /**
     * Each ERROR_CODE_* constant is reported through onError together with the ERROR_MSG_*
     * constant of the same stage.
     */
    public static final String ERROR_CODE_BLACKLIST = "publish_error_blacklist";

    public static final String ERROR_CODE_PREPARE = "publish_error_prepare";

    public static final String ERROR_CODE_EXPORTING = "publish_error_export_origin_video";

    public static final String ERROR_CODE_COMPOSING = "publish_error_compose_video";

    public static final String ERROR_CODE_UPLOAD = "publish_error_upload";

    public static final String ERROR_CODE_PUBLISH = "publish_error_publish";

    /**
     * 视频导出
     */
    private LiteEffectController liteEffectController;
    /**
     * Returns the controller given to the constructor; a new one is built here only if that
     * reference is null.
     */
    private LiteEffectController obtainLiteEffectController() {
        if (liteEffectController == null) {
            liteEffectController = new LiteEffectController(AppGlobals.getApplication(), false);
        }
        return liteEffectController;
    }

    /**
     * 视音频合成
     */
    private HomeMvExporter composer;

    /**
     * 视频发布
     */
    private HomeMvPublishPresenter mvGenerator;
    /**
     * A single presenter is shared by the upload and publish stages, which reconfigure it and
     * replace its callback each time.
     */
    private HomeMvPublishPresenter obtainGenerator() {
        if (mvGenerator == null) {
            mvGenerator = new HomeMvPublishPresenter();
        }
        return mvGenerator;
    }

    /**
     * 资源加载
     */
    private HomeMVController mvPublisher;
    /**
     * Built once, on first use, from the avatar, name, picture list and template id held by the
     * data at that moment; later changes to the data do not reach this publisher.
     */
    private HomeMVController obtainPublisher() {
        if (mvPublisher == null) {
            mvPublisher = new HomeMVController(obtainLiteEffectController());
            mvPublisher.setAvatarUrl(getData().mUserAvatar);
            mvPublisher.setUserName(getData().mUserName);
            mvPublisher.setImageUrls(getData().mPicList);
            mvPublisher.setTemplateId(getData().mTemplateId);
        }
        return mvPublisher;
    }

    /**
     * 加载是否完成
     */
    private boolean isControllerReady() {
        // This flag, rather than the prepare callback alone, is what the prepare and export stages
        // treat as proof that resources are loaded.
        return obtainLiteEffectController().isReady();
    }

    /**
     * Created in init on handlerThread's looper; compose and upload post their work here, so a
     * null value means init has not run yet.
     */
    private Handler handler;

    private HandlerThread handlerThread;

    /**
     * The controller is stored as-is and is released in finish, together with the helpers this
     * task builds itself.
     */
    public HomeMvPublishTask(@NonNull T data, @NonNull LiteEffectController liteEffectController) {
        super(data);
        this.liteEffectController = liteEffectController;
    }

    /**
     * Stage order matters: each stage reads fields that the earlier ones wrote, such as the origin
     * video path, the composed path and the CDN file id.
     */
    @Override
    public void init() {
        addStage(new PrepareCheck());
        addStage(new ExportCheck());
        addStage(new ComposeCheck());
        addStage(new UploadCheck());
        addStage(new PublishCheck());
        // The worker thread is started before its looper is read, so getLooper returns a live
        // looper for the Handler.
        handlerThread = new HandlerThread("AbsMVPublishTask-HandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Releases only the helpers that were actually created, so a task that stops after the prepare
     * stage never builds the presenter just to release it.
     */
    @Override
    public void finish(boolean interrupted) {
        super.finish(interrupted);
        if (handlerThread != null) {
            // quitSafely lets messages that are already due run before the looper stops.
            handlerThread.quitSafely();
        }
        if (mvGenerator != null) {
            mvGenerator.release();
        }
        if (mvPublisher != null) {
            mvPublisher.release();
        }
        if (liteEffectController != null) {
            liteEffectController.release();
        }
    }

    @Override
    public String getTaskType() {
        return "home_mv_publish";
    }

    /**
     * Returns true, so in every stage the result of the callback decides the outcome.
     */
    private boolean isRequestEnabled() {
        return true;
    }

    /**
     * Returns at once when resources are already loaded; otherwise it starts the publisher and
     * blocks until its callback reports back. It succeeds only if the controller also reports
     * ready afterwards.
     */
    private boolean runPrepareStep() {
        if (isControllerReady()) {
            return true;
        }
        // Passed as the third argument to onError. It becomes true only when a failed result
        // carries the error code "PARAM_ERROR", and stays false when an exception is thrown.
        boolean z = false;
        try {
            // Blocks the stage thread until onReady or onError fires; if neither callback ever
            // fires, this call never returns.
            VisibleChangeResult r = buildPrepareObservable().blockingGet();
            if (!r.isSuccess()) {
                z = TextUtils.equals(r.getErrorCode(), "PARAM_ERROR");
            } else if (isRequestEnabled() && isControllerReady()) {
                return true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        onError(ERROR_CODE_PREPARE, ERROR_MSG_PREPARE, z);
        return false;
    }

    /**
     * 包装异步操作
     */
    private Single<VisibleChangeResult> buildPrepareObservable() {
        // Both callbacks complete the Single through onSuccess, so failures reach the caller as a
        // result object and not as an Rx error.
        return Single.create(new SingleOnSubscribe<VisibleChangeResult>() {
            @Override
            public void subscribe(SingleEmitter<VisibleChangeResult> emitter) throws Exception {
                // The listener is set before start so that a quick onReady callback is not missed.
                obtainPublisher().setListener(new HomeMVController.HomeMVCallback() {
                    @Override
                    public void onReady() {
                        emitter.onSuccess(VisibleChangeResult.success("prepare OK"));
                    }

                    @Override
                    public void onError(String message) {
                        emitter.onSuccess(VisibleChangeResult.failure(message, ""));
                    }
                });
                // The second subscription, inside the same subscribe, reuses the same lazily built
                // publisher.
                obtainPublisher().start(true, 1);
            }
        });
    }

    /**
     * 包装异步操作
     */
    private Single<VisibleChangeResult> buildExportObservable() {
        // Exports the loaded effect into a "homemv" folder under the external cache directory,
        // with no sound and at the configured frame rate; audio is added later by the compose
        // stage.
        return Single.create(new SingleOnSubscribe<VisibleChangeResult>() {
            @Override
            public void subscribe(SingleEmitter<VisibleChangeResult> emitter) throws Exception {
                // 导出
                File outDir = new File(AppGlobals.getApplication().getExternalCacheDir(), "homemv");
                // Muted because the compose stage supplies the soundtrack from mAudioPath.
                LiteEffectController.ExportOptions exportOptions = new LiteEffectController.ExportOptions()
                        .setFrameRate(HomeMvConfig.getExportFrameRate())
                        .setOutputDir(outDir.getPath())
                        .setMuted(true);
                // A new listener is added on every subscription and states other than the two
                // export results are ignored, so the Single stays pending until export succeeds or
                // fails.
                obtainLiteEffectController().addListener(new LiteEffectController.StateListener() {
                    @Override
                    public void onStateChanged(LiteEffectController.State state, Map<String, Object> map) {
                        switch (state) {
                            case STATE_EXPORTED:
                                // The origin path is stored in the shared data before the emitter
                                // fires, so ExportCheck and the later stages can read it after
                                // blockingGet returns.
                                getData().mOriginVideoPath = (String) map.get("output_video_path");
                                HomeMvTracker.stageDone(PublishStep.STEP_GENERATE_ORIGIN_VIDEO, true, 1);
                                emitter.onSuccess(VisibleChangeResult.success(getData().mOriginVideoPath));
                                break;
                            case STATE_EXPORTED_FAILED:
                                HomeMvTracker.stageError(PublishStep.STEP_GENERATE_ORIGIN_VIDEO, true, 1);
                                emitter.onSuccess(VisibleChangeResult.failure("EXPORT_FAILED", "export origin video failed"));
                                break;
                        }
                    }
                });
                obtainLiteEffectController().startExport(exportOptions);
            }
        });
    }

    /**
     * 包装异步操作
     */
    private Single<VisibleChangeResult> buildComposeObservable() {
        // Runs the audio and video mixing on handlerThread rather than on the thread blocked in
        // blockingGet; the composed path then comes back through the callback.
        return Single.create(new SingleOnSubscribe<VisibleChangeResult>() {
            @Override
            public void subscribe(SingleEmitter<VisibleChangeResult> emitter) throws Exception {
                // 音视频合成
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Mixes the exported origin video with mAudioPath at the requested width
                        // and height, and replaces any composer left from an earlier run.
                        composer = new HomeMvExporter()
                                .configure(AppGlobals.getApplication(), getData().mOriginVideoPath, getData().mAudioPath, getData().mWidth, getData().mHeight);
                        composer.setCallback(new HomeMvExporter.ExportCallback() {
                            @Override
                            public void onComplete(String mComposedVideoPath) {
                                getData().mComposedVideoPath = mComposedVideoPath;
                                HomeMvTracker.stageDone(PublishStep.STEP_GENERATE_COMPOSED_VIDEO, true, 1);
                                emitter.onSuccess(VisibleChangeResult.success(mComposedVideoPath));
                            }

                            @Override
                            public void onFailure() {
                                HomeMvTracker.stageError(PublishStep.STEP_GENERATE_COMPOSED_VIDEO, true, 1);
                                emitter.onSuccess(VisibleChangeResult.failure("COMPOSE_FAILED", "compose failed"));
                            }
                        });
                        composer.start();
                    }
                });
            }
        });
    }

    /**
     * 包装异步操作
     */
    private Single<VisibleChangeResult> buildUploadObservable() {
        // On handlerThread, hands the origin video and the snapshot files to
        // DeviceUiUtils.runAsyncTask, then uploads the composed video and emits the returned CDN
        // file id.
        return Single.create(new SingleOnSubscribe<VisibleChangeResult>() {
            @Override
            public void subscribe(SingleEmitter<VisibleChangeResult> emitter) throws Exception {
                // 获取视频ID
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 清理缓存
                        DeviceUiUtils.runAsyncTask(new String[]{getData().mOriginVideoPath});
                        // Runs before the upload starts, so it does not depend on whether the
                        // upload succeeds.
                        deleteSnapshotCache();
                        // 视频上传
                        HomeMvPublishPresenter generator = obtainGenerator();
                        // Cancels any earlier upload on the shared presenter before its settings
                        // and callback are replaced.
                        generator.cancelUpload();
                        generator.setTemplateId(getData().mTemplateId);
                        generator.setExistingVideoId(getData().mVideoId);
                        generator.setTags(getData().mPicList);
                        generator.setMode(getData().mVisible);
                        // On success the CDN file id is written to the data before the emitter
                        // fires; UploadCheck fails if that id is empty.
                        generator.setCallback(new HomeMvPublishPresenter.PublishCallback() {
                            @Override
                            public void onSuccess(String mVideoCdnFileId, int errorCode, PublishStep step) {
                                getData().mVideoCdnFileId = mVideoCdnFileId;
                                HomeMvTracker.stageDone(PublishStep.STEP_UPLOAD, true, 1);
                                emitter.onSuccess(VisibleChangeResult.success(mVideoCdnFileId));
                            }

                            @Override
                            public void onFailure(String s, int errorCode, PublishStep step) {
                                HomeMvTracker.stageError(PublishStep.STEP_UPLOAD, true, 1);
                                emitter.onSuccess(VisibleChangeResult.failure(s, "upload failed"));
                            }
                        });
                        // Uploads the composed file, not the origin export.
                        generator.startUpload(getData().mComposedVideoPath);
                    }
                });
            }
        });
    }

    /**
     * 包装异步操作
     */
    private Single<VisibleChangeResult> buildPublishObservable() {
        // Unlike compose and upload, this runs on the subscribing thread. It points the presenter
        // at the uploaded file id and sends the publish request.
        return Single.create(new SingleOnSubscribe<VisibleChangeResult>() {
            @Override
            public void subscribe(SingleEmitter<VisibleChangeResult> emitter) throws Exception {
                AbsMVPublishData publishData = getData();
                // 清理缓存
                DeviceUiUtils.runAsyncTask(new String[]{publishData.mComposedVideoPath});
                // The presenter was already used for the upload; cancelUpload is called again
                // before it is reconfigured.
                HomeMvPublishPresenter generator = obtainGenerator();
                generator.cancelUpload();
                // Uses the CDN file id stored by the upload stage as the media id of the published
                // post.
                generator.setMediaFileId(publishData.mVideoCdnFileId);
                generator.setTemplateId(publishData.mTemplateId);
                generator.setExistingVideoId(publishData.mVideoId);
                generator.setTags(publishData.mPicList);
                generator.setMode(publishData.mVisible);
                generator.setCallback(new HomeMvPublishPresenter.PublishCallback() {
                    @Override
                    public void onSuccess(String mVideoCdnUrl, int errorCode, PublishStep step) {
                        // The flag is set before the emitter fires, so PublishCheck sees it once
                        // blockingGet returns.
                        getData().mPublishRequestSuccess = true;
                        getData().mVideoCdnUrl = mVideoCdnUrl;
                        HomeMvTracker.stageDone(PublishStep.STEP_PUBLISH, true, 1);
                        emitter.onSuccess(VisibleChangeResult.success("publish success"));
                    }

                    @Override
                    public void onFailure(String error, int errorCode, PublishStep step) {
                        HomeMvTracker.stageError(PublishStep.STEP_PUBLISH, true, 1);
                        emitter.onSuccess(VisibleChangeResult.failure(error, "publish failed"));
                    }
                });
                generator.publish();
            }
        });
    }

    /**
     * Collects the entries of the "cache" folder under the external cache directory whose names
     * start with "snapshot-video", and passes their full paths to runAsyncTask in a single call.
     */
    private void deleteSnapshotCache() {
        File dir = new File(AppGlobals.getApplication().getExternalCacheDir(), "cache");
        if (dir.isDirectory()) {
            String[] children = dir.list();
            List<String> files = new ArrayList<>();
            for (int i = 0; i < children.length; i++) {
                // Only the name prefix is matched, so any entry in that folder whose name starts
                // with "snapshot-video" is selected.
                if (children[i].startsWith("snapshot-video")) {
                    files.add(new File(dir, children[i]).getPath());
                }
            }
            // When nothing matches, an empty array is passed.
            DeviceUiUtils.runAsyncTask(files.toArray(new String[files.size()]));
        }
    }

    /**
     * Every stage first checks the device blacklist; a blacklisted device fails the stage with the
     * blacklist code, passing true as the third onError argument.
     */
    abstract public class PublishCheckStep extends Stage {

        @Override
        public boolean execute() {
            if (DeviceUiUtils.isInBlackList()) {
                onError(ERROR_CODE_BLACKLIST, ERROR_MSG_BLACKLIST, true);
                return false;
            }
            // Each subclass reports its own failure through onError before returning false.
            return check();
        }

        abstract public boolean check();
    }

    /**
     * 资源加载检测
     */
    public class PrepareCheck extends PublishCheckStep {

        @Override
        public boolean check() {
            return runPrepareStep();
        }
    }

    /**
     * 导出检测
     */
    public class ExportCheck extends PublishCheckStep {
        @Override
        public boolean check() {
            // Loads resources again if the controller is not ready yet; a failed load has already
            // reported the prepare error, so this returns without adding an export error.
            if (!isControllerReady() && !runPrepareStep()) {
                return false;
            }
            try {
                VisibleChangeResult r = buildExportObservable().blockingGet();
                // Three conditions must hold: a successful result, an allowed request and a
                // non-empty origin path. Otherwise the stage reports the export error, and an
                // exception also falls through to that report.
                if (r.isSuccess() && isRequestEnabled() && !TextUtils.isEmpty(getData().mOriginVideoPath)) {
                    return true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            onError(ERROR_CODE_EXPORTING, ERROR_MSG_EXPORTING);
            return false;
        }
    }

    /**
     * 合成检测
     */
    public class ComposeCheck extends PublishCheckStep {
        @Override
        public boolean check() {
            try {
                VisibleChangeResult r = buildComposeObservable().blockingGet();
                // Any failed result or exception leads to the composing error below.
                if (r.isSuccess() && isRequestEnabled() && !TextUtils.isEmpty(getData().mOriginVideoPath)) {
                    return true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            onError(ERROR_CODE_COMPOSING, ERROR_MSG_COMPOSING);
            return false;
        }
    }

    /**
     * 上传检测
     */
    public class UploadCheck extends PublishCheckStep {

        @Override
        public boolean check() {
            try {
                VisibleChangeResult r = buildUploadObservable().blockingGet();
                // Success requires the CDN file id that the upload callback stored, since the
                // publish stage sends it.
                if (r.isSuccess() && isRequestEnabled() && !TextUtils.isEmpty(getData().mVideoCdnFileId)) {
                    return true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            onError(ERROR_CODE_UPLOAD, ERROR_MSG_UPLOAD);
            return false;
        }
    }

    /**
     * 发布检测
     */
    public class PublishCheck extends PublishCheckStep {
        @Override
        public boolean check() {
            // Works like runPrepareStep: the third onError argument is true only when a failed
            // publish result carries the "PARAM_ERROR" code.
            boolean z = false;
            try {
                VisibleChangeResult r = buildPublishObservable().blockingGet();
                if (!r.isSuccess()) {
                    z = TextUtils.equals(r.getErrorCode(), "PARAM_ERROR");
                } else if (isRequestEnabled() && getData().mPublishRequestSuccess) {
                    return true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            onError(ERROR_CODE_PUBLISH, ERROR_MSG_PUBLISH, z);
            return false;
        }
    }
}
