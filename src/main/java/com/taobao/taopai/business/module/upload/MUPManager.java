/*
 * Runs the merge, upload and publish steps for a video as one pipeline and reports them to a
 * single Listener. start() runs the first enabled step. When the export finishes, onMergeComplete
 * stores the output path in params and shareVideoInfo, then moves on to publish, else to upload,
 * else reports completion. Progress is split so that merge covers 0–50 and upload covers 50–100.
 * setUploadParams must be called before start(), and an export also needs setSessionListener and
 * setSessionCallback. create() chooses which steps are enabled from the current page and the
 * TaopaiParams.
 */
package com.taobao.taopai.business.module.upload;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.ShareMainNewActivity;
import com.taobao.taopai.business.TPMergeVideoActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.draft.DraftService;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.util.NetworkUtils;
import com.taobao.taopai.business.util.TaopaiConfig;

import com.taobao.tixel.api.media.ExportTask;
import app.core.PublishListener;
import app.core.TaopaiFileUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 用于统一管理合成 上传 发布 步骤，功能点：
 * 1.以流水线的形式管理工作流程。
 * 2.支持检测网络，无网络时回调错误。
 * 3.支持取消任务。
 * 4.支持进度回调。
 * 5.支持设置监听器。
 * 6.统一处理结果。
 */
public class MUPManager implements UploadListener2 {

    //合成
    private ExportTask videoMerger;
    //上传任务句柄
    private Disposable uploadDisposable;
    //社区发布任务句柄
    private Disposable publishDisposable;

    private Context context;
    private Listener listener;
    /**
     * Last merge percent accepted, from 0 to 100, before it is halved for the listener. startMerge
     * resets it to 0.
     */
    private int mergeProgress;

    private boolean mergeEnabled;
    private boolean uploadEnabled;
    private boolean publishEnabled;
    /**
     * Comes from Builder.autoPublish. When true, publishing uses the reactive calls whose handle
     * cancel() can dispose. When false, it uses the callback-based share calls.
     */
    private boolean asyncPublish;
    private ScenePublish scenePublish;

    /**
     * When it is non-empty, that draft is deleted once the merge completes.
     */
    private String draftId;

    private AssetManager assets;
    /**
     * Passed to the publish helper's share calls, so publish outcomes also reach this callback.
     */
    private PublishListener taskCallback;
    private SessionComponents sessionListener;
    private Session sessionCallback;
    private Project project;

    private TaopaiParams params;
    private ShareVideoInfo shareVideoInfo;
    private UploadFacade publishHelper;

    public MUPManager(Context context, boolean mergeEnabled, boolean uploadEnabled, boolean publishEnabled, boolean asyncPublish, ScenePublish scenePublish, String draftId, PublishListener taskCallback) {
        this.context = context;
        this.mergeEnabled = mergeEnabled;
        this.uploadEnabled = uploadEnabled;
        this.publishEnabled = publishEnabled;
        this.asyncPublish = asyncPublish;
        this.scenePublish = scenePublish;
        this.draftId = draftId;
        this.taskCallback = taskCallback;

        // The UploadFacade registers this manager as its listener, so upload progress and errors
        // arrive at onProgress2 and onError9.
        assets = this.context.getAssets();
        publishHelper = new UploadFacade(context);
        publishHelper.addListener(this);
    }

    public void setSessionListener(SessionComponents sessionListener) {
        this.sessionListener = sessionListener;
    }

