/*
 * Builds the RxJava pipelines that upload a local video and its cover and then publish the result
 * to the material library, the GoHi save or Weitao. Each save method zips the video upload with
 * the cover upload, turns the pair into a save-request Single through a combiner, and flattens
 * that into the returned chain. The requests run only when that Single is subscribed, but the
 * upload callbacks' start hooks fire as soon as the chain is built. The static apply and on*
 * methods hold the work that small adapters such as TrackDisposableConsumer delegate to: they
 * write server results into the shared ShareVideoInfo and report to ShareTracker and the optional
 * PublishListener. ShareUploadCallback merges the two uploads' progress into one weighted figure
 * for the task manager.
 */
package com.taobao.taopai.business.module.upload;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.business.request.share.GoHiPublishData;
import com.taobao.taopai.business.request.share.MaterialSaveResult;
import com.taobao.taopai.business.request.share.VideoSaveResult;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.uploader.export.e;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.CancellationException;

import app.core.LogUtils2;
import app.core.PublishListener;
import app.core.ShareTracker;

public class ShareUploadFlow {

    /**
     * The upload manager's flow: a material video (videoType) is saved to the material library,
     * any other is shared to Weitao.
     */
    public static Single<ShareVideoInfo> upload(UploadTaskManager manager, final ShareVideoInfo shareInfo, PublishListener listener) {
        // Any videoType other than VIDEO_TYPE_MATERIAL goes to Weitao; the GoHi path is never
        // chosen here.
        return shareInfo.videoType == ShareVideoInfo.VIDEO_TYPE_MATERIAL
                ? saveMaterial(manager, shareInfo, listener)
                : saveToWeitao(manager, shareInfo, listener);
    }

    /**
     * Uploads the video and the cover, then saves the result as a material video.
     */
    public static Single<ShareVideoInfo> saveMaterial(UploadTaskManager manager, final ShareVideoInfo shareInfo, PublishListener listener) {
        final DataService service = DataService.newInstance(null);
        // Both uploads share one callback, so their video and cover progress feed a single
        // combined figure.
        ShareUploadCallback callback = new ShareUploadCallback(manager, shareInfo, listener);
        // Single.zip subscribes to both uploads and calls the combiner only once each has
        // succeeded; if either fails, the zipped Single fails with that error and no save request
        // is made. The combiner returns an unsubscribed save Single, which flatMap then subscribes
        // to.
        return Single.zip(uploadVideo(shareInfo, callback), //
                uploadCover(shareInfo, callback),   //
                new MaterialSaveCombiner(service, shareInfo, listener))
                .flatMap(ObservableToSingle.instance);
    }

    /**
     * The save sends whatever, the value from the video upload, while the mapper and hooks are
     * built around uploadInfo. Because map runs before doOnError, a failure while mapping the
     * response is also reported as a publish error.
     */
    public static final Single onMaterialZipped(DataService service, final ShareVideoInfo uploadInfo, PublishListener listener, ShareVideoInfo whatever, ShareVideoInfo isAlwaysTheSameObject)
            throws Exception {
        return service.saveMaterialVideo(whatever)
                .map(new ResponseShareMapper(uploadInfo))
                .doOnSubscribe(new ShareDisposableConsumer(uploadInfo, listener))
                .doOnError(new ShareThrowableConsumer(uploadInfo, listener))
                .doOnSuccess(new ShareConsumer(uploadInfo, listener));
    }

    public static final ShareVideoInfo applyMaterialResult(ShareVideoInfo uploadInfo, Response resp)
            throws Exception {
        // resp.data is cast to MaterialSaveResult, so a response carrying another type throws
        // ClassCastException; the result is stored as text in videoId, and uploadInfo is changed
        // in place and returned.
        uploadInfo.videoId = String.valueOf(((MaterialSaveResult) resp.data).result);
        return uploadInfo;
    }

