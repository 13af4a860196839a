/*
 * Publishes a post with pictures as an asynchronous task. createDraft stores or overwrites a draft
 * row keyed by the post id. createSubTasks adds, in this order, four steps: export images on the
 * main thread, upload each compressed picture, delete the local compressed files, and send the
 * post to a remote publish API. The steps share the task's UgcPost content: upload gives its
 * pictures remote paths, and the publish response fills in its post id and extra info. markStart
 * records the time the final step uses for its load-time measure, and failures go through
 * recordFailure or onTaskError.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftFinder;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.android.publisher.service.export.ayscpublish.core.APublishTask;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.NetWorkUtils;
import com.uploader.export.d;
import com.uploader.export.e;
import com.uploader.export.g;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.l;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.UgcPostJsonBuilder;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class ImagePublishTask extends APublishTask<UgcPost> {
    public static final String TAG = "BaseImagePublishTask";

    /**
     * Only the export step uses this; when it is null that step ends at once with
     * imageExportContextError and asks for the draft to be removed.
     */
    private BaseActivity activity;
    /**
     * Set by markStart and read by the publish step to compute loadTime; if markStart never ran it
     * stays 0, and loadTime becomes the full current epoch time in milliseconds.
     */
    private long startTime;

    public ImagePublishTask(UgcPost ugcContent, BaseActivity activity) {
        super(ugcContent);
        this.activity = activity;
    }

    public boolean published;

    @Override
    public void markStart() {
        super.markStart();
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void createDraft() {
        super.createDraft();
        // The draft type is set on the content before the bean is built from it.
        getContent().setDraftType("1");

        TMFlippedDraftBean newDraft = new TMFlippedDraftBean(getContent());
        TMFlippedDraftBean existedDraft = FlippedDraftFinder.findByPostId(getContent().getPostId());


        // Reusing the found row's _id makes update overwrite that row, so publishing a post whose
        // id already has a draft replaces it instead of adding a second row.
        if(existedDraft != null) {
            newDraft._id = existedDraft._id;
            FlippedDraftDao.getInstance().update("ihome", newDraft);
            PublishLog.info(TAG, String.format("has same postID[%S], then override.",existedDraft.mPostId));
        } else {
            FlippedDraftDao.getInstance().insert("ihome", newDraft);
            PublishLog.info(TAG, "create new draft");
        }

    }

    /**
     * Sends the same alarm id and PostFailed event as onRequestFailed, but leaves succeeded and
     * the task error state untouched; the caller reports the error separately.
     */
    private void reportMtopError(String errorCode, String errorMessage) {
        HashMap<String,String> args = new HashMap<>();
        args.put("errorType","mtopError");
        args.put("errorCode",errorCode);
        args.put("errorMessage",errorMessage);
        AlarmUtil.commitXflushAlarm(String.valueOf(10104),"Publish_Error",args);
        AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_PostImage_Remark", "PostFailed", args);
    }

    @Override
    public void onTaskError(String errorCode, String errorMsg, boolean removeDraft){
        // The base handling runs first for every code; only the three codes below also raise an
        // alarm, each with its own id. For example, a PARAM_ERROR from onRequestFailed raises
        // 10107 here after 10104 was raised there.
        super.onTaskError(errorCode, errorMsg,removeDraft);
        HashMap<String,String> args = new HashMap<>();
        if("exceed_retry_count".equals(errorCode)){
            args.put("errorMsg","Reach Max Retry Count");
            AlarmUtil.commitXflushAlarm(String.valueOf(10108),
                    "AsyncTaskError",args);
        }else if("PARAM_ERROR".equals(errorCode)){
            args.put("errorMsg","PARAM_ERROR");
            AlarmUtil.commitXflushAlarm(String.valueOf(10107),
                    "AsyncTaskError",args);
        }else if("missing_photo_error".equals(errorCode)){
            args.put("errorMsg","Image Not Found");
            AlarmUtil.commitXflushAlarm(String.valueOf(10106),
                    "AsyncTaskError",args);
        }
    }

    /**
     * 创建子任务
     */
    @Override
    public void createSubTasks() {
        // Deletion is added after upload because the upload step reads the compressed files that
        // DeleteTempPicturesTask removes.
        addSubTask(new ExportImagesTask());
        addSubTask(new UploadPicturesTask());
        addSubTask(new DeleteTempPicturesTask());
        addSubTask(new PostContentTask());
    }

    /**
     * 子任务——导出图片（暂存）
     */
    public class ExportImagesTask extends APublishTask.BasePublishController {
        @Override
        public boolean execute() {
            // No export is attempted without an activity, and the draft-removal flag is passed as
            // true.
            if (activity == null) {
                onTaskError("imageExportContextError", "图片丢失", true);
                return false;
            }

            long time = System.currentTimeMillis();
            // execute must run off the main thread: the exporter runs on the main looper while
            // this thread blocks on the latch, so waiting on the main thread would hold up the
            // posted runnable until the timeout.
            final CountDownLatch latch = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    FinalImageExporter exporter = new FinalImageExporter(activity);
                    // onError and onComplete both release the latch, so an export error still lets
                    // await return true; only the timeout makes this step fail.
                    exporter.setCallback(new BaseImageExporter.ExportCallback() {
                        @Override
                        public void onError() {
                            latch.countDown();
                        }

                        @Override
                        public void onComplete() {
                            latch.countDown();
                        }
                    });
                    exporter.export();

                }
            });

            try {
                // 45 * 1000 gives a 45000 ms limit; the cost is reported before the result is
                // checked, so it is reported for timeouts too.
                boolean success = latch.await(45 * 1000, TimeUnit.MILLISECONDS);
                PublishTracker.reportCost("ImageExportCost", time, ImagePublishTask.this.getContent());
                if (!success) {

                    onTaskError("imageExportError", "图片丢失", true);
                    return false;
                }
            } catch (InterruptedException e) {
                // An interrupt ends the step with false and does not call onTaskError or restore
                // the interrupt flag.
                return false;
            }
            return true;
        }
    }


    /**
     * 子任务——上传图片
     */
    public class UploadPicturesTask extends APublishTask.BasePublishController {
        private g uploader = l.a();
        /**
         * These fields live on the controller and keep the last failure callback's values across
         * pictures and across retry attempts.
         */
        private String errorCode = "UNKNOWN";
        private String errorMessage = "UNKNOWN";

        // retries the whole upload up to the configured number of attempts
        @Override
        public boolean execute() {
            // The do-while always makes at least one attempt, even when the configured count is 0.
            // With a count of 3 and two failures, the third attempt's result is returned.
            int tryCount = 0;
            int maxTryCount = PublishConfig.getAsyncPublishMaxUploadRetryCount();
            boolean success;
            do {
                success = uploadPictures();
                tryCount += 1;
            } while (!success && tryCount < maxTryCount);
            return success;
        }

        private boolean uploadPictures() {
            long uploadStart = System.currentTimeMillis();
            List<UgcPic> picList = getContent().getPicList();
            // A post with no pictures counts as uploaded, so the retry loop stops at once.
            if (picList == null || picList.size() <= 0) {
                PublishLog.error(TAG, "empty pic, nothing to upload");
                return true;
            }

            // Only pictures with a compressed path are sent; the rest are left untouched.
            List<UgcPic> needUploadList = new ArrayList<>();
            for (final UgcPic pic : picList) {
                String compressPath = pic.getCompressPath();
                if (!TextUtils.isEmpty(compressPath)) {
                    needUploadList.add(pic);
                }
            }

            if (needUploadList.size() <= 0) {
                PublishLog.error(TAG, "all remote pic, nothing to upload");
                return true;
            }

            boolean isIntegral = true;
            for (UgcPic pic : needUploadList) {
                String compressPath = pic.getCompressPath();
                // A missing file clears the picture's compressed path and size, so that picture is
                // no longer in the upload list on a later call.
                if (TextUtils.isEmpty(compressPath) || !MediaFileUtils.fileExists(compressPath)) {
                    pic.setCompressPath(null);
                    pic.setCompressWidth(0.0f);
                    pic.setCompressHeight(0.0f);
                    isIntegral = false;
                }
            }
            if (!isIntegral) {

                // This failure is reported with onTaskError and the removal flag set, unlike the
                // network and upload failures below, which only call recordFailure.
                onTaskError("missing_photo_error","图片丢失",true);
                return false;
            }

            // No upload starts without a network; recordFailure is used and false lets the retry
            // loop try again.
            if (!NetWorkUtils.isNetworkAvailable(Globals.getApplication())) {
                ImagePublishTask.this.recordFailure("ANDROID_SYS_NETWORK_ERROR", "网络异常");
                return false;
            }

            final int uploadCount = needUploadList.size();
            PublishLog.info(TAG, String.format("start upload pictures, total %d pictures, %d pictures need upload", picList.size(), uploadCount));
            // One count per picture; the cancel, failure and success callbacks each count down
            // once, so the wait ends when every picture has reported.
            final CountDownLatch latch = new CountDownLatch(uploadCount);
            for (final UgcPic pic : needUploadList) {
                // The request object reads the picture's compressed path when it is asked for it,
                // with a fixed business type, a .jpg file type and no meta info.
                boolean result = uploader.uploadAsync(new i() {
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

                    @NonNull
                    @Override
                    public String getFilePath() {
                        return pic.getCompressPath();
                    }

                    @Nullable
                    @Override
                    public Map<String, String> getMetaInfo() {
                        return null;
                    }
                }, new d() {
                    @Override
                    public void onStart(i request) {

                    }

                    @Override
                    public void onCancel(i request) {
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(i request, j error) {
                        // The fields are overwritten without a lock by each failing picture, so
                        // after several failures the last callback to run decides the reported
                        // error.
                        errorCode = error.a;
                        errorMessage = error.c;
                        PublishLog.warn(TAG, String.format("pic upload failed, error code=%s, info=%s", error.a, error.c));
                        latch.countDown();
                    }

                    @Override
                    public void onProgress(i request, int i) {

                    }

                    @Override
                    public void onPause(i request) {

                    }

                    @Override
                    public void onSuccess(i request, e result) {
                        // The picture is switched to its remote URL, copying the compressed size
                        // as the remote size, only when a non-empty URL comes back; otherwise it
                        // only counts down and the picture keeps its local fields.
                        if (result != null && !TextUtils.isEmpty(result.b())) {
                            final String uploadUrl = result.b();
                            PublishLog.info(TAG, String.format("pic upload success, url=%s", uploadUrl));
                            pic.setFrom("Remote");
                            pic.setRemotePath(uploadUrl);
                            pic.setRemoteWidth(pic.getCompressWidth());
                            pic.setRemoteHeight(pic.getCompressHeight());

                        }

                        latch.countDown();
                    }

                    @Override
                    public void onWait(i request) {

                    }

                    @Override
                    public void onResume(i request) {

                    }
                }, null);

                // If a submission is refused, the method returns at once without waiting on the
                // latch for pictures already submitted.
                if (!result) {
                    ImagePublishTask.this.recordFailure("imageUploadError", "上传失败");
                    return false;
                }
            }

            try {
                // The 30000 ms limit covers all pictures together, not each one.
                boolean success = latch.await(30000, TimeUnit.MILLISECONDS);
                PublishTracker.reportPostCost("ImageUploadCost", uploadStart, new HashMap<String, String>(), ImagePublishTask.this.taskData);
                if (!success) {
                    errorCode = "imageUploadTimeOutError";
                    errorMessage = "图片上传超时";

                    // The timeout error is written into the shared fields, so it stays as the
                    // reported error for later attempts until a failure callback replaces it.
                    ImagePublishTask.this.recordFailure(errorCode, errorMessage);
                    return false;
                }
            } catch (InterruptedException e) {
                PublishLog.error(TAG, "InterruptedException");
                // The interrupt flag is restored so callers further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
                return false;
            }

            // This check decides the outcome after the wait. Any picture still local fails the
            // attempt with the last recorded error, or "UNKNOWN" if no upload reported a failure.
            for (UgcPic pic : needUploadList) {

                if (pic.isLocalFile()) {

                    ImagePublishTask.this.recordFailure("imageUploadError", String.format("%s_%s", errorCode, errorMessage));
                    Map<String, String> mapArgs = new HashMap<>();
                    mapArgs.put("errorType","uploadError");
                    mapArgs.put("errorCode",errorCode);
                    mapArgs.put("errorMessage",errorMessage);

                    AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_PostImage_Remark", "PostFailed", mapArgs);

                    return false;
                }
            }

            // The context is told about the update only after every picture has passed the check
            // above.
            ImagePublishTask.this.getPublishContext().onTaskUpdated(ImagePublishTask.this);
            PublishLog.info(TAG, String.format("all pictures upload success, total %d pictures", uploadCount));

            return true;
        }
    }

    /**
     * 子任务——删除临时图
     */

    public class DeleteTempPicturesTask extends APublishTask.BasePublishController {

        @Override
        public boolean execute() {
            List<UgcPic> picList = getContent().getPicList();

            // No pictures means nothing to delete, and the step still succeeds.
            if (picList == null || picList.size() <= 0) {
                PublishLog.error(TAG, "empty pic, nothing to delete");
                return true;
            }

            PublishLog.info(TAG, String.format("start delete temp pictures, total %d pictures", picList.size(), picList.size()));
            for (UgcPic pic : picList) {
                // Every picture with a compressed path has that file deleted, whether or not it
                // was uploaded, and the step returns true in all cases.
                if (!TextUtils.isEmpty(pic.getCompressPath())) {
                    MediaFileUtils.deleteFile(pic.getCompressPath());
                }
            }
            return true;
        }
    }

    /**
     * 子任务——上传作品信息
     */
    public class PostContentTask extends APublishTask.BasePublishController {
        /**
         * Holds the result that execute returns; both the response handling and onRequestFailed
         * write it during the same call.
         */
        private volatile boolean succeeded = true;

        @Override
        public boolean execute() {
            long mtopStart = System.currentTimeMillis();
            // The request body is built from the content as it stands after the upload step,
            // together with the task's postTime.
            JSONObject data = UgcPostJsonBuilder.buildRequestJson(getContent(), ImagePublishTask.this.postTime);
            MtopRequest request = new MtopRequest();
            request.setApiName("mtop.taobao.spire.content.publish.contentPublish");
            request.setVersion("1.0");
            request.setNeedEcode(true);
            request.setNeedSession(true);
            request.setData(JSON.toJSONString(data));


            // The flag is reset at the start of each execute, so a failure from an earlier run is
            // not carried over. onRequestFailed and an empty "module" set it to false.
            succeeded = true;
            RemoteBusiness remoteBusiness = RemoteBusiness.build(request);
            remoteBusiness.reqMethod(MethodEnum.POST);
            // syncRequest blocks this thread until the response arrives.
            MtopResponse mtopResponse = remoteBusiness.syncRequest();
            // Any of a null response, a null data object or a non-success API result takes the
            // failure path; a null response is reported as UNKNOWN for both code and message.
            if (mtopResponse == null || mtopResponse.getDataJsonObject() == null || !mtopResponse.isApiSuccess()) {
                String retCode = mtopResponse == null ? "UNKNOWN" : mtopResponse.getRetCode();
                String retMsg = mtopResponse == null ? "UNKNOWN" : mtopResponse.getRetMsg();

                // Even on failure, any data object that came back is copied into the content's
                // extra info.
                if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                    JSONObject jsonObject = JSON.parseObject(mtopResponse.getDataJsonObject().toString());
                    getContent().setExtraInfo(jsonObject);
                }
                onRequestFailed(retCode, retMsg);
            } else {
                try {
                    org.json.JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    String postId = jsonObject.optString("module");
                    // A successful response with an empty "module" is reported through onTaskError
                    // and reportMtopError, and marks the request as not succeeded.
                    if (TextUtils.isEmpty(postId)) {
                        succeeded = false;
                        String errorCode = jsonObject.optString("errorCode");
                        String errorMessage = jsonObject.optString("errorMessage");
                        onTaskError(errorCode, errorMessage, true);
                        reportMtopError(errorCode, errorMessage);
                    } else {
                        // A non-empty module value becomes the post's id.
                        getContent().setPostId(postId);

                        // An empty extra map is created when none exists, before the response data
                        // is stored as extra info.
                        if (getContent().getExtra() == null) {
                            getContent().setExtra(new HashMap<>());
                        }

                        JSONObject fastjsonObject = JSON.parseObject(jsonObject.toString());
                        getContent().setExtraInfo(fastjsonObject);

                        succeeded = true;
                        AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_PostImage_Remark", "PostSuccess", null);
                            // The dimension records the picture count, or 0 when the list is null,
                            // and the measure is the time since markStart.
                            AppMonitor.Stat.commit("Flipped", "Post", DimensionValueSet.create()
                                            .setValue("imagesCount", String.valueOf((getContent().getPicList() != null ? getContent().getPicList().size() : 0))),
                                    MeasureValueSet.create().setValue("loadTime", System.currentTimeMillis() - startTime));
                        PublishTracker.reportCost("ImageMtopCost", mtopStart, ImagePublishTask.this.getContent());
                    }

                } catch (Exception em) {
                    // A parse or processing error is reported as data_parse_error with the stack
                    // trace as its message, which also sets succeeded to false.
                    onRequestFailed("data_parse_error", Log.getStackTraceString(em));
                }
            }
            return succeeded;
        }

        private void onRequestFailed(String errorCode, String errorMessage) {
            succeeded = false;
            PublishLog.error(TAG, String.format("mtop request failed, retCode=%s, retMsg=%s", errorCode, errorMessage));

            HashMap<String,String> args = new HashMap<>();
            args.put("errorType","mtopError");
            args.put("errorCode",errorCode);
            args.put("errorMessage",errorMessage);
            AlarmUtil.commitXflushAlarm(String.valueOf(10104),"Publish_Error",args);
            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_PostImage_Remark", "PostFailed", args);

            // Draft removal is requested only for PARAM_ERROR; every other code keeps the draft.
            onTaskError(errorCode, errorMessage, "PARAM_ERROR".equals(errorCode));
        }
    }


}