    public void setSessionCallback(Session sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    public void setUploadParams(TaopaiParams params, ShareVideoInfo shareVideoInfo, Project project) {
        this.params = params;
        this.shareVideoInfo = shareVideoInfo;
        this.project = project;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 开始任务。
     * 合成成功或无需合成时，合成后的地址写入 params.videoPath。
     */
    public void start() {
        // Merge takes precedence over publish, and publish over upload. The later steps are
        // chained from onMergeComplete. If no flag is set, nothing starts and the listener is
        // never called.
        if (mergeEnabled) {
            startMerge();
        } else if (publishEnabled) {
            startPublish();
        } else if(uploadEnabled) {
            startUpload();
        }
    }

    /**
     * 取消任务
     */
    public void cancel() {
        // Cancels each handle that has been created. The handles are never cleared, so a second
        // cancel() cancels them again. A synchronous publish has no handle and cannot be stopped
        // here.
        if (videoMerger != null) {
            videoMerger.cancel();
        }
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        if (publishDisposable != null) {
            publishDisposable.dispose();
        }
    }

    /**
     * 合成失败回调
     */
    public void onMergeError(ExportTask videoMerger, Throwable error) {
        // The error is not passed on, because Listener.onError takes no arguments.
        if (listener != null) {
            listener.onError();
        }
    }

    /**
     * 合成进度回调
     */
    private void onMergeProgress(ExportTask videoMerger, int type, float progress) {
        if (this.videoMerger != null && listener != null) {
            // The reported value is divided by the task's own progress and then scaled to a
            // percent. For example, 0.3 / 0.6 = 0.5 gives 50, and the listener is sent 25.
            float temp = progress / this.videoMerger.getProgress();
            // Values below the last accepted percent or above 100 are dropped, so the merge
            // progress the listener sees never goes backwards.
            if ((int) (temp * 100F) >= mergeProgress && (int) (temp * 100F) <= 100) {
                mergeProgress = (int) (temp * 100F);
                listener.onProgress(TYPE.MEARGE, mergeProgress / 2);
            }
        }
    }

    /**
     * 合成成功回调
     */
    private void onMergeComplete(ExportTask videoMerger, String path) {
        // The draft is deleted on every completion, including the pre-Q path where no export runs.
        if (!TextUtils.isEmpty(draftId) && !draftId.equals("")) {
            DraftService.requestDelete(context, draftId);
        }

        //只有当开启保存本地相册的时候，才会保存视频到相册
        boolean saveGallery = true;
        if (null != project) {
            saveGallery = ProjectDocumentHelper.isSaveToDCIM(project);
        }

        if (path != null && saveGallery) {//保存视频到本地相册
            TaopaiFileUtils.saveToGallery(context, new File(path));
        }

        // Later steps read the path from shareVideoInfo. Without setUploadParams, params is null
        // and this line throws.
        params.videoPath = path;
        shareVideoInfo.mLocalVideoPath = params.videoPath;

        // The network is checked only here, after merging. When start() goes straight to publish
        // or upload, no check is made.
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (listener != null) {
                listener.onError();
            }
        } else if (publishEnabled) {
            startPublish();
        } else if (uploadEnabled) {
            startUpload();
        } else {
            if (listener != null) {
                listener.onComplete(TYPE.MEARGE, shareVideoInfo);
            }
        }
    }

    /**
     * 开始合成
     */
    private void startMerge() {
        long maxSize = TaopaiConfig.getUploadFileSizeMax(OrangeConfig.getInstance());
        // Before Android Q, a trivial project within the upload size limit skips export. Its
        // existing file path goes straight to onMergeComplete, which can already chain to publish
        // or upload before onStart(MEARGE) is sent below.
        if (ProjectDocumentHelper.isTrivialVideo(project, maxSize) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String path = ProjectDocumentHelper.getTrivialVideoPath(project);
            onMergeComplete(null, path);
        } else {
            // The publish quality from params is applied to the project before the export task is
            // created.
            this.project.setVideoEncodeQuality(this.params.getPublishVideoQuality());
            videoMerger = sessionListener.createPlayerWithOption(sessionCallback, false);
            videoMerger.setComponentId(-131073);
            // Each adapter is given this manager, which exposes the public forward methods as its
            // entry points.
            videoMerger.setErrorListener(new UploadErrorAdapter(this));
            videoMerger.setStatusListener(new MupStringCallback(this));
            videoMerger.setProgressListener(new MupProgressCallback(this));

            File file = ProjectDocumentHelper.createMergeOutputFile();
            videoMerger.setOutputFile(file);
            videoMerger.start();
        }

        if (listener != null) {
            listener.onStart(TYPE.MEARGE);
        }
        // The reset comes after a synchronous trivial-path completion, so it only affects progress
        // from a real export.
        mergeProgress = 0;
    }

    /**
     * 开始上传
     */
    private void startUpload() {
        // The handle is stored so that cancel() can dispose the upload subscription.
        uploadDisposable = ShareUploadFlow
                .uploadVideo(shareVideoInfo, null)
                .subscribe(new MupErrorCallback(this));

        if (listener != null) {
            listener.onStart(TYPE.UPLOAD);
        }
    }

    /**
     * 开始发布
     */
    private void startPublish() {
        // The scene comes from the Builder, which defaults it to SENCE_WEITAO and has no method to
        // change it. A null scene throws here, because switching on a null enum fails.
        switch (scenePublish) {
            case SENCE_GOHI:
                // 小酒馆返回
                if (asyncPublish) {
                    // Only the asynchronous branches keep a disposable. The synchronous
                    // shareVideoWithGoods calls report through taskCallback and the facade
                    // listener.
                    publishDisposable = publishHelper.shareToGoHi(shareVideoInfo).subscribe(new ShareErrorConsumer2(this));
                } else {
                    publishHelper.shareVideoWithGoods(shareVideoInfo, null, taskCallback);
                }
                break;
            case SENCE_WEITAO:
                // 微淘返回
                if (asyncPublish) {
                    publishDisposable = publishHelper.shareToWeitao(shareVideoInfo, taskCallback).subscribe(new ShareErrorConsumerAlt(this));
                } else {
                    publishHelper.shareVideoWithGoods(shareVideoInfo, null, taskCallback);
                }
                break;
            case SENCE_MATERIAL:
                // 素材返回
                if (asyncPublish) {
                    publishDisposable = publishHelper.shareAsMaterial(shareVideoInfo, taskCallback).subscribe(new ShareErrorConsumerSecond(this));
                } else {
                    // Synchronous material publishing marks the video with type 1 before calling
                    // shareVideo.
                    shareVideoInfo.videoType = 1;
                    publishHelper.shareVideo(shareVideoInfo, taskCallback);
                }
                break;
            default:
                break;
        }
        if (listener != null) {
            // Publishing is announced to the listener as UPLOAD. PUBLISH appears only in the
            // completion sent by onPublishResult.
            listener.onStart(TYPE.UPLOAD);
        }
    }

    /**
     * 上传进度
     */
    @Override
    public void onProgress2(ShareVideoInfo shareVideoInfo, int progress) {
        if (listener != null) {
            // The facade reports failure as progress -1. Any other value is mapped into the upper
            // half of the bar, so 40 is sent as 70.
            if(progress == -1){ //上传失败回调
                listener.onError();
            } else {
                listener.onProgress(TYPE.UPLOAD, progress / 2 + 50);
            }
        }
    }

    /**
     * 上传失败回调
     */
    @Override
    public void onError9(ShareVideoInfo shareVideoInfo, Throwable throwable) {
        if (listener != null) {
            listener.onError();
        }
    }

    /**
     * 上传成功
     */
    @Override
    public void onSuccess(ShareVideoInfo shareVideoInfo) {

    }

    /**
     * 上传状态
     */
    @Override
    public void onStatus(int status) {

    }

    /**
     * 合成/上传/发布的类型
     */
    public enum TYPE {
        /**
         * Used for merge progress, merge start and merge-only completion.
         */
        MEARGE,
        UPLOAD,
        PUBLISH,
    }

    /**
     * 发布的场景
     */
    public enum ScenePublish {
        SENCE_WEITAO,
        SENCE_GOHI,
        SENCE_MATERIAL,
    }

    /**
     * 发布回调
     */
    private void onPublishResult(ShareVideoInfo shareVideoInfo, Throwable t) {
        // A null throwable means success. Every failure collapses into the argument-free onError.
        if (t == null) {
            if (listener != null) {
                listener.onComplete(TYPE.PUBLISH, shareVideoInfo);
            }
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    private void onUploadResult(ShareVideoInfo shareVideoInfo, Throwable t) {
        if (t == null) {
            if (listener != null) {
                listener.onComplete(TYPE.UPLOAD, shareVideoInfo);
            }
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * 管理器的进度监听器
     */
    public interface Listener {
        //完成
        void onComplete(TYPE type, ShareVideoInfo shareVideoInfo);

        //错误
        void onError();

        //进度
        void onProgress(TYPE type, int progress);

        //开始
        void onStart(TYPE type);
    }

    /**
     * build pattern
     */
    public static class Builder {

        /**
         * Passed through build() as the manager's taskCallback.
         */
        public PublishListener callback;

        public boolean mergeEnabled = false;//合成是否可用

        public boolean uploadEnabled = false;//上传是否可用

        public boolean publishEnabled = false;//发布是否可用

        /**
         * Becomes asyncPublish in the manager. disableAutoPublish switches publishing to the
         * synchronous share calls.
         */
        public boolean autoPublish = true;//自动发布

        public ScenePublish scene = ScenePublish.SENCE_WEITAO;//发布场景：微淘、小酒馆、素材

        /**
         * No builder method sets this, so build() passes null unless the public field is assigned
         * directly.
         */
        public String draftId = null;////草稿箱id

        public Builder enableMerge() {
            this.mergeEnabled = true;
            return this;
        }

        public Builder enableUpload() {
            this.uploadEnabled = true;
            return this;
        }

        public Builder enablePublish() {
            this.publishEnabled = true;
            return this;
        }

        public Builder disableAutoPublish() {
            this.autoPublish = false;
            return this;
        }

        public Builder setCallback(PublishListener callback) {
            this.callback = callback;
            return this;
        }

        public MUPManager build(Context context) {
            return new MUPManager(context, mergeEnabled, uploadEnabled, publishEnabled,autoPublish, scene, draftId, callback);
        }
    }

    /**
     * 根据当前页面和参数创建管理器，不需要时返回 null
     */
    public static MUPManager create(TaopaiParams mTaopaiParams, Class pageClass, Context context, PublishListener callback) {
        // Returns null for null params and for every page and flag combination below that matches
        // no branch.
        MUPManager mupManager = null;

        if (mTaopaiParams != null) {

            if (pageClass == TPMergeVideoActivity.class) {
                //合成页
                if (mTaopaiParams.returnPage.activityClass == pageClass) {
                    if (mTaopaiParams.syncPublish) {
                        mupManager = new MUPManager.Builder()
                                .enableMerge()
                                .enablePublish()
                                .setCallback(callback)
                                .build(context);
                    } else if (mTaopaiParams.syncUpload) {
                        mupManager = new MUPManager.Builder()
                                .enableMerge()
                                .enableUpload()
                                .setCallback(callback)
                                .build(context);
                    }
                } else {
                    //钱牛二次　激活成功页
                    if (mTaopaiParams.isQianniuDetailBizType()) {
                        // Merge only. onMergeComplete then reports the merge completion with the
                        // merged path instead of uploading.
                        mupManager = new MUPManager.Builder()
                                .enableMerge()
                                .setCallback(callback)
                                .build(context);
                    } else {
                        //非二次页，非钱牛
                        mupManager = new MUPManager.Builder()
                                .enableMerge()
                                .enablePublish()
                                .disableAutoPublish()
                                .setCallback(callback)
                                .build(context);
                    }

                }
            } else if (pageClass == ShareMainNewActivity.class) {
                //填写发布信息页
                if (mTaopaiParams.returnPage.activityClass == TPMergeVideoActivity.class
                        && mTaopaiParams.syncUpload
                        && mTaopaiParams.syncPublish) {
                    // Upload is enabled as well, but after merging onMergeComplete prefers
                    // publish. startUpload is therefore not reached in this setup.
                    mupManager = new MUPManager.Builder()
                            .enableMerge()
                            .enableUpload()
                            .enablePublish()
                            .setCallback(callback)
                            .build(context);
                }
            } else {
                // On any other page, the manager is built only when that page is the return page.
                // It enables only the step that syncPublish or syncUpload asks for.
                if (mTaopaiParams.returnPage.activityClass == pageClass) {
                    if (mTaopaiParams.syncPublish) {
                        mupManager = new MUPManager.Builder()
                                .enablePublish()
                                .setCallback(callback)
                                .build(context);
                    } else if (mTaopaiParams.syncUpload) {
                        mupManager = new MUPManager.Builder()
                                .enableUpload()
                                .setCallback(callback)
                                .build(context);
                    }
                }
            }
        }
        return mupManager;
    }

    /**
     * The handler methods are private, so the callback adapters reach them through these public
     * final forwarders.
     */
    public final void forwardMergeProgress(ExportTask videoMerger, int type, float progress){
        onMergeProgress(videoMerger,type,progress);
    }

    public final void forwardMergeComplete(ExportTask videoMerger, String path){
        onMergeComplete(videoMerger,path);
    }

    public final void forwardPublishResult(ShareVideoInfo shareVideoInfo, Throwable t){
        onPublishResult(shareVideoInfo,t);
    }

    public final void forwardUploadResult(ShareVideoInfo shareVideoInfo, Throwable t){
        onUploadResult(shareVideoInfo,t);
    }
}