    public static final void onMaterialSubscribe(final ShareVideoInfo share, final PublishListener listener, Disposable val)
            throws Exception {
        // Tracking runs before the listener check, so the begin event is logged even when no
        // listener is attached; the MaterialSave tag keeps these events apart from the Weitao
        // ones.
        ShareTracker.TRACKER.trackPublishBegin(share, "MaterialSave");
        if (listener != null)
            listener.onPublishStart();
    }

    public static final void onMaterialError(final ShareVideoInfo share, final PublishListener listener, Throwable e)
            throws Exception {
        ShareTracker.TRACKER.trackPublishFailure(share, "MaterialSave", e);
        // Publish-stage failures use code 2, distinct from the code 1 that ShareUploadCallback
        // sends for upload failures; the message may be null.
        if (listener != null)
            listener.onPublishError(2, e.getMessage());
    }

    public static final void onMaterialSuccess(final ShareVideoInfo param, final PublishListener listener,
            final ShareVideoInfo share)
            throws Exception {
        ShareTracker.TRACKER.trackPublishSuccess(param, "MaterialSave");
        // The id reported is the videoId held on param, not anything taken from the emitted share
        // argument.
        if (listener != null)
            listener.onPublishSuccess(param.videoId);
    }

    public static final SingleSource asSingle(Single x)
            throws Exception {
        // An identity function that only retypes the save Single as a SingleSource so flatMap can
        // subscribe to it.
        return x;
    }


    // ----------------------------------------------------------------
    // go hi
    // ----------------------------------------------------------------
    public static Single<ShareVideoInfo> saveToGoHi(UploadTaskManager manager, ShareVideoInfo shareInfo) {
        final DataService service = DataService.newInstance(null);
        // With a null listener, GoHi uploads report progress only to the task manager and not to a
        // PublishListener.
        ShareUploadCallback callback = new ShareUploadCallback(manager, shareInfo, null);
        // Unlike the other save paths, this save gets no tracking or listener hooks, and the
        // response is mapped after flattening.
        return Single.zip(uploadVideo(shareInfo, callback), //
                uploadCover(shareInfo, callback),   //
                new ShareInfoCombiner(service, shareInfo))
                .flatMap(ResultWrapFunction.INSTANCE)
                .map(new ResponseSaveMapper(shareInfo));
    }

    public static final Single onGoHiZipped(DataService service, ShareVideoInfo uploadInfo, ShareVideoInfo whatever, ShareVideoInfo isAlwaysTheSameObject)
            throws Exception {
        // Sends uploadInfo itself and ignores both zipped values.
        return service.saveGoHiVideo(uploadInfo);
    }

    public static final SingleSource asSingleGoHi(Single x)
            throws Exception {
        return x;
    }

    public static final ShareVideoInfo applyGoHiResult(ShareVideoInfo share, Response resp) throws Exception {
        // Both fields come from the same GoHiPublishData cast, so a response with another data
        // type throws ClassCastException.
        share.videoId = ((GoHiPublishData) resp.data).videoId;
        share.shareUrl = ((GoHiPublishData) resp.data).shareUrl;
        return share;
    }


    // ----------------------------------------------------------------
    // weitao
    // ----------------------------------------------------------------
    public static Single<ShareVideoInfo> saveToWeitao(UploadTaskManager manager, final ShareVideoInfo shareInfo, PublishListener listener) {
        final DataService service = DataService.newInstance(null);
        ShareUploadCallback callback = new ShareUploadCallback(manager, shareInfo, listener);
        // Same zip-then-flatten shape as the material path, with the Weitao save as the second
        // stage.
        return Single.zip(uploadVideo(shareInfo, callback), //
                uploadCover(shareInfo, callback),   //
                new ShareCombineFunction(service, shareInfo, listener))
                .flatMap(ObservableSaveMapper.INSTANCE);
    }

