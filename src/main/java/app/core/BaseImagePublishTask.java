/*
 * Publishes a post with images as an asynchronous task of four ordered steps: compress local
 * pictures, upload them, delete the temporary compressed files, then submit the post over MTOP.
 * Each step is an inner class that reads and changes the same UgcPost from getData(), so results
 * pass between steps through each pic's fields (compress path, remote path, sizes) rather than
 * through return values. markStart records the time the last step reports as load time, saveDraft
 * stores the post locally under the "ihome" biz code, and onTaskError adds alarm reports for three
 * error codes on top of the base handling.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.android.publisher.service.export.ayscpublish.core.APublishTask;
import com.taobao.android.publisher.util.FileUtils2;
import com.taobao.android.publisher.util.Logger;
import com.taobao.android.publisher.util.PublishConfig2;
import com.taobao.android.publisher.util.UtTracker;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class BaseImagePublishTask extends APublishTask<UgcPost> {

    public static final String TAG = "BaseImagePublishTask";
    /**
     * Wall-clock millis set in markStart; MtopPostTask subtracts it from the success time to
     * report loadTime, e.g. a start at 1000 and a success at 4500 give 3500.
     */
    private long startTime;

    public BaseImagePublishTask(UgcPost data) {
        super(data);
    }

    @Override
    public void addSteps() {
        // 依次需要做压缩、上传、上传结果回调等
        this.addStep(new CompressPicsTask());
        // The order carries data: upload reads the compress paths the first step sets, deletion
        // comes after upload so the files still exist while being sent, and the post request is
        // built once pics hold their remote paths.
        this.addStep(new UploadPicsTask());
        this.addStep(new DeleteTempPicsTask());
        this.addStep(new MtopPostTask());
    }

    @Override
    public void markStart() {
        super.markStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void saveDraft() {
        super.saveDraft();
        // Set on the post before the bean copy below is taken, so the stored draft carries this
        // type.
        getData().setDraftType("1");
        //草稿之前已经存过，就更新一下
        TMFlippedDraftBean draftBean = new TMFlippedDraftBean(getData());
        TMFlippedDraftBean tmpDraftBean = null;
        // Without a postId there is nothing to match, so such a post always goes in as a new
        // draft.
        if (!TextUtils.isEmpty(getData().getPostId())) {//与已存草稿对比
            List<TMFlippedDraftBean> drafts = FlippedDraftDao.getInstance().findByBizCode("ihome");
            if (drafts != null) {
                for (TMFlippedDraftBean draftBeanItem : drafts) {
                    // The first stored draft with the same postId wins; any later duplicates are
                    // left untouched.
                    if (getData().getPostId().equals(draftBeanItem.mPostId)) {//相同，只更新
                        tmpDraftBean = draftBeanItem;
                        break;
                    }
                }
            }
        }
        if (tmpDraftBean != null) {//更新操作
            // Copying the stored row's _id onto the fresh bean makes update overwrite that row
            // instead of adding another.
            draftBean._id = tmpDraftBean._id;
            FlippedDraftDao.getInstance().update("ihome", draftBean);
            String.format("has same postID[%S], then override.", tmpDraftBean.mPostId);
        } else {//插入新草稿
            FlippedDraftDao.getInstance().insert("ihome", draftBean);
        }
    }

    /**
     * 压缩图片
     */
    public class CompressPicsTask extends APublishTask<UgcPost>.Step {
        @Override
        public boolean execute() {
            // A null pic list skips compression. Pics with a remote path are already uploaded and
            // pics with a compress path were compressed on an earlier run, so only the rest are
            // compressed. The step returns true even if compression fails; UploadPicsTask catches
            // that later when it finds no compressed file.
            if (getData().getPicList() != null) {
                List<UgcPic> pics = new ArrayList<>();
                //只添加需要生成压缩图片的pic
                for (UgcPic pic : getData().getPicList()) {
                    if (TextUtils.isEmpty(pic.getRemotePath()) && TextUtils.isEmpty(pic.getCompressPath())) {
                        //还未上传离线成功，也没有压缩成功
                        pics.add(pic);
                    }
                }
                // Output size and quality come from PublishConfig2 and are shared by every pic in
                // the batch.
                ImageCompressor2 compressor = new ImageCompressor2(Globals.getApplication(), PublishConfig2.getPicOutputSize(), PublishConfig2.getPicOutputQuality());
                compressor.compressAll(pics);
            }
            return true;
        }
    }

    /**
     * 上传本地图片
     */
    public class UploadPicsTask extends APublishTask<UgcPost>.Step {

        private com.uploader.export.g uploader = com.uploader.export.l.a(); //Uploader SDK提供的创建实例的方法
        /**
         * Last error recorded by an upload failure callback; each failure overwrites the pair, so
         * with several failures only the last is reported, and UNKNOWN stays when no failure
         * callback ran, for example when the only bad upload was cancelled.
         */
        private String errorCode = "UNKNOWN";
        private String errorMessage = "UNKNOWN";

        @Override
        public boolean execute() {
            // Nothing to upload returns true, the same result as a finished upload.
            if (getData().getPicList() == null || getData().getPicList().size() <= 0) {
                Logger.logError(TAG, "empty pic, nothing to upload");
                return true;
            }

            final List<UgcPic> pics = new ArrayList<>();
            for (UgcPic pic : getData().getPicList()) {
                // Only pics that report isLocalFile are uploaded; remote ones are left as they
                // are.
                if (pic.isLocalFile()) {
                    pics.add(pic);
                }
            }

            if (pics.size() <= 0) {
                Logger.logError(TAG, "all remote pic, nothing to upload");
                return true;
            }
            boolean allOk = true;
            // Every local pic is checked, not only the first bad one, so all pics whose compressed
            // file is missing get their compress fields cleared before the step fails.
            for (UgcPic pic : pics) {
                String path = pic.getCompressPath();
                if (TextUtils.isEmpty(path) || !FileUtils2.fileExists(path)) {
                    pic.setCompressPath(null);
                    pic.setCompressWidth(0);
                    pic.setCompressHeight(0);
                    allOk = false;
                }
            }
            if (!allOk) {
                // Passed as fatal (third argument true), unlike the network, upload and timeout
                // failures below, which go through failTask.
                onTaskError("missing_photo_error", "\u56fe\u7247\u4e22\u5931", true);
                return false;
            }
            // Checked before any upload is queued, so a missing network starts no upload at all.
            if (!NetWorkUtils.isNetworkAvailable(Globals.getApplication())) {
                failTask("ANDROID_SYS_NETWORK_ERROR", "\u7f51\u7edc\u5f02\u5e38");
                return false;
            }
            final int num = pics.size();
            String.format("start upload pictures, total %d pictures, %d pictures need upload", getData().getPicList().size(), num);
            // One count per local pic. The success, failure and cancel callbacks each count down once,
            // so every upload releases the latch whatever its outcome.
            final CountDownLatch latch = new CountDownLatch(num);
            for (final UgcPic pic : pics) {

                boolean result = uploader.uploadAsync(new com.uploader.export.i() {
                    @NonNull
                    @Override
                    public String getBizType() {
                        return "ihomepublish";
                    }

                    @NonNull
                    @Override
                    public String getFilePath() {
                        // Uploads the compressed copy, not the original file.
                        return pic.getCompressPath();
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
                }, new com.uploader.export.d() {

                    @Override
                    public void onStart(com.uploader.export.i uploadTask) {
                    }

                    @Override
                    public void onPause(com.uploader.export.i uploadTask) {

                    }

                    @Override
                    public void onResume(com.uploader.export.i uploadTask) {
                    }

                    @Override
                    public void onWait(com.uploader.export.i uploadTask) {

                    }

                    @Override
                    public void onSuccess(com.uploader.export.i uploadTask, com.uploader.export.e response) {
                        // A response without a non-empty b() value still counts down, but the pic
                        // keeps its local state and is caught by the check after await.
                        if (response != null && !TextUtils.isEmpty(response.b())) {
                            String.format("pic upload success, url=%s", response.b());
                            pic.setFrom("Remote");
                            pic.setRemotePath(response.b());
                            // Remote size is taken from the compressed image, since that is the
                            // file that was uploaded.
                            pic.setRemoteWidth(pic.getCompressWidth());
                            pic.setRemoteHeight(pic.getCompressHeight());
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(com.uploader.export.i uploadTask, com.uploader.export.j error) {
                        errorCode = error.a;
                        errorMessage = error.c;
                        String.format("pic upload failed, error code=%s, info=%s", error.a, error.c);
                        latch.countDown();
                    }

                    @Override
                    public void onCancel(com.uploader.export.i uploadTask) {
                        latch.countDown();
                    }

                    @Override
                    public void onProgress(com.uploader.export.i uploadTask, int progress) {
                    }
                }, null);
                // A false result from uploadAsync fails the step at once, leaving the remaining
                // pics unqueued.
                if (result == false) { // 上传失败
                    failTask("UploadError", "\u4e0a\u4f20\u5931\u8d25");
                    return false;
                }
            }

            try {
                // Waits at most 30 seconds (30000 ms) for all callbacks; a false result means at
                // least one upload has not called back yet, and the step fails with UploadTimeout.
                boolean awaitOk = latch.await(30000, TimeUnit.MILLISECONDS);
                if (!awaitOk) {
                    errorCode = "UploadTimeout";
                    errorMessage = "\u56fe\u7247\u4e0a\u4f20\u8d85\u65f6";
                    failTask(errorCode, errorMessage);
                    return false;
                }
            } catch (InterruptedException ex) {
                Logger.logError(TAG, "InterruptedException");
                // Restores the interrupt flag so code up the stack can still see the interruption;
                // this path returns false without calling failTask.
                Thread.currentThread().interrupt();
                return false;
            }

            //检测是否都上传成功
            for (UgcPic pic : pics) {
                // A pic still reporting isLocalFile after every callback did not get a remote
                // path, so one such pic fails the whole step with the last recorded error, e.g.
                // upload_error with message UNKNOWN_UNKNOWN when the only bad pic was cancelled.
                if (pic.isLocalFile()) {
                    //有一张图上传失败，则算失败
                    failTask("upload_error", String.format("%s_%s", errorCode, errorMessage));
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("errorType", "uploadError");
                    map.put("errorCode", errorCode);
                    map.put("errorMessage", errorMessage);
                    UtTracker.trackCustomEvent("Page_iHomeAPP_PostImage_Remark", "PostFailed", map);
                    return false;
                }
            }
            // The callback hears about the uploads only after every local pic has left the local
            // state.
            getCallback().onPicsUploaded(BaseImagePublishTask.this);
            String.format("all pictures upload success, total %d pictures", num);

            return true;
        }
    }

    /**
     * 删除临时压缩数据
     */
    public class DeleteTempPicsTask extends APublishTask<UgcPost>.Step {
        @Override
        public boolean execute() {
            List<UgcPic> picList = getData().getPicList();
            // Deletes the compressed copy of each pic with a compress path, including ones
            // compressed on earlier runs; the paths themselves stay on the pics. The step returns
            // true whatever the deletes do, so it never blocks the post.
            if (picList != null && picList.size() > 0) {
                String.format("start delete temp pictures, total %d pictures", picList.size(), picList.size());
                for (UgcPic pic : picList) {
                    if (!TextUtils.isEmpty(pic.getCompressPath())) {
                        FileUtils2.deleteFile(pic.getCompressPath());
                    }
                }
            } else {
                Logger.logError(TAG, "empty pic, nothing to delete");
            }
            return true;
        }
    }

    /**
     * 提交发布请求
     */
    public class MtopPostTask extends APublishTask<UgcPost>.Step {

        /**
         * Step result, reset to true before each request and set false by onPostFailed; volatile
         * so a write is visible to other threads.
         */
        private volatile boolean succeeded = true;

        @Override
        public boolean execute() {
            //动态
            String apiName = "mtop.taobao.aihome.feed.publish";
            //判断草稿是否已经存过服务端，即是否有postId
            boolean hasPostId = !TextUtils.isEmpty(getData().getPostId()) ? true : false;
            //如果已经有postId则走update
            if (hasPostId) {
                // A postId means the post already exists on the server, so the update API is used;
                // a successful publish sets this same postId below.
                apiName = "mtop.taobao.aihome.feed.update";
            }

            JSONObject json = UgcPostJsonBuilder.buildRequestJson(getData(), endTime);
            MtopRequest request = new MtopRequest();
            request.setApiName(apiName);
            request.setVersion("1.0");
            request.setNeedEcode(true);
            request.setNeedSession(true);
            request.setData(JSON.toJSONString(json));
            succeeded = true;
            RemoteBusiness business = RemoteBusiness.build(request);
            business.reqMethod(MethodEnum.POST);
            String.format("start mtop request");
            MtopResponse response = business.syncRequest();
            // Success needs a response, a data object and the API success flag; anything else
            // fails with the response's ret code and message, or UNKNOWN for both when there is no
            // response.
            if (response != null && response.getDataJsonObject() != null && response.isApiSuccess()) {
                try {
                    String nextPageUrl = response.getDataJsonObject().optString("backUrl");
                    // A missing postInfo makes optJSONObject return null and optString throw,
                    // which the catch reports as data_parse_error. The saved id makes a later run
                    // use the update API for this post.
                    String postId = response.getDataJsonObject().optJSONObject("postInfo").optString("id");
                    getData().setPostId(postId);
                    succeeded = true;
                    UtTracker.trackCustomEvent("Page_iHomeAPP_PostImage_Remark", "PostSuccess", null);
                    //UT上报
                    AppMonitor.Stat.commit(
                            "Flipped",
                            "Post",
                            DimensionValueSet.create()
                                    .setValue("imagesCount", String.valueOf(getData().getPicList() == null ? 0 : getData().getPicList().size())),
                            MeasureValueSet.create()
                                    .setValue("loadTime", System.currentTimeMillis() - startTime));
                    String.format("mtop request success, postId=%s, nextPageUrl=%s", postId, nextPageUrl);
                } catch (Exception e) {
                    onPostFailed("data_parse_error", Log.getStackTraceString(e));
                }
            } else {
                onPostFailed(response == null ? "UNKNOWN" : response.getRetCode(), response == null ? "UNKNOWN" : response.getRetMsg());
            }
            return succeeded;
        }

        private void onPostFailed(String code, String message) {
            // Only PARAM_ERROR is passed as fatal; for it, alarm 10104 is sent here and
            // onTaskError sends 10107 as well.
            succeeded = false;
            Logger.logError(TAG, String.format("mtop request failed, retCode=%s, retMsg=%s", code, message));
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("errorType", "mtopError");
            map.put("errorCode", code);
            map.put("errorMessage", message);
            AlarmReporter.reportAlarm(String.valueOf(10104), "Publish_Error", map);
            UtTracker.trackCustomEvent("Page_iHomeAPP_PostImage_Remark", "PostFailed", map);
            // invoke failed
            onTaskError(code, message, "PARAM_ERROR".equals(code));
        }
    }

    /**
     * 错误回调
     */
    @Override
    public void onTaskError(String error, String errorMsg, boolean isFatalError) {
        // The base handling runs first; then exceed_retry_count, PARAM_ERROR and
        // missing_photo_error each raise their own alarm code, and any other error code raises
        // none.
        super.onTaskError(error, errorMsg, isFatalError);
        HashMap<String, String> map = new HashMap<String, String>();
        if ("exceed_retry_count".equals(error)) {
            map.put("errorMsg", "Reach Max Retry Count");
            AlarmReporter.reportAlarm(String.valueOf(10108), "AsyncTaskError", map);
        } else if ("PARAM_ERROR".equals(error)) {
            map.put("errorMsg", "PARAM_ERROR");
            AlarmReporter.reportAlarm(String.valueOf(10107), "AsyncTaskError", map);
        } else if ("missing_photo_error".equals(error)) {
            map.put("errorMsg", "Image Not Found");
            AlarmReporter.reportAlarm(String.valueOf(10106), "AsyncTaskError", map);
        }
    }

}
