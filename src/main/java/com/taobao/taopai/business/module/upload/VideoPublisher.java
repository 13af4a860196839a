/*
 * Uploads a recorded video file and, when asked, its cover image, and saves the video record
 * through DataService.saveVideo, reporting each step to ShareUploadTracker, an optional
 * TrackingLogger and a VideoUploadListener. Both upload Singles write their results into the
 * shared ShareVideoInfo and emit that same object, and uploadAndSave zips them and flattens the
 * nested Single built from the pair. submitVideo2 is a separate path that hands both files to one
 * DataService.submitVideo call and copies the returned ShareMetaInfo fields into the info.
 * UploadProgressTracker merges the separate video and cover percentages into one weighted value
 * for a TaskManager. Public static helpers wrap private bodies that declare checked exceptions and
 * rethrow any failure unwrapped.
 */
package com.taobao.taopai.business.module.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.share.ShareMetaInfo;
import com.taobao.taopai.business.request.share.VideoSaveResult;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.ut.ShareUploadTracker;
import com.taobao.taopai.tracking.TrackingLogger;
import com.uploader.export.e;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import app.media.LogFacade;
import app.media.ComponentMapper;

public class VideoPublisher {
    /**
     * Dispatch target read into a local at the top of the methods. When it holds an IpChange, a
     * method passes its arguments to ipc$dispatch with a signature string and returns that result
     * instead of running its own body. When it is null, the local body runs.
     */
    public static transient volatile IpChange $ipChange;

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable leaves
        // unchanged and unwrapped. Callers write "throw rethrow(ex)" so the compiler treats the
        // point after the call as unreachable.
        throw (T) ex;
    }

    /**
     * Builds one UploadProgressTracker for both uploads, so video and cover progress reach manager
     * as a single combined value.
     */
    public static Single<ShareVideoInfo> uploadAndSave(final TaskManager manager,
                                                   final ShareVideoInfo info,
                                                   final TrackingLogger logger) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Single) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/a;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;)Lio/reactivex/ah;", new Object[]{manager, info, logger});
        }
        DataService dataService = DataService.newInstance(null);
        UploadProgressTracker tracker = new UploadProgressTracker(manager, info, logger);
        // Single.zip subscribes to both uploads and waits for both successes; the first failure
        // ends the zip and goes downstream. The combiner returns a Single rather than a value, so
        // flatMap through asSingleResult subscribes to that inner Single and emits what it emits.
        return Single.zip(uploadVideo(info, tracker), uploadCover(info, tracker), (io.reactivex.functions.BiFunction<ShareVideoInfo, ShareVideoInfo, Single>) new UploadCombiner(dataService, info, logger)).flatMap(VideoPublisher::asSingleResult);
    }

    /**
     * The local path saves info itself; videoUploadResult and coverUploadResult are only passed on
     * to the dispatch target. map runs before doOnSuccess, so the success tracker sees info with
     * videoId already set. The publish-begin report fires when the save is subscribed, not when
     * this chain is built.
     */
    private static Single<ShareVideoInfo> performSaveVideo(DataService dataService, ShareVideoInfo info, TrackingLogger logger, ShareVideoInfo videoUploadResult, ShareVideoInfo coverUploadResult) throws Exception {
        IpChange ipChange = $ipChange;
        return (Single) ((ipChange == null || !(ipChange instanceof IpChange)) ? dataService.saveVideo(info).map(result -> applyVideoSaveResult(info, result)).doOnSubscribe(disposable -> trackSaveStart(info, logger, disposable)).doOnError(throwable -> trackSaveError(info, logger, throwable)).doOnSuccess(result -> trackSaveSuccess(logger, result)) : ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/request/DataService;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)Lio/reactivex/ah;", new Object[]{dataService, info, logger, videoUploadResult, coverUploadResult}));
    }

    /**
     * Changes and returns the same info object, so anyone holding info sees the new videoId
     * without reading the emitted value.
     */
    private static ShareVideoInfo parseToken2SaveVideoInfo(ShareVideoInfo info, VideoSaveResult videoSaveResult) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            info.videoId = videoSaveResult.videoId;
            return info;
        }
        return (ShareVideoInfo) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/request/share/VideoSaveResult;)Lcom/taobao/taopai/business/share/model/ShareVideoInfo;", new Object[]{info, videoSaveResult});
    }

    /**
     * Runs when the save request is subscribed. It reports publish begin under a fixed channel
     * label and flushes the logger; a null logger only skips the flush.
     */
    private static void dispatchSaveVideoStart(ShareVideoInfo info, TrackingLogger logger, Disposable disposable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ShareUploadTracker.TRACKER.reportPublishBegin(info, "Weitao");
            if (logger != null) {
                logger.flush();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;Lio/reactivex/disposables/Disposable;)V", new Object[]{info, logger, disposable});
    }

    /**
     * Reports the failure under the same channel label as the begin event. The throwable reaches
     * the logger only when one was given.
     */
    private static void dispatchSaveVideoError(ShareVideoInfo info, TrackingLogger logger, Throwable throwable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ShareUploadTracker.TRACKER.reportPublishFailed(info, "Weitao", throwable);
            if (logger != null) {
                logger.logThrowable(throwable);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;Ljava/lang/Throwable;)V", new Object[]{info, logger, throwable});
    }

    /**
     * Logs info.videoId, which the map step before this hook has already filled from the save
     * result.
     */
    private static void dispatchSaveVideoSuccess(TrackingLogger logger, ShareVideoInfo info) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ShareUploadTracker.TRACKER.reportPublishSucceed(info, "Weitao");
            if (logger != null) {
                logger.logInfo(info.videoId);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/tracking/u;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[]{logger, info});
    }

    /**
     * A progress subject is created only when a listener exists; with a null listener, sendVideo
     * receives null and no callbacks fire. onVideoUploadStart runs as soon as this method builds
     * the Single, before anyone subscribes, while the tracker's begin report waits for
     * subscription.
     */
    public static Single<ShareVideoInfo> uploadVideo(ShareVideoInfo info, final VideoUploadListener event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PublishSubject<Integer> progressFlow = null;
            if (event != null) {
                progressFlow = PublishSubject.create();
                // The subject gets its observer before it is handed to sendVideo, so progress
                // values pushed during the upload reach the listener. An error on the subject goes
                // to the listener's error callback.
                progressFlow.subscribe(event::onVideoProgress, throwable -> notifyVideoError(event, throwable));
            }
            if (event != null) {
                event.onVideoUploadStart();
            }
            // map runs before doOnSuccess, and applyVideoUploadResult returns info itself, so
            // notifyVideoSuccess receives the same object as both info and result, with fileId and
            // fileUrl set. doOnError sits after doOnSuccess, so it also sees exceptions thrown by
            // the success hook.
            return DataService.newInstance(null).sendVideo(info.mLocalVideoPath, info.mUploadVideoBizCode, progressFlow).map(result -> applyVideoUploadResult(info, result)).doOnSubscribe(disposable -> trackVideoUploadStart(info, disposable)).doOnSuccess(result -> notifyVideoSuccess(event, info, result)).doOnError(throwable -> notifyVideoFailure(info, event, throwable));
        }
        return (Single) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/module/upload/c$a;)Lio/reactivex/ah;", new Object[]{info, event});
    }

    /**
     * Reached only from the progress subject's error handler, which exists only when the listener
     * is non-null, so event is used without a null check.
     */
    private static void dispatchVideoError(VideoUploadListener event, Throwable throwable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            event.onVideoUploadError(throwable);
        } else {
            ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/module/upload/c$a;Ljava/lang/Throwable;)V", new Object[]{event, throwable});
        }
    }

    private static ShareVideoInfo parseUploadedVideo(ShareVideoInfo info, e success) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The text from success.a() is parsed as JSON into UploadBizResult. If parsing yields
            // null, fileId becomes null, while fileUrl is still taken from success.b().
            UploadBizResult result = JSON.parseObject(success.a(), UploadBizResult.class);
            info.fileId = result != null ? result.mediaCloudFileId : null;
            info.fileUrl = success.b();
            return info;
        }
        return (ShareVideoInfo) ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/uploader/export/e;)Lcom/taobao/taopai/business/share/model/ShareVideoInfo;", new Object[]{info, success});
    }

    /**
     * Runs on each subscription of the upload Single, so subscribing again reports begin again.
     */
    private static void dispatchVideoUploadStart(ShareVideoInfo info, Disposable disposable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ShareUploadTracker.TRACKER.reportVideoUploadBegin(info);
        } else {
            ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lio/reactivex/disposables/Disposable;)V", new Object[]{info, disposable});
        }
    }

    /**
     * The listener is told before the tracker report. It reads fileId and fileUrl from result,
     * which in the uploadVideo chain is the same object as info.
     */
    private static void dispatchVideoSuccess(VideoUploadListener event, ShareVideoInfo info, ShareVideoInfo result) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (event != null) {
                event.onVideoUploadComplete(result.fileId, result.fileUrl);
            }
            ShareUploadTracker.TRACKER.reportVideoUploadSucceed(info);
            return;
        }
        ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/module/upload/c$a;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[]{event, info, result});
    }

    /**
     * The tracker report always happens; the listener callback happens only when a listener was
     * given.
     */
    private static void dispatchVideoFailure(ShareVideoInfo info, VideoUploadListener event, Throwable throwable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ShareUploadTracker.TRACKER.reportVideoUploadFailed(info, throwable);
            if (event != null) {
                event.onVideoUploadError(throwable);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/module/upload/c$a;Ljava/lang/Throwable;)V", new Object[]{info, event, throwable});
    }

    /**
     * When cover upload is requested, this mirrors uploadVideo: an optional progress subject, an
     * eager onCoverUploadStart, and tracker hooks on subscribe, error and success. Errors are
     * handled by UploadErrorConsumer, which is built from info, the cover path and the listener.
     */
    private static Single<ShareVideoInfo> uploadCover(ShareVideoInfo info, final VideoUploadListener event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PublishSubject<Integer> progressFlow = null;
            // Skipping the cover sets coverUrl to the empty string and emits info at once, with no
            // tracker reports and no listener calls. An UploadProgressTracker then keeps
            // coverProgress at 0, so the combined value tops out at the video share: video 100
            // gives 69.
            if (!info.uploadCover) {
                info.coverUrl = "";
                return Single.just(info);
            }
            if (event != null) {
                progressFlow = PublishSubject.create();
                progressFlow.subscribe(event::onCoverProgress, throwable -> notifyCoverError(event, throwable));
            }
            // The path is read once into a local, so sendImage and the error consumer use the same
            // value even if the field changes later.
            String coverPath = info.mLocalVideoCoverPath;
            if (event != null) {
                event.onCoverUploadStart();
            }
            // map runs before doOnSuccess, so dispatchCoverSuccess reads info.coverUrl already set
            // from the upload result. Here doOnError comes before doOnSuccess, so an exception
            // thrown by the success hook skips the cover failure report.
            return DataService.newInstance(null).sendImage(coverPath, progressFlow).map(result -> applyCoverUploadResult(info, result)).doOnSubscribe(disposable -> trackCoverUploadStart(info, disposable)).doOnError((io.reactivex.functions.Consumer<Throwable>) new UploadErrorConsumer(info, coverPath, event)).doOnSuccess(result -> notifyCoverSuccess(info, event, result));
        }
        return (Single) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/module/upload/c$a;)Lio/reactivex/ah;", new Object[]{info, event});
    }

    /**
     * Like dispatchVideoError: reached only when a listener exists, so there is no null check.
     */
    private static void dispatchCoverError(VideoUploadListener event, Throwable throwable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            event.onCoverUploadError(throwable);
        } else {
            ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/module/upload/c$a;Ljava/lang/Throwable;)V", new Object[]{event, throwable});
        }
    }

    /**
     * Only success.b() is read for covers; the JSON text used for the video fileId is not
     * consulted here.
     */
    private static ShareVideoInfo parseUploadedCover(ShareVideoInfo info, e success) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            info.coverUrl = success.b();
            return info;
        }
        return (ShareVideoInfo) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/uploader/export/e;)Lcom/taobao/taopai/business/share/model/ShareVideoInfo;", new Object[]{info, success});
    }

    private static void dispatchCoverUploadStart(ShareVideoInfo info, Disposable disposable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ShareUploadTracker.TRACKER.reportCoverUploadBegin(info);
        } else {
            ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lio/reactivex/disposables/Disposable;)V", new Object[]{info, disposable});
        }
    }

    /**
     * The local cover path goes to the tracker with the error. The listener is told only when
     * present.
     */
    private static void dispatchCoverFailure(ShareVideoInfo info, String coverPath, VideoUploadListener event, Throwable throwable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ShareUploadTracker.TRACKER.reportCoverUploadFailed(info, throwable, coverPath);
            if (event != null) {
                event.onCoverUploadError(throwable);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/String;Lcom/taobao/taopai/business/module/upload/c$a;Ljava/lang/Throwable;)V", new Object[]{info, coverPath, event, throwable});
    }

    /**
     * Reads the URL from info rather than result; in the uploadCover chain both are the same
     * object.
     */
    private static void dispatchCoverSuccess(ShareVideoInfo info, VideoUploadListener event, ShareVideoInfo result) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ShareUploadTracker.TRACKER.reportCoverUploadSucceed(info);
            if (event != null) {
                event.onCoverUploadComplete(info.coverUrl);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/module/upload/c$a;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[]{info, event, result});
    }

    /**
     * The title falls back to contentBitCode when mTitle is null or empty: for example, an empty
     * title with contentBitCode "x" submits "x". With no dispatch target, both progress observers
     * are null, and the transformer is null when logger is null. The emitted ShareMetaInfo is
     * copied into info by applySubmitResult.
     */
    public static Single<ShareVideoInfo> submitVideo2(ShareVideoInfo info, @Nullable TrackingLogger logger) {
        IpChange ipChange = $ipChange;
        return (Single) ((ipChange == null || !(ipChange instanceof IpChange)) ? new DataService().submitVideo(TextUtils.isEmpty(info.mTitle) ? info.contentBitCode : info.mTitle, info.mLocalVideoPath, info.mLocalVideoCoverPath, info.mUploadVideoBizCode, "m_tb_svideo_preimg", info.contentBitCode, createProgressFlow(info, logger), createCoverProgressFlow(info, logger), createProgressTransformer(info, logger)).map(result -> applySubmitResult(info, result)) : ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;)Lio/reactivex/ah;", new Object[]{info, logger}));
    }

    /**
     * Changes info in place and returns it, so the Single from submitVideo2 emits the caller's own
     * object.
     */
    private static ShareVideoInfo handleCreateVideo(ShareVideoInfo info, ShareMetaInfo meta) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            info.fileId = meta.name;
            info.fileUrl = meta.url;
            info.coverUrl = meta.label;
            info.videoId = meta.imageUrl;
            return info;
        }
        return (ShareVideoInfo) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/request/share/c;)Lcom/taobao/taopai/business/share/model/ShareVideoInfo;", new Object[]{info, meta});
    }

    /**
     * With no dispatch target this returns null, and submitVideo2 passes that null on as the video
     * progress observer.
     */
    private static Observer<Integer> createProgressFlow(@NonNull ShareVideoInfo info, @Nullable TrackingLogger tracker) {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (Observer) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;)Lio/reactivex/af;", new Object[]{info, tracker}) : null;
    }

    /**
     * Same as createProgressFlow, for the cover progress observer.
     */
    private static Observer<Integer> createCoverProgressFlow(@NonNull ShareVideoInfo info, @Nullable TrackingLogger tracker) {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (Observer) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;)Lio/reactivex/af;", new Object[]{info, tracker}) : null;
    }

    /**
     * Returns a function that wraps the submit Single with logger hooks through
     * bindTrackerToUpload. Returning null for a null tracker means attachTracking never receives a
     * null tracker on this path.
     */
    private static ComponentMapper<Single<ShareMetaInfo>, SingleSource<ShareMetaInfo>> createProgressTransformer(@NonNull ShareVideoInfo info, @Nullable TrackingLogger tracker) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (tracker != null) {
                return single -> bindTrackerToUpload(tracker, single);
            }
            return null;
        }
        return (ComponentMapper) ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;)Ltb/gsk;", new Object[]{info, tracker});
    }

    private static SingleSource attachTracking(TrackingLogger tracker, Single observable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Flushes the logger on subscribe, logs the returned name on success and logs the
            // throwable on error. The cast to Single<ShareMetaInfo> is unchecked, so callers must
            // pass a Single of ShareMetaInfo.
            return ((Single<ShareMetaInfo>) observable).doOnSubscribe(disposable -> trackSubmitStart(tracker, disposable)).doOnSuccess(value -> trackSubmitSuccess(tracker, value)).doOnError(tracker::logThrowable);
        }
        return (SingleSource) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/tracking/u;Lio/reactivex/ah;)Lio/reactivex/an;", new Object[]{tracker, observable});
    }

    /**
     * tracker must be non-null; it is dereferenced without a check.
     */
    private static void dispatchSubmitStart(TrackingLogger tracker, Disposable disposable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            tracker.flush();
        } else {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/tracking/u;Lio/reactivex/disposables/Disposable;)V", new Object[]{tracker, disposable});
        }
    }

    /**
     * Logs only value.name, the same field that handleCreateVideo stores as fileId.
     */
    private static void dispatchSubmitSuccess(TrackingLogger tracker, ShareMetaInfo value) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            tracker.logInfo(value.name);
        } else {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/tracking/u;Lcom/taobao/taopai/business/request/share/c;)V", new Object[]{tracker, value});
        }
    }

    /**
     * Public map step of the save chain. The private body declares Exception, and any Throwable is
     * rethrown through rethrow unchanged, so RxJava sees the original exception type rather than a
     * wrapper.
     */
    public static ShareVideoInfo applyVideoSaveResult(ShareVideoInfo info, VideoSaveResult value) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return parseToken2SaveVideoInfo(info, value);
            }
            return (ShareVideoInfo) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/request/share/VideoSaveResult;)Lcom/taobao/taopai/business/share/model/ShareVideoInfo;", new Object[]{info, value});
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Same wrapping as applyVideoSaveResult, used as the map step of submitVideo2.
     */
    public static ShareVideoInfo applySubmitResult(ShareVideoInfo info, ShareMetaInfo value) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return handleCreateVideo(info, value);
            }
            return (ShareVideoInfo) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/request/share/c;)Lcom/taobao/taopai/business/share/model/ShareVideoInfo;", new Object[]{info, value});
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Public entry to performSaveVideo. It returns a raw Single that emits info after saveVideo
     * succeeds.
     */
    public static Single saveVideoInfo(DataService dataService, ShareVideoInfo info, TrackingLogger logger, ShareVideoInfo videoUploadResult, ShareVideoInfo coverUploadResult) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return performSaveVideo(dataService, info, logger, videoUploadResult, coverUploadResult);
            }
            return (Single) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/DataService;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)Lio/reactivex/ah;", new Object[]{dataService, info, logger, videoUploadResult, coverUploadResult});
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Map step of uploadVideo; parsing exceptions come through unchanged and fail the upload
     * Single.
     */
    public static ShareVideoInfo applyVideoUploadResult(ShareVideoInfo info, e success) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return parseUploadedVideo(info, success);
            }
            return (ShareVideoInfo) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/uploader/export/e;)Lcom/taobao/taopai/business/share/model/ShareVideoInfo;", new Object[]{info, success});
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Applied to the submit Single by the function from createProgressTransformer.
     */
    public static SingleSource bindTrackerToUpload(TrackingLogger logger, Single observable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return attachTracking(logger, observable);
            }
            return (SingleSource) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/tracking/u;Lio/reactivex/ah;)Lio/reactivex/an;", new Object[]{logger, observable});
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * doOnSuccess hook of uploadVideo. If the listener throws, RxJava turns the success into an
     * error, and the doOnError placed after this hook then reports a video upload failure.
     */
    public static void notifyVideoSuccess(VideoUploadListener event, ShareVideoInfo info, ShareVideoInfo result) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchVideoSuccess(event, info, result);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/c$a;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[]{event, info, result});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Error handler of the video progress subject.
     */
    public static void notifyVideoError(VideoUploadListener event, Throwable throwable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchVideoError(event, throwable);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/c$a;Ljava/lang/Throwable;)V", new Object[]{event, throwable});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Map step of uploadCover; sets coverUrl before the success hook runs.
     */
    public static ShareVideoInfo applyCoverUploadResult(ShareVideoInfo info, e success) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return parseUploadedCover(info, success);
            }
            return (ShareVideoInfo) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/uploader/export/e;)Lcom/taobao/taopai/business/share/model/ShareVideoInfo;", new Object[]{info, success});
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * doOnSuccess hook of uploadCover. A listener exception here turns into an error downstream,
     * but it does not reach the cover failure report, which sits earlier in the chain.
     */
    public static void notifyCoverSuccess(ShareVideoInfo info, VideoUploadListener event, ShareVideoInfo result) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchCoverSuccess(info, event, result);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/module/upload/c$a;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[]{info, event, result});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Error handler of the cover progress subject.
     */
    public static void notifyCoverError(VideoUploadListener event, Throwable throwable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchCoverError(event, throwable);
            } else {
                ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/module/upload/c$a;Ljava/lang/Throwable;)V", new Object[]{event, throwable});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * doOnSubscribe hook added by attachTracking.
     */
    public static void trackSubmitStart(TrackingLogger logger, Disposable disposable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchSubmitStart(logger, disposable);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/tracking/u;Lio/reactivex/disposables/Disposable;)V", new Object[]{logger, disposable});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * doOnSubscribe hook of the save chain.
     */
    public static void trackSaveStart(ShareVideoInfo info, TrackingLogger logger, Disposable disposable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchSaveVideoStart(info, logger, disposable);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;Lio/reactivex/disposables/Disposable;)V", new Object[]{info, logger, disposable});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * doOnSuccess hook added by attachTracking.
     */
    public static void trackSubmitSuccess(TrackingLogger logger, ShareMetaInfo value) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchSubmitSuccess(logger, value);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/tracking/u;Lcom/taobao/taopai/business/request/share/c;)V", new Object[]{logger, value});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * doOnError hook of the save chain.
     */
    public static void trackSaveError(ShareVideoInfo info, TrackingLogger logger, Throwable throwable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchSaveVideoError(info, logger, throwable);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/tracking/u;Ljava/lang/Throwable;)V", new Object[]{info, logger, throwable});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * doOnSubscribe hook of uploadVideo.
     */
    public static void trackVideoUploadStart(ShareVideoInfo info, Disposable disposable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchVideoUploadStart(info, disposable);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lio/reactivex/disposables/Disposable;)V", new Object[]{info, disposable});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * doOnSuccess hook of the save chain; result already carries videoId from the map step.
     */
    public static void trackSaveSuccess(TrackingLogger logger, ShareVideoInfo result) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchSaveVideoSuccess(logger, result);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/tracking/u;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[]{logger, result});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * doOnSubscribe hook of uploadCover.
     */
    public static void trackCoverUploadStart(ShareVideoInfo info, Disposable disposable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchCoverUploadStart(info, disposable);
            } else {
                ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lio/reactivex/disposables/Disposable;)V", new Object[]{info, disposable});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Takes the local path separately, so the failure report names the file that was attempted.
     */
    public static void trackCoverUploadFailure(ShareVideoInfo info, String localPath, VideoUploadListener event, Throwable throwable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchCoverFailure(info, localPath, event, throwable);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/String;Lcom/taobao/taopai/business/module/upload/c$a;Ljava/lang/Throwable;)V", new Object[]{info, localPath, event, throwable});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * flatMap mapper of uploadAndSave. It takes the Single built from the two upload results and
     * returns it as the source to subscribe to.
     */
    public static SingleSource asSingleResult(Single observable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return convertToSingle(observable);
            }
            return (SingleSource) ipChange.ipc$dispatch("a.(Lio/reactivex/ah;)Lio/reactivex/an;", new Object[]{observable});
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static SingleSource convertToSingle(Single observable) throws Exception {
        IpChange ipChange = $ipChange;
        // With no dispatch target, the Single is returned as is, so flatMap just subscribes to it.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? observable : (SingleSource) ipChange.ipc$dispatch("b.(Lio/reactivex/ah;)Lio/reactivex/an;", new Object[]{observable});
    }

    /**
     * doOnError hook of uploadVideo. Because it follows doOnSuccess, it also receives exceptions
     * thrown by the success hook.
     */
    public static void notifyVideoFailure(ShareVideoInfo info, VideoUploadListener event, Throwable throwable) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dispatchVideoFailure(info, event, throwable);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Lcom/taobao/taopai/business/module/upload/c$a;Ljava/lang/Throwable;)V", new Object[]{info, event, throwable});
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Callbacks for the two upload steps. Start fires when the upload Single is built, progress
     * arrives as integers from the step's progress subject, then complete or error follows. One
     * listener may receive calls from both the video and the cover step.
     */
    public interface VideoUploadListener {
        void onCoverProgress(int progress);

        void onCoverUploadComplete(String coverUrl);

        void onCoverUploadError(Throwable throwable);

        void onCoverUploadStart();

        void onVideoProgress(int progress);

        void onVideoUploadComplete(String fileId, String fileUrl);

        void onVideoUploadError(Throwable throwable);

        void onVideoUploadStart();
    }

    /**
     * Keeps the latest video and cover progress and merges them into one value for the TaskManager
     * on each progress or completion event. It also mirrors start, completion and error events to
     * an optional TrackingLogger. Errors leave progress unchanged, so the last combined value
     * stays in place after a failure.
     */
    public static class UploadProgressTracker implements VideoUploadListener {
        public static transient volatile IpChange $ipChange;
        /**
         * Receives combined progress for videoInfo; it must be non-null, because notifyProgress
         * calls it without a check.
         */
        private final TaskManager listener;
        /**
         * Latest cover value; it starts at 0 and is read together with videoProgress in
         * updateProgress.
         */
        public int coverProgress;
        public ShareVideoInfo videoInfo;
        /**
         * Latest video value; -1 and -2 are passed through updateProgress unweighted.
         */
        public int videoProgress;
        /**
         * Optional; each callback checks it for null before use.
         */
        private TrackingLogger tracker;

        public UploadProgressTracker(@NonNull TaskManager listener, @NonNull ShareVideoInfo videoInfo, TrackingLogger logger) {
            this.listener = listener;
            this.videoInfo = videoInfo;
            this.tracker = logger;
        }

        @Override
        public void onVideoUploadStart() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (this.tracker != null) {
                    // Sends the local video path to the logger. Progress is not pushed at start.
                    this.tracker.logError(this.videoInfo.mLocalVideoPath);
                }
            } else {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            }
        }

        @Override
        public void onVideoUploadComplete(String fileId, String fileUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                LogFacade.debug("TaoPai_mj", "视频上传完成 onVideoUploadCompleted: ");
                // Forcing 100 makes the combined value reach the full video share even if the last
                // tick was lower: video 100 with cover 0 gives 69.
                this.videoProgress = 100;
                updateProgress();
                if (this.tracker != null) {
                    this.tracker.logEventWithArgs(this.videoInfo.mLocalVideoPath, fileUrl, fileId);
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, fileId, fileUrl});
        }

        @Override
        public void onVideoProgress(int progress) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                LogFacade.debug("TaoPai_mj", "视频上传进度 progress = [" + progress + "]");
                // Stores the raw value, including -1 or -2, which updateProgress forwards
                // unchanged.
                this.videoProgress = progress;
                updateProgress();
                return;
            }
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(progress)});
        }

        @Override
        public void onVideoUploadError(Throwable throwable) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Logs only; progress stays at its last value.
                LogFacade.error("TaoPai_mj", "视频上传失败", throwable);
                if (this.tracker != null) {
                    this.tracker.logErrorThrowable(throwable);
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
        }

        @Override
        public void onCoverUploadStart() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (this.tracker != null) {
                    // Sends the local cover path to the logger. Progress is not pushed at start.
                    this.tracker.logWarn(this.videoInfo.mLocalVideoCoverPath);
                }
            } else {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
            }
        }

        @Override
        public void onCoverUploadComplete(String coverUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                LogFacade.debug("TaoPai_mj", "封面上传成功 onCoverUploadCompleted: ");
                // Forcing 100 makes the cover add its full share: video 100 with cover 100 gives
                // 69 + 30 = 99.
                this.coverProgress = 100;
                updateProgress();
                if (this.tracker != null) {
                    this.tracker.logEvent(this.videoInfo.mLocalVideoCoverPath, coverUrl);
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, coverUrl});
        }

        @Override
        public void onCoverProgress(int progress) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                LogFacade.debug("TaoPai_mj", "封面上传进度 progress = [" + progress + "]");
                // Stores the raw cover value; unlike videoProgress, it is always weighted.
                this.coverProgress = progress;
                updateProgress();
                return;
            }
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(progress)});
        }

        @Override
        public void onCoverUploadError(Throwable throwable) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Logs only; the combined value is left unchanged.
                LogFacade.error("TaoPai_mj", "封面上传失败 onCoverError() called", throwable);
                if (this.tracker != null) {
                    this.tracker.logWarnThrowable(throwable);
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("b.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
        }

        public void notifyProgress(int latestProgress) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Every combined or pass-through value reaches the TaskManager through this call,
                // keyed by videoInfo.
                this.listener.updateProgress(this.videoInfo, latestProgress);
            } else {
                ipChange.ipc$dispatch("c.(I)V", new Object[]{this, new Integer(latestProgress)});
            }
        }

        // Video weighs 69% and cover 30% of the combined progress; -1 and -2 are passed on unchanged.
        private synchronized void updateProgress() {
            // synchronized so both fields are read and the result reported as one step when video
            // and cover callbacks interleave.
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Only videoProgress is checked for -1 and -2; a cover value equal to either is
                // weighted like any other.
                boolean outsideProgress = this.videoProgress == -1 || this.videoProgress == -2;
                if (outsideProgress) {
                    notifyProgress(this.videoProgress);
                    return;
                }
                // The cast truncates toward zero: video 50 and cover 40 give 34.5 + 12.0 = 46.5,
                // reported as 46.
                int progress = (int) (((double) this.videoProgress) * 0.69d + ((double) this.coverProgress) * 0.3d);
                LogFacade.debug("TaoPai_mj", "updateProgress: %d-%d-%d", Integer.valueOf(this.videoProgress), Integer.valueOf(this.coverProgress), Integer.valueOf(progress));
                notifyProgress(progress);
                return;
            }
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }
}