    public static final Single onWeitaoZipped(DataService service, ShareVideoInfo share, PublishListener listener, ShareVideoInfo whatever, ShareVideoInfo isAlwaysTheSameReference)
            throws Exception {
        // Saves share, the object both uploads were started with, rather than the zipped values.
        // Subscribe and error go through lambdas into the methods below, while success goes to
        // UploadResultConsumer, which gets only the listener.
        return service.saveVideo(share)
                .map(new VideoSaveResultMapper(share))
                .doOnSubscribe(d -> onWeitaoSubscribe(share, listener, (Disposable) d))
                .doOnError(e -> onWeitaoError(share, listener, (Throwable) e))
                .doOnSuccess(new UploadResultConsumer(listener));
    }

    public static final ShareVideoInfo applyVideoResult(ShareVideoInfo share, VideoSaveResult result)
            throws Exception {
        // Only videoId is copied; share is mutated in place and returned.
        share.videoId = result.videoId;
        return share;
    }

    public static final void onWeitaoSubscribe(final ShareVideoInfo share, final PublishListener listener, Disposable val)
            throws Exception {
        ShareTracker.TRACKER.trackPublishBegin(share, "Weitao");
        if (listener != null)
            listener.onPublishStart();
    }

    /**
     * Mirrors onMaterialError, but under the Weitao tracking tag.
     */
    public static final void onWeitaoError(final ShareVideoInfo share, final PublishListener listener, Throwable e)
            throws Exception {
        ShareTracker.TRACKER.trackPublishFailure(share, "Weitao", e);
        if (listener != null)
            listener.onPublishError(2, e.getMessage());
    }

    /**
     * Unlike the material variant, share supplies both the tracked info and the reported id, and
     * it is used without a null check.
     */
    public static final void onWeitaoSuccess(final PublishListener listener, final ShareVideoInfo share)
            throws Exception {
        ShareTracker.TRACKER.trackPublishSuccess(share, "Weitao");
        if (listener != null) {
            listener.onPublishSuccess(share.videoId);
        }
    }

    public static final SingleSource asSingleVideo(Single x)
            throws Exception {
        return x;
    }

    // ----------------------------------------------------------------
    // upload
    // ----------------------------------------------------------------
    public static Single<ShareVideoInfo> uploadVideo(final ShareVideoInfo share, UploadCallback callback) {
        // The progress subject exists only when there is a callback; otherwise sendVideo receives
        // null and no progress is forwarded.
        PublishSubject<Integer> subject = null;
        if (callback != null) {
            subject = PublishSubject.create();
            // The subject is subscribed before sendVideo receives it, because a PublishSubject
            // does not replay and values pushed before subscribing would be lost.
            subject.subscribe(progress -> callback.onVideoProgress(progress), new ShareErrorLogger(callback));
        }
        // onVideoStart fires when the chain is built, not on subscription, so it runs even if the
        // returned Single is never subscribed.
        if (null != callback) callback.onVideoStart();
        DataService service = DataService.newInstance(null);
        // doOnError comes after doOnSuccess, so an exception thrown inside onUploadSuccess also
        // reaches the error consumer.
        return service.sendVideo(share.mLocalVideoPath, share.mUploadVideoBizCode, subject)
                .map(new UploaderResultMapper(share))
                .doOnSubscribe(new TrackDisposableConsumer(share))
                .doOnSuccess(upload -> onUploadSuccess(callback, share, (ShareVideoInfo) upload))
                .doOnError(new UploadErrorConsumer2(share, callback));
    }

    public static final void onUploadVideoError(final UploadCallback callback, Throwable e)
            throws Exception {
        // The callback is used without a null check, so the caller must pass one.
        callback.onVideoError2(e.getMessage());
    }

    public static final ShareVideoInfo applyUploadResult(ShareVideoInfo share, e result)
            throws Exception {
        // The server's business payload is parsed as JSON into UploadBizResult; a null parse
        // leaves fileId null instead of throwing, while fileUrl is set either way.
        UploadBizResult biz = JSON.parseObject(result.a(), UploadBizResult.class);
        share.fileId = biz != null ? biz.mediaCloudFileId : null;
        share.fileUrl = result.b();
        return share;
    }

