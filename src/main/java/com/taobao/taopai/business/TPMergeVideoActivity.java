/*
 * Runs the video merge screen: onCreate starts the merge controller with this activity as its
 * listener, shows progress on an outline drawable sized to the project's aspect ratio, and shows a
 * cover thumbnail. When the merge succeeds, onSuccess picks one exit: route to the next page,
 * finish the session, submit the video with a cover, or hand the local file to the upload client.
 * The exitRequested and mergeFinished flags let a back press made during the merge stop later work
 * once the merge calls back. Storing shareObservable apart from shareDisposable lets a failed
 * submit be retried by subscribing again, and the public static bridges let the helper classes
 * reach private methods.
 */
package com.taobao.taopai.business;

import com.taobao.taopai.business.project.ProjectTrackUtils;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.ErrorMessageUtil;
import app.media.Logger7;
import app.media.PublishErrors;
import app.media.ServiceLocator2;
import app.media.UploadTracker;
import com.taobao.taopai.business.util.DisplayUtils2;

import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.ReturnType;
import com.taobao.taopai.business.draft.DraftService;
import com.taobao.taopai.business.module.upload.VideoPublisher;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.session.SessionResultUtil;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.share.model.ShareVideoInfoBuilder;
import com.taobao.taopai.business.ut.VideoExportTracker;
import com.taobao.taopai.business.ut.VideoMergeTracker;
import com.taobao.taopai.business.util.MediaUtils;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.business.videomerge.VideoMergeController2;
import com.taobao.taopai.business.videomerge.VideoMergeListener;
import com.taobao.taopai.business.view.RectangleOutlineProgressDrawable;
import com.taobao.taopai.tracking.TrackingLogger;
import com.taobao.tixel.api.session.SessionUsage;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class TPMergeVideoActivity extends BaseActivity implements VideoMergeListener {

    private TrackingLogger tracker;
    private VideoMergeController2 mergeController;
    private ImageView playImage;
    private RectangleOutlineProgressDrawable progressDrawable;
    /**
     * Set only by a back press made before the merge finished; onSuccess then only finishes the
     * activity and does no routing or uploading.
     */
    private boolean exitRequested;
    /**
     * Set in onSuccess before routing starts, so a later back press skips the thumbnail cleanup
     * that the unfinished case needs.
     */
    private boolean mergeFinished;
    /**
     * Non-null only while the captured-frame request is in flight; onThumbnailLoaded, a back press
     * and onDestroy each clear it.
     */
    private Disposable thumbnailDisposable;
    /**
     * Share details passed in the intent; may be null, which makes syncUpload fall back to the
     * base class and makes finishWithLocalVideo return early.
     */
    private ShareVideoInfo shareInfo;
    /**
     * Current submit subscription; showRetrySnackbar sets it to null after a failure so
     * resumeShareUpload may subscribe again.
     */
    private Disposable shareDisposable;
    /**
     * The cold poster-then-submit chain, kept so a retry can re-run it; each subscription runs the
     * whole chain again from the start.
     */
    private Single<ShareVideoInfo> shareObservable;

    /**
     * Lets the anonymous back-button listener reach the private controller field.
     */
    public static VideoMergeController2 getMergeController(TPMergeVideoActivity activity) {
        return activity.mergeController;
    }

    /**
     * Called by the shown cover-upload consumers on both success and failure, so routing goes
     * ahead even when the cover upload fails.
     */
    public static void routeToNextPage(TPMergeVideoActivity activity, String videoPath) {
        activity.routeToNextPage(videoPath);
    }

    /**
     * Called by the shown cover-upload consumers on both outcomes, so the session is always
     * finished once the cover task reports back.
     */
    public static void finishWithSession(TPMergeVideoActivity activity, String videoPath) {
        activity.finishWithSession(videoPath);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mission and usage are set on the session before the tracker and merge controller are
        // built from it.
        session.setMission(SubMission.VIDEOMERGE);
        session.setUsage(SessionUsage.VIDEO_EXPORT);

        Project project = session.getProject();

        tracker = new UploadTracker(session);

        TPUTUtil.SharePublish.skipPublishPage(this);

        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        Intent intent = getIntent();
        shareInfo = (ShareVideoInfo) intent.getSerializableExtra("tp_share_info");

        setContentView(R.layout.tp_merge_video_layout);


        // 取消合成
        findViewById(R.id.tp_merge_back).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button cancels and finishes without setting exitRequested, unlike the
                // hardware back key in onKeyDown.
                getMergeController(TPMergeVideoActivity.this).cancel();

                finish();
            }
        });

        //play controller
        playImage = (ImageView) findViewById(R.id.tp_merge_video_play);

        this.progressDrawable = new RectangleOutlineProgressDrawable(this, R.style.Drawable_Taopai_RectangleOutlineProgress);
        ImageView self = (ImageView) findViewById(R.id.tp_merge_progress);
        self.setImageDrawable(progressDrawable);


        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) self.getLayoutParams();
        // Project dimensions are read here, before the hasParams check below, so the project must
        // already be available at this point.
        DisplayUtils2.applyAspectRatio(params, project.getWidth(), project.getHeight());
        self.setLayoutParams(params);

        // Without parameters the screen shows an error that stays on screen, reports it and closes
        // before any merge is started.
        if (!hasParams()) {
            Snackbar.make(findViewById(R.id.tp_merge_root), R.string.taopai_export_error, Snackbar.LENGTH_INDEFINITE).show();
            VideoExportTracker.TRACKER.createErrorReporter();
            finish();
            return;
        }

        // 加载封面
        loadCoverThumbnail();

        this.mergeController = VideoMergeController2.create(this);
        // The merge only starts after the views and cover are set up, because the listener
        // callbacks touch progressDrawable and the tips view.
        this.mergeController.start(bootstrap, session, mTaopaiParams, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoMergeTracker.ACTIVITY_TRACKER.enterPage(this, mTaopaiParams);
    }

    @Override
    public void onPause() {
        VideoMergeTracker.ACTIVITY_TRACKER.markNextPage(this);
        super.onPause();
    }

    private boolean hasParams() {
        return mTaopaiParams != null;
    }

    @Override
    public void onDestroy() {
        // Disposing both subscriptions stops their results from reaching views after the activity
        // is destroyed.
        if (null != shareDisposable) {
            shareDisposable.dispose();
            shareDisposable = null;
        }
        if (null != thumbnailDisposable) {
            thumbnailDisposable.dispose();
            thumbnailDisposable = null;
        }
        super.onDestroy();
    }


    /**
     * A supplied cover path goes straight to the image loader; otherwise a frame is captured from
     * the session asynchronously.
     */
    private void loadCoverThumbnail() {
        if (!TextUtils.isEmpty(mTaopaiParams.coverImagePath)) {
            ServiceLocator2.imageLoader.loadImageByKey(mTaopaiParams.coverImagePath, playImage);
            return;
        }
        thumbnailDisposable =
                bootstrap.captureFrame(session)
                        .subscribe(new MergeBitmapConsumer(this));
    }

    /**
     * Clears the handle first so onDestroy and onKeyDown do not dispose a request that has already
     * completed; on failure the play image keeps its current content.
     */
    private void onThumbnailLoaded(Bitmap bitmap, Throwable throwable) {
        this.thumbnailDisposable = null;
        if (null != throwable) {
            Logger7.logError("VideoExportActivity", "thumbnail not created", throwable);
            return;
        }
        playImage.setImageBitmap(bitmap);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key on API 16 and above is handled here; other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)) {
            // The merge is cancelled in both branches, but only an unfinished merge marks the exit
            // and drops the pending thumbnail request.
            if (!mergeFinished) {
                mergeController.cancel();
                exitRequested = true;
                if (null != this.thumbnailDisposable) {
                    this.thumbnailDisposable.dispose();
                    this.thumbnailDisposable = null;
                }
            } else {
                mergeController.cancel();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * Used by the legacy path when the activity is not a return page; with no share info it only
     * records the path and leaves the activity open.
     */
    private void finishWithLocalVideo(String filePath) {
        mTaopaiParams.videoPath = filePath;
        if (null == shareInfo) {
            return;
        }
        shareInfo.mLocalVideoPath = filePath;
        // Divides the parsed value by 1000 and truncates to whole units, so 15300 becomes 15.
        shareInfo.mDuration = (int) (MediaUtils.parseStringAsInt(filePath) * 1.0 / 1000);
        getUploadClient().upload(shareInfo, tracker);
        mTaopaiParams.returnPage = ReturnType.EDIT;
        returnValid = true;
        finish();

        TPUTUtil.SharePublish.trackPublishClick();
    }

    private void prepareCoverAndRoute(String filePath) {
        // A poster is generated when no cover path is supplied, when the supplied poster must not
        // be used, or for the unified publish type; only a usable supplied cover skips straight to
        // routing.
        if (TextUtils.isEmpty(mTaopaiParams.coverImagePath) || !mTaopaiParams.useSuppliedPosterImage() || mTaopaiParams.isUniPublishBizType()) {
            final File dest = ProjectTrackUtils.getPosterFile(this, session.getProject(), false);
            // The task writes the poster to dest and then routes through the static bridge,
            // whichever way the cover upload ends.
            new TPMergeVideoActivity$2(this, filePath, dest).execute();
        } else {
            routeToNextPage(filePath);
        }
    }

    /**
     * Uses the same cover rule as prepareCoverAndRoute but ends by finishing the session instead
     * of running the next controller step.
     */
    private void prepareCoverAndFinish(String filePath){
        if (TextUtils.isEmpty(mTaopaiParams.coverImagePath) || !mTaopaiParams.useSuppliedPosterImage() || mTaopaiParams.isUniPublishBizType()) {
            final File dest = ProjectTrackUtils.getPosterFile(this, session.getProject(), false);
            new TPMergeVideoActivity$3(this, filePath, dest).execute();
        } else {
            finishWithSession(filePath);
        }
    }

    private void routeToNextPage(String filePath){
        Bundle bundle = new SessionResultUtil.SessionIntentBuilder()
                .applyParams(mTaopaiParams)
                .applySession(session)
                .setVideoPath(filePath)
                .getBundle();
        // The boolean result of runNext is ignored here, unlike in onShareResult, where a false
        // result finishes the session.
        ControllerHolder.getController(this).runNext(bundle);
    }

    private void finishWithSession(String filePath){
        Bundle data =
                new SessionResultUtil.SessionIntentBuilder()
                        .applyParams(mTaopaiParams)
                        .applySession(session)
                        .setVideoPath(filePath)
                        .getBundle();
        finishSession(data);
    }

    @Override
    public void onProgress(float p) {
        progressDrawable.setProgress(p);
    }

    @Override
    public void onSuccess(String filePath) {

        // Any draft key in the intent is deleted as soon as the merge succeeds, even when the user
        // has already asked to exit.
        if(getIntent() != null){
            String draftKey = getIntent().getStringExtra("draftKey");
            if(!TextUtils.isEmpty(draftKey)) {
                DraftService.requestDelete(this, draftKey);
            }
        }

        if (exitRequested) {
            // 如果已经请求取消，不需要再做其它操作了
            finish();
            return;
        }
        mergeFinished = true;
        findViewById(R.id.tp_merge_tips).setVisibility(android.view.View.GONE);


        mTaopaiParams.videoPath = filePath;

        // 走新架构的流程
        if (ControllerHolder.getController(this).isSupported() && !TaopaiOrangeConfig.isArchRoundOneDowngrade()) {

            // 获取封面,跳转下一页
            if (mTaopaiParams.syncUpload) {
                // 同时发布到内容平台
                if (mTaopaiParams.syncPublish && mTaopaiParams.shouldPostToContentPlatform()) {
                    uploadWithCover(filePath);
                } else {
                    syncUpload();
                }
            } else {
                prepareCoverAndRoute(filePath);
            }
            return;
        }

        // Legacy path: a return page without sync upload generates a cover and finishes; a return
        // page with sync upload uploads; any other case passes the local file to the upload
        // client.
        if (isReturnPage() && !mTaopaiParams.syncUpload) {
            // 生成封面，finish出去
          prepareCoverAndFinish(filePath);
        } else if(isReturnPage()){
            syncUpload();
        } else {
            // 同步上传
            finishWithLocalVideo(filePath);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // The tips view that normally shows progress text is reused to show the error message; the
        // activity stays open.
        String tip = ErrorMessageUtil.getErrorMessage(this, e, R.string.taopai_export_error_with_code);
        ((TextView) findViewById(R.id.tp_merge_tips)).setText(tip);
        VideoExportTracker.TRACKER.reportExportFailure(e);
    }

    @Override
    public void syncUpload() {
        ShareVideoInfo info = shareInfo;
        if (null == info) {
            Logger7.logWarning("VideoExportActivity", "no share info");
            super.syncUpload();
        } else {
            // Passes the share info with the flag set to true and the upload tracker to the base
            // class overload.
            syncUpload(info, true, tracker);
        }
    }

    /**
     * 上传封面，然后完成拍摄
     */
    private void uploadWithCover(String filePath) {
        Completable poster;
        String coverPath;
        // Checks only for null, so an empty cover path is used as it is and no poster is written.
        if (mTaopaiParams.coverImagePath != null) {
            poster = Completable.complete();
            coverPath = mTaopaiParams.coverImagePath;
        } else {
            final File dest = ProjectTrackUtils.getPosterFile(this, session.getProject(), false);
            coverPath = dest.getAbsolutePath();
            poster = Completable.fromAction(new MergeFileTask(filePath, dest));
        }

        // andThen makes the submit wait until the poster file has been written; the share info is
        // built now with the final cover path.
        shareObservable = poster.andThen(VideoPublisher.submitVideo2(new ShareVideoInfoBuilder().fromParams(mTaopaiParams).setCoverPath(coverPath).build(), tracker));
        shareDisposable = shareObservable
                .subscribe(new ShareVideoInfoConsumer(this));
    }

    /**
     * Builds a thumbnail from the video and saves it as a JPEG at dest; any failure propagates to
     * the caller.
     */
    static void writeCoverImage(String videoCover, File dest) throws Exception {
        Bitmap bmp = MediaUtils.createThumbnail(videoCover, -1L, -1);
        MediaUtils.saveBitmapAsJpeg(dest, bmp);
    }

    private void onShareResult(ShareVideoInfo info, Throwable throwable) {
        if (null != info) {
            Bundle data =
                    new SessionResultUtil.SessionIntentBuilder()
                            .applyParams(mTaopaiParams)
                            .applySession(session)
                            .applyShareInfo(info)
                            .getBundle();
            // runNext returning false means no next step took the result, so the session is
            // finished with the share data instead.
            if (!ControllerHolder.getController(this).runNext(data)) {
                // 发布成功，finish并返回数据
                finishSession(data);
            }
            Logger7.logDebug("VideoExportActivity", "video submit: video=%s poster=%s", info.mLocalVideoPath, info.mLocalVideoCoverPath);
        } else if (null != throwable) {
            VideoExportTracker.TRACKER.reportExportFailure(throwable);
            Logger7.logError("VideoExportActivity", "video submit error", throwable);
            // Only the error path offers a retry; a null info with a null throwable does nothing.
            showRetrySnackbar(throwable);
        }
    }

    private void showRetrySnackbar(@NonNull Throwable throwable) {
        shareDisposable = null;
        Snackbar.make(findViewById(R.id.tp_merge_root), PublishErrors.getErrorMessage(throwable), Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.taopai_publish_retry, new MergeClickListener(this)).show();
    }

    private void resumeShareUpload(android.view.View view) {
        // The guard stops a second subscription while a submit is running and makes a retry a
        // no-op if no chain was ever built.
        if (null != shareObservable && null == shareDisposable) {
            shareDisposable = shareObservable.subscribe(new ShareVideoInfoConsumer(this));
        }
    }

    public static void onThumbnailLoaded(TPMergeVideoActivity activity, Bitmap bitmap, Throwable throwable) {
        activity.onThumbnailLoaded(bitmap, throwable);
    }

    public static void resumeShareUpload(TPMergeVideoActivity activity, View view) {
        activity.resumeShareUpload(view);
    }

    public static void onShareResult(TPMergeVideoActivity activity, ShareVideoInfo info, Throwable throwable) {
        activity.onShareResult(info, throwable);
    }

    /**
     * Writes the cover image; checked exceptions are rethrown unchanged.
     */
    public static void generateCover(String videoPath, File dest) {
        // Catches every Throwable, including errors, and rethrows the same object without wrapping
        // it.
        try {
            writeCoverImage(videoPath, dest);
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the type variable, which is inferred as RuntimeException at the
        // call site, lets checked exceptions leave without a throws clause; the method never
        // returns, so the caller writes throw only to satisfy the compiler.
        throw (T) thrown;
    }
}
