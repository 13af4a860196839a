package com.taobao.taopai.business.module.upload;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.AvatarHelper;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.qianniu.request.AddVideoParams;
import com.taobao.taopai.business.qianniu.request.AddVideoResultModel;
import com.taobao.taopai.business.qianniu.request.BindGoodsVideoResultModel;
import com.taobao.taopai.business.qianniu.upload.QianniuUploadTask;
import com.taobao.taopai.business.qianniu.upload.UploadParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.util.DateTimeUtils;

import java.util.List;

import app.core.LogUtils2;
import app.core.ShareResultCallback;
import app.core.ShareTracker;

public class GoodsVideoUploader {

    //上传视频封装


    public static transient volatile IpChange $ipChange;

    /**
     * Receives scaled progress; it is handed to every GoodsUploadCallback this uploader creates.
     */
    private final UploadTaskManager manager;
    /**
     * finishListener and uploadParams are overwritten on each startUpload call, and each callback
     * keeps its own references to the objects of its call.
     */
    private ShareResultCallback finishListener;
    private UploadParams uploadParams;
    /**
     * Created on the first startUpload and reused by later calls.
     */
    private QianniuUploadTask uploader;

    public GoodsVideoUploader(UploadTaskManager manager) {
        this.manager = manager;
    }

    /**
     * shareInfo is read directly, so it must be non-null. model may be null: then no item id,
     * cover url or title is set, and the finished upload takes the add-video path instead of goods
     * binding.
     */
    public void startUpload(GoodsListItemModel model, ShareVideoInfo shareInfo, List<VideoTagInfo> goodsTags, ShareResultCallback finishListener) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/GoodsListItemModel;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/util/List;Ltb/dtr;)V", new Object[]{this, model, shareInfo, goodsTags, finishListener});
            return;
        }
        this.finishListener = finishListener;

        uploadParams = new UploadParams();
        uploadParams.mUploadVideoBizCode = shareInfo.mUploadVideoBizCode;
        uploadParams.mBizType = shareInfo.mBizType;
        uploadParams.mLocalVideoPath = shareInfo.mLocalVideoPath;

        if (model != null) {
            uploadParams.mItemId = model.itemId;
            uploadParams.mCoverUrl = model.picUrl;
            uploadParams.mTitle = model.title;
        }

        // Lazy creation means every upload from this uploader goes through the same task object.
        if (uploader == null) {
            uploader = new QianniuUploadTask();
        }

        // A new callback per call captures this call's shareInfo, params, tags and listener, so
        // its events report against its own ShareVideoInfo.
        GoodsUploadCallback callback = new GoodsUploadCallback(manager,shareInfo,uploadParams, goodsTags,finishListener);

        uploader.startUpload(uploadParams, callback);

    }


    public static class GoodsUploadCallback implements ShareUploadFlow.UploadCallback {
        public static transient volatile IpChange $ipChange;
        /**
         * Last raw video percentage; updateProgress scales it before it reaches the manager.
         */
        public int progress;
        public ShareResultCallback finishListener;
        public UploadParams uploadParams;
        public ShareVideoInfo shareInfo;
        private final List<VideoTagInfo> goodsTags;
        private final UploadTaskManager manager;

        public GoodsUploadCallback(@NonNull UploadTaskManager manager,
                               @NonNull ShareVideoInfo shareInfo, UploadParams uploadParams, List<VideoTagInfo> goodsTags,
                              ShareResultCallback finishListener) {
            this.manager = manager;
            this.shareInfo = shareInfo;
            this.uploadParams = uploadParams;
            this.finishListener = finishListener;
            this.goodsTags = goodsTags;
        }


        /**
         * Video start and all four cover events do nothing beyond the $ipChange dispatch.
         */
        @Override
        public void onVideoStart() {


            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
        }

        @Override
        public void onVideoCompleted(String fileId, String fileUrl) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, fileId, fileUrl});
                return;
            }
            LogUtils2.logDebug("fxj", "QNUploadManager onVideoUploadCompleted: ");
            // Forcing 100 means the manager sees 99 after scaling even if the last progress event
            // reported less.
            progress = 100;
            updateProgress();
            // The file id and url are stored before bindRelation so that the listeners later
            // receive a shareInfo carrying them.
            shareInfo.fileId = fileId;
            shareInfo.fileUrl = fileUrl;
            bindRelation(fileId, goodsTags);
        }

        @Override
        public void onVideoProgress(int progress2) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(progress2)});
                return;
            }
            // Only the video stage feeds progress; cover progress is ignored.
            progress = progress2;
            updateProgress();
        }

        @Override
        public void onVideoError2(String msg) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, msg});
                return;
            }
            LogUtils2.logDebug("fxj", "QNUploadManager onVideoError() called with: msg = [" + msg + "]");
            // The listener gets no file id or throwable here; msg is only logged.
            if (finishListener != null) {
                finishListener.onShareFailure(shareInfo, null, null);
            }
        }

        @Override
        public void onCoverStart() {


            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }
        }

        /**
         * The cover url is discarded; the published cover is model.picUrl, set in startUpload.
         */
        @Override
        public void onCoverCompleted(String coverUrl) {


            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, coverUrl});
                return;
            }
        }

        @Override
        public void onCoverProgress(int progress2) {


            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(progress2)});
                return;
            }
        }

        @Override
        public void onCoverError2(String msg) {


            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, msg});
                return;
            }
        }

        /**
         * Failure path for bindRelation's precondition, reported to the listener the same way as a
         * video upload error.
         */
        public void reportError() {


            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.()V", new Object[]{this});
                return;
            }
            LogUtils2.logDebug("fxj", "QNUploadManager onError() called with: ");
            if (finishListener != null) {
                finishListener.onShareFailure(shareInfo, null, null);
            }
        }

        public void reportProgress(int progress2) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.(I)V", new Object[]{this, new Integer(progress2)});
                return;
            }
            LogUtils2.logDebug("fxj", "QNUploadManager onProgress() called with: progress = [" + progress2 + "]");
            // Keyed by this upload's shareInfo so the manager can tell concurrent uploads apart.
            manager.onTaskProgress(shareInfo, progress2);
        }

        private void updateProgress() {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("d.()V", new Object[]{this});
                return;
            }
            // Scales and truncates: 100 becomes 99, 50 becomes 49 (from 49.5), 1 becomes 0, so
            // inputs from 0 to 100 never report above 99.
            int progress2 = (int) (this.progress * 0.99);
            reportProgress(progress2);
        }

        /**
         * 绑定 视频商品 关系
         * 商品id为空时  单独发布视频
         * 否则  选择选品库商品 关联视频
         */
        private void bindRelation(String fileId, List<VideoTagInfo> goodsTags) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, fileId, goodsTags});
                return;
            }
            // Without params or a non-empty file id there is nothing to publish, so failure is
            // reported and no request is sent.
            if (uploadParams == null || TextUtils.isEmpty(fileId)) {
                LogUtils2.logWarn("fxj","bindRelation: fileId null");
                reportError();
                return;
            }

            DataService requestService = DataService.newInstance(null);
            // TextUtils.isEmpty treats null as empty, so a null model in startUpload also leads to
            // the standalone add-video branch.
            if (TextUtils.isEmpty(uploadParams.mItemId)) {
                //单独发布视频

                ShareTracker.TRACKER.trackPublishBegin(shareInfo, "AddVideo");

                // The request uses a fixed description, group 0 and the current time as title;
                // uploadParams.mTitle is not used on this path.
                AddVideoParams params = new AddVideoParams();
                params.fileId = fileId;
                params.description = "千牛-淘拍";
                params.groupId = 0;
                params.title = DateTimeUtils.getCurrentTime();
                // The outcome arrives later through the two consumers, which call
                // onAddVideoSuccess or onAddVideoError on this callback.
                requestService.addVideo(params).subscribe(new AddVideoSuccessConsumer(this,fileId), new AddVideoErrorConsumer(this, params));
            } else {
                //选择选品库商品 关联视频
                bindGoods(fileId, goodsTags);

            }
        }

        /**
         * The file id reported is the one captured at subscribe time; the result model is not
         * read.
         */
        public final void onAddVideoSuccess(String fileId, AddVideoResultModel result) throws Exception {
            if (finishListener != null) {
                finishListener.onShareSuccess(shareInfo, fileId);
            }

            ShareTracker.TRACKER.trackPublishSuccess(shareInfo, "AddVideo");
        }

        /**
         * params is the object built in bindRelation, so params.fileId is the uploaded file id.
         */
        public final void onAddVideoError(AddVideoParams params,Throwable throwable) throws Exception {

            if (finishListener != null) {
                finishListener.onShareFailure(shareInfo, params.fileId, throwable);
            }

            ShareTracker.TRACKER.trackPublishFailure(shareInfo, "AddVideo", throwable);
        }



        private void bindGoods(String fileId,  List<VideoTagInfo> goodsTags) {


            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, fileId, goodsTags});
                return;
            }
            ShareTracker.TRACKER.trackPublishBegin(shareInfo, "BindGoods");
            LogUtils2.logInfo("fxj","bindGoods: begin");
            DataService requestService = DataService.newInstance(null);

            // The current account id from AvatarHelper is sent together with the upload params and
            // goods tags.
            String userId = AvatarHelper.getAvatarUserId();
            // Results return through BindGoodsSuccessConsumer and BindGoodsErrorConsumer to
            // onBindSuccess and onBindError.
            requestService.bindGoods(fileId, uploadParams,goodsTags,userId).subscribe(new BindGoodsSuccessConsumer(this,fileId), new BindGoodsErrorConsumer(this,fileId));
        }

        /**
         * This is the final step of the goods path: the listener gets shareInfo and the file id,
         * then the tracker records success.
         */
        public final void onBindSuccess(String fileId,BindGoodsVideoResultModel result) throws Exception {

            LogUtils2.logInfo("fxj", "QNUploadManager onBindSuccess: ");
            if (finishListener != null) {
                finishListener.onShareSuccess(shareInfo, fileId);
            }

            ShareTracker.TRACKER.trackPublishSuccess(shareInfo, "BindGoods");
        }

        /**
         * The throwable goes only to the tracker; the listener receives the file id with a null
         * throwable.
         */
        public final void onBindError(String fileId,Throwable throwable) throws Exception {

            LogUtils2.logInfo("fxj", "QNUploadManager onBindError: ");
            if (finishListener != null) {
                finishListener.onShareFailure(shareInfo, fileId, null);
            }
            ShareTracker.TRACKER.trackPublishFailure(shareInfo, "BindGoods", throwable);
        }

    }


}