    public static final void onUploadSubscribe(final ShareVideoInfo share, Disposable val)
            throws Exception {
        ShareTracker.TRACKER.trackUploadVideoBegin(share);
    }

    public static final void onUploadSuccess(final UploadCallback callback, final ShareVideoInfo share,
            final ShareVideoInfo upload)
            throws Exception {
        // The callback is optional, but the success is always tracked, after the callback has run.
        if (null != callback)
            callback.onVideoCompleted(upload.fileId, upload.fileUrl);
        ShareTracker.TRACKER.trackUploadVideoSuccess(share);
    }

    public static final void onUploadError(final ShareVideoInfo share, final UploadCallback callback, Throwable e)
            throws Exception {
        // Tracking comes before the null check, so failures are recorded even when there is no
        // callback.
        ShareTracker.TRACKER.trackUploadVideoFailure(share, e);
        if (callback == null) {
            return;
        }
        // Only uploader task errors and cancellations reach the callback, with a cancellation
        // reported as the fixed message canceled; any other error is tracked but not passed on.
        if (e instanceof UploaderTaskException) {
            callback.onVideoError2(((UploaderTaskException) e).error.a);
        } else if (e instanceof CancellationException) {
            callback.onVideoError2("canceled");
        }
    }

    private static Single<ShareVideoInfo> uploadCover(final ShareVideoInfo share, UploadCallback callback) {
        // With cover upload off, no request, tracking or callback happens: coverUrl is set to
        // empty and the same share object is emitted at once, so zip waits only for the video.
        if (!share.uploadCover) {
            share.coverUrl = "";
            return Single.just(share);
        }
        PublishSubject<Integer> subject = null;
        if (null != callback) {
            subject = PublishSubject.create();
            subject.subscribe(UploadProgressConsumer.create(callback), new UploadFailureConsumer(callback));
        }
        // The path is read once here, so failure tracking names the file that was handed to
        // sendImage.
        final String path = share.mLocalVideoCoverPath;
        // As with the video, onCoverStart fires when the chain is built.
        if (null != callback) callback.onCoverStart();
        DataService service = DataService.newInstance(null);

        // Here doOnError comes before doOnSuccess, so, unlike the video chain, an exception thrown
        // by the success consumer does not reach the error consumer.
        return service.sendImage(path, subject).map(new UploadResultMapper(share))
                .doOnSubscribe(new UploadDisposableConsumer(share))
                .doOnError(new ShareErrorConsumer(share, path, callback))
                .doOnSuccess(new ShareSuccessConsumer(share, callback));
    }

    public static final void onCoverError3(UploadCallback callback, Throwable e)
            throws Exception {
        // The callback is used without a null check, so the caller must supply one.
        callback.onCoverError2(e.getMessage());
    }

    public static final ShareVideoInfo applyCoverUploadResult(ShareVideoInfo share, e info)
            throws Exception {
        share.coverUrl = info.b();
        return share;
    }

    public static final void onCoverSubscribe(final ShareVideoInfo ui, Disposable val)
            throws Exception {
        ShareTracker.TRACKER.trackUploadCoverBegin(ui);
    }

    public static final void onCoverUploadError(final ShareVideoInfo share, String localCoverPath, final UploadCallback callback, Throwable e)
            throws Exception {
        // Failure tracking includes the local cover path, and the callback, when present, gets the
        // exception message.
        ShareTracker.TRACKER.trackUploadCoverFailure(share, e, localCoverPath);
        if (null != callback) callback.onCoverError2(e.getMessage());
    }

    public static final void onCoverUploadSuccess(final ShareVideoInfo share, final UploadCallback callback, ShareVideoInfo ui)
            throws Exception {
        ShareTracker.TRACKER.trackUploadCoverSuccess(share);
        // Reports share.coverUrl, the field on the shared object, rather than a value from the
        // emitted argument.
        if (null != callback) callback.onCoverCompleted(share.coverUrl);
    }


    /**
     * The events uploadVideo and uploadCover report for their uploads: start, progress, completion
     * and error.
     */
    public interface UploadCallback {
        void onVideoStart();

        void onVideoProgress(int progress);

        void onVideoError2(String msg);

        void onVideoCompleted(String fileId, String url);

        void onCoverStart();

        void onCoverProgress(int progress);

        void onCoverCompleted(String coverUrl);

        void onCoverError2(String msg);
    }

    /**
     * Bridges upload events to the task manager's progress for shareInfo and to an optional
     * PublishListener; videoProgress and coverProgress start at 0 and are merged by
     * updateProgress.
     */
    public static class ShareUploadCallback implements UploadCallback {
        private final UploadTaskManager manager;
        public ShareVideoInfo shareInfo;
        public int videoProgress;
        public int coverProgress;
        private PublishListener listener;

        public ShareUploadCallback(@NonNull UploadTaskManager manager, @NonNull ShareVideoInfo shareInfo, PublishListener listener) {
            this.manager = manager;
            this.shareInfo = shareInfo;
            this.listener = listener;
        }

        @Override
        public void onVideoStart() {
            if (listener != null) {
                listener.onVideoUploadStart(shareInfo.mLocalVideoPath);
            }
        }

        @Override
        public void onVideoCompleted(String fileId, String url) {
            LogUtils2.logDebug("TaoPai_mj", "视频上传完成 onVideoUploadCompleted: ");
            // Setting 100 makes the combined figure show a finished video even if the last
            // reported progress was lower.
            videoProgress = 100;
            updateProgress();
            if (listener != null) {
                listener.onVideoUploadCompleted(shareInfo.mLocalVideoPath, url, fileId);
            }
        }

        @Override
        public void onVideoProgress(int progress) {
            LogUtils2.logDebug("TaoPai_mj", "视频上传进度 progress = [" + progress + "]");
            videoProgress = progress;
            updateProgress();
        }

        @Override
        public void onVideoError2(String msg) {
            LogUtils2.logError("TaoPai_mj", "视频上传失败 msg = [" + msg + "]");
            if (listener != null) {
                // Upload-stage failures use code 1 for both video and cover.
                listener.onVideoUploadError(1, msg);
            }
        }

        @Override
        public void onCoverStart() {
            if (listener != null) {
                listener.onCoverUploadStart(shareInfo.mLocalVideoCoverPath);
            }
        }

        @Override
        public void onCoverCompleted(String coverUrl) {
            LogUtils2.logDebug("TaoPai_mj", "封面上传成功 onCoverUploadCompleted: ");
            coverProgress = 100;
            updateProgress();
            if (listener != null) {
                listener.onCoverUploadCompleted(shareInfo.mLocalVideoCoverPath, coverUrl);
            }
        }

        @Override
        public void onCoverProgress(int progress) {
            LogUtils2.logDebug("TaoPai_mj", "封面上传进度 progress = [" + progress + "]");
            coverProgress = progress;
            updateProgress();
        }

        @Override
        public void onCoverError2(String msg) {
            LogUtils2.logError("TaoPai_mj","封面上传失败 onCoverError() called with: msg = [" + msg + "]");
            if (listener != null) {
                listener.onCoverUploadError(1, msg);
            }
        }

        public void notifyProgress(int progress) {
            manager.onTaskProgress(shareInfo, progress);
        }

        /**
         * Synchronized so that updates arriving from the video and the cover upload are reported
         * one at a time. Example: video 50 and cover 100 give 34.5 + 30 = 64.5, truncated to 64;
         * with both at 100 the result is about 99, because the weights sum to 0.99.
         */
        private synchronized void updateProgress() {
            if (videoProgress == -1 || videoProgress == -2) {
                // special negative states are passed on unchanged
                notifyProgress(videoProgress);
            } else {
                // video weighs 0.69, cover 0.3
                int progress = (int) (videoProgress * 0.69 + coverProgress * 0.30);
                LogUtils2.logDebug("TaoPai_mj", "updateProgress: %d-%d-%d", videoProgress, coverProgress, progress);
                notifyProgress(progress);
            }
        }

    }

}
