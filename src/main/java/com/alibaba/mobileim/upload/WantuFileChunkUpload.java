/*
 * Uploads one local file in 2 MB blocks through the WantuService SDK and reports progress, success
 * or errors to a WantuUploadCallback. upload() picks a token getter by situation type and calls
 * uploadFile(). uploadFile() checks cancel and pause, then either hands a usable cached token to
 * startUploadFile() or schedules a pooled token refresh that re-enters uploadFile() under retry
 * caps. startUploadFile() resumes the task WantuManager holds for the file path or starts a new
 * one, attaching listeners that retry token failures and clear the path's entry when done.
 * VideoUploadController is state shared with the caller, who pauses, resumes or cancels through it
 * while this class polls its flags.
 */
package com.alibaba.mobileim.upload;

import android.os.SystemClock;

import com.alibaba.mobileim.account.WxNetAccount;
import com.alibaba.mobileim.account.WxNetAccountManager;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.sdk.android.media.WantuService;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;

import java.io.File;
import java.util.HashMap;

/**
 * 用于完成文件上传
 */

public class WantuFileChunkUpload {
    /**
     * When this is non-null, each method of this class forwards its call and arguments to it
     * through ipc$dispatch and skips its own body. The nested classes and runnables keep their own
     * field of the same name that works the same way.
     */
    public static transient volatile IpChange $ipChange;
    private String account;
    private String filePath;
    private WantuUploadCallback callback;
    /**
     * Stored by upload() before the pause check, so that VideoUploadController.resume() can
     * restart the whole flow with the same situation when no task id exists yet.
     */
    private int situationType;
    /**
     * NUM_PROGRESS makes every progress callback carry raw byte counts. Any other value,
     * PERCENT_PROGRESS included, makes them carry 0 to 100.
     */
    private final int progressType;
    /**
     * Only 0 (MP4) selects the "mp4" custom format; every other value, JPG included, falls through
     * to "jpg".
     */
    private final int fileType;
    /**
     * Shared with the caller, who keeps it to pause, resume or cancel. This class writes the
     * current file, options, token getter, listeners and task id into it on each pass.
     */
    private final VideoUploadController controller;
    /**
     * Counts token-error retries after the SDK has begun uploading. Both listener classes share it
     * and nothing resets it, so the three retries cover this instance's whole life.
     */
    private int retryTime = 0;
    /**
     * Counts token refreshes scheduled while the account was logged in. Once it reaches 3,
     * uploadFile() stops retrying and reports error 400.
     */
    private int initretryTime = 0;
    /**
     * Counts retries scheduled while the account was not logged in. Reaching 12 makes uploadFile()
     * report error 400 instead of scheduling another pass.
     */
    private int notOnlineRetryTime =0;
    public static final int PERCENT_PROGRESS = 1;
    public static final int NUM_PROGRESS = 0;
    private String TAG = "WantuFileChunkUpload";
    /**
     * 为hisChat发送视频的情况
     */
    public final static int S_UPLOAD_FOR_SEND_VIDEO = 101;
    /**
     * 为sns发布视频的情况
     */
    public final static int S_UPLOAD_FOR_PUBLISH = 102;
    public final static int MP4 = 0;
    public final static int JPG = 1;

    /**
     * Sent to onError by isCancelled() whenever it finds the controller's cancel flag set.
     */
    public static final int CODE_USER_CANCELLED = 412;

    private String responseInfo;

    /**
     * Server status names as strings. The failure listeners in this class do not use these
     * constants; they match "InvalidToken" and "BadRequest" as substrings of the FailReason
     * message.
     */
    public interface StatusCode {
        public String OK = "OK";

        public String BadRequest = "BadRequest";
        public String Unauthorized = "Unauthorized";
        public String MediaTypeError = "MediaTypeError";
        public String RequestThrottled = "RequestThrottled";

        public String InvalidToken = "InvalidToken";
        public String InvalidUploadPolicy = "InvalidUploadPolicy";
        public String InvalidArgument = "InvalidArgument";
        public String InvalidNamespace = "InvalidNamespace";
        public String InvalidSid = "InvalidSid";
        public String SignError = "SignError";
        public String ServiceStop = "ServiceStop";
        public String NotAllowed = "NotAllowed";
        public String ResourceNotFound = "ResourceNotFound";
        public String LimitExceeded = "LimitExceeded";
        public String NameDuplicated = "NameDuplicated";
        public String NonEmpty = "NonEmpty";
        public String InternalError = "InternalError";
        public String Timeout = "Timeout";
        public String CallbackError = "CallbackError";
        public String NotAllowedFileType = "NotAllowedFileType";

        public String ContextExpired = "ContextExpired";
    }

    /**
     * Numeric codes in HTTP style. A 400 whose message names a token problem drives the listeners'
     * retry, and uploadFile() reports 400 when its token retries run out.
     */
    public interface ErrorCode {
        int OK = 200;

        int FAIL = 400;
        int Unauthorized = 401;
        int NotAllowed = 403;
        int ResourceNotFound = 404;
        int RequestThrottled = 429;

        int InternalError = 500;
        int Timeout = 504;
    }

    /**
     * Receives its calls on whichever thread produced the result: the caller of upload(), a
     * thread-pool thread running a retry, or the thread the SDK uses for listener calls.
     */
    public interface WantuUploadCallback {
        /**
         * Carries either a percent from 0 to 100 or a byte count, depending on progressType.
         */
        void onProgress(long progress);

        /**
         * Called with the finished UploadTask as its single argument.
         */
        void onSuccess(Object... results);

        /**
         * Receives CODE_USER_CANCELLED on cancel, 400 when token retries run out, -10 from a
         * failed token fetch, or the code from the SDK's FailReason.
         */
        void onError(int errorCode, String message);
    }

    /**
     * The constructor does not register this instance with the controller. resume() can restart an
     * upload that has no task id only after the caller also passes this instance to
     * controller.setWantuFileChunkUpload().
     */
    public WantuFileChunkUpload(String account, String filePath, WantuUploadCallback callback, int progressType, int fileType, VideoUploadController controller) {
        this.account = account;
        this.filePath = filePath;
        this.callback = callback;
        this.progressType = progressType;
        this.fileType = fileType;
        this.controller = controller;
    }

    /**
     * Returns at once while the controller is paused, so a paused upload starts again only through
     * resume(). A situation other than 101 or 102 is stored but leads to no upload at all.
     */
    public void upload(final int situationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("upload.(I)V", new Object[]{this, new Integer(situationType)});
            return;
        }
        this.situationType = situationType;
        if (isPaused())
            return;
        final File file = new File(filePath);
        HashMap<String, String> customMap = new HashMap<>();
        if (fileType == 0) {
            customMap.put("customFormat", "mp4");
        } else {
            customMap.put("customFormat", "jpg");
        }
        if (SysUtil.isDebug())
            WxLog.d(TAG+"@sv", "customMap.appkey: " + SysUtil.getAppKey());
        // A fresh elapsedRealtime tag is made on each call, so a restart through resume() gets a
        // different tag. Blocks are 2 * 1024 * 1024 = 2097152 bytes each.
        UploadOptions uploadOptions = (new UploadOptions.Builder())
                // 打标
                .tag(String.valueOf(SystemClock.elapsedRealtime()))
                // 自定义满足需求的格式
                .customVariableMap(customMap)
                //分片大小
                .blockSize(2 * 1024 * 1024)
                .build();

        // Sending in chat uses the web-token getter and publishing uses the transcode-token
        // getter; both are built for the same account.
        if (situationType == WantuFileChunkUpload.S_UPLOAD_FOR_SEND_VIDEO) {
            if (SysUtil.isDebug())
                WxLog.d(TAG+"@pub", "upload situationType = S_UPLOAD_FOR_SEND_VIDEO: " + situationType);
            uploadFile(file, uploadOptions, new HttpWanTuWebTokenGetter(account));
        } else if (situationType == WantuFileChunkUpload.S_UPLOAD_FOR_PUBLISH) {
            if (SysUtil.isDebug())
                WxLog.d(TAG+"@pub", "upload situationType = S_UPLOAD_FOR_PUBLISH: " + situationType);
            uploadFile(file, uploadOptions, new HttpWanTuTranscodeTokenGetter(account));
        }
    }

    //如果需要 暂停和取消,需要在整个上传流程中，每做完一步都要调用isCancelled()和isPaused()进行暂停和取消。
    private void uploadFile(final File file, final UploadOptions options, final IHttpWantuTokenGetter httpWanTuTokenGetter) {
        // Re-entered from the token callbacks and the retry runnables, so each pass records the
        // controller parameters again and rechecks cancel and pause before it touches the token.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("uploadFile.(Ljava/io/File;Lcom/alibaba/sdk/android/media/upload/UploadOptions;Lcom/alibaba/mobileim/upload/IHttpWantuTokenGetter;)V", new Object[]{this, file, options, httpWanTuTokenGetter});
            return;
        }
        // 设置 上传控制器的上传参数
        controller.setCurrentFile(file);
        controller.setCurrentUploadOptions(options);
        controller.setCurrentHttpWantuTokenGetter(httpWanTuTokenGetter);

        // Cancel is checked before pause. isCancelled() also clears the path's task in
        // WantuManager and sends CODE_USER_CANCELLED, while a pause just stops here and leaves
        // resume() to restart the flow.
        if (isCancelled())
            return;
        if (isPaused())
            return;
        // The cached token from fileIOGetWanTuToken is compared only with the marker
        // "wrongWebToken". Any other value is treated as usable and handed to startUploadFile().
        if(!httpWanTuTokenGetter.fileIOGetWanTuToken(account).equals("wrongWebToken")){
            WxLog.d(TAG+"@pub", "startUploadFile");
            startUploadFile(file, options, httpWanTuTokenGetter);
        }
        else {
            WxLog.d(TAG+"@pub", "uploadFile token wrong");
            // Retries continue only while both counters stay under their caps. For example, after
            // three logged-in refreshes initretryTime is 3, and the next pass reports error 400
            // instead of scheduling again.
            if(initretryTime<3&&notOnlineRetryTime<12) {// retry for 3 times
                // Runs off the calling thread. It either refreshes the token over the network, or,
                // when the account is not logged in, sleeps and goes back to uploadFile().
                final BaseRunnable wanTuWebTokenRunnable = new BaseRunnable() {
                    public static transient volatile IpChange $ipChange;
                    public void execute() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                        } else {
                        WxNetAccount currentAccount = WxNetAccountManager.getInstance().getAccount(account);
                        // The login state decides the path: only a successful login lets the
                        // getter fetch a new token from the network.
                        if (currentAccount != null && currentAccount.getLoginState() == WxConstant.WXLoginState.success.getValue()) {
                            WxLog.d(TAG+"@pub", "account.isLoginSuccess()");
                            httpWanTuTokenGetter.netIOGetWanTuToken(new IWxCallback() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onSuccess(Object... success) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, success});
                                    } else {
                                        WxLog.d(TAG+"@pub", "httpWanTuTokenGetter.netIOGetWanTuToken onSuccess()");
                                        if (SysUtil.isDebug())
                                            WxLog.d(TAG+"@sv@pub", "netIOGetWanTuWebToken finished, token is " + httpWanTuTokenGetter.fileIOGetWanTuToken(account));
                                        // Goes back through uploadFile() so the refreshed cache is
                                        // checked again and the counters still bound the loop.
                                        uploadFile(file, options, httpWanTuTokenGetter);
                                    }
                                }

                                @Override
                                public void onError(int errCode, String info) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(errCode), info});
                                    } else {
                                        WxLog.d(TAG+"@pub", "httpWanTuTokenGetter.netIOGetWanTuToken onError()"+errCode+info);
                                        // -10 ends the flow by passing the error on. Any other
                                        // failure tries again through uploadFile(), which stops
                                        // once a counter reaches its cap.
                                        if (errCode == -10)
                                            callback.onError(errCode, info);
                                        else {
                                            if (SysUtil.isDebug())
                                                WxLog.d(TAG+"@sv@pub", "netIOGetWanTuWebToken finished, token is " + httpWanTuTokenGetter.fileIOGetWanTuToken(account));
                                            uploadFile(file, options, httpWanTuTokenGetter);
                                        }
                                    }
                                }

                                @Override
                                public void onProgress(int progress) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                                    }
                                }
                            });
                        }
                        //current not login sleep to continue
                        else {
                            WxLog.d(TAG+"@pub", "account.needWaitForLogin()");
                            if (SysUtil.isDebug())
                                WxLog.d(TAG+"@sv@pub", "current not login sleep 100ms to continue, current token is " + httpWanTuTokenGetter.fileIOGetWanTuToken(account));
                            try {
                                // Waits 500 ms before the next pass so the login has time to
                                // finish. An interrupt is only printed, and the pass goes on.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            httpWanTuTokenGetter.setAccount(account);
                            uploadFile(file, options, httpWanTuTokenGetter);
                        }
                    }
                    }
                };
                // Which counter grows depends on a separate login-state read made right after
                // scheduling, on the calling thread, not on the read inside the runnable.
                ThreadPoolManager.getInstance().doAsyncRun(wanTuWebTokenRunnable);
                WxNetAccount currentAccount = WxNetAccountManager.getInstance().getAccount(account);
                if (currentAccount != null && currentAccount.getLoginState() == WxConstant.WXLoginState.success.getValue()) {
                    initretryTime++;
                }
                else
                    notOnlineRetryTime++;
            }
            else if(initretryTime>=3&&notOnlineRetryTime<12) {
                WxLog.d(TAG+"@pub", "initretryTime>=3&&notOnlineRetryTime<12"+"no validToken,tried 3 times,current Token is: " + httpWanTuTokenGetter.fileIOGetWanTuToken(account));
                callback.onError(400, "no validToken,tried 3 times,current Token is: " + httpWanTuTokenGetter.fileIOGetWanTuToken(account));
            } else if(initretryTime<3&&notOnlineRetryTime>=12){
                WxLog.d(TAG+"@pub", "initretryTime<3&&notOnlineRetryTime>=12"+"notOnlineRetryTime for 1 minute,current Token is : " + httpWanTuTokenGetter.fileIOGetWanTuToken(account)); //retry for 1 min
                callback.onError(400, "notOnlineRetryTime for 1 minute,current Token is : " + httpWanTuTokenGetter.fileIOGetWanTuToken(account));
            }
        }
    }

    /**
     * Returns the task id that was started or resumed, or null when the controller was paused
     * before anything happened.
     */
    private String startUploadFile(final File file, UploadOptions options, final IHttpWantuTokenGetter httpWanTuTokenGetter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("startUploadFile.(Ljava/io/File;Lcom/alibaba/sdk/android/media/upload/UploadOptions;Lcom/alibaba/mobileim/upload/IHttpWantuTokenGetter;)Ljava/lang/String;", new Object[]{this, file, options, httpWanTuTokenGetter});
        } else if (isPaused())
            return null;

        // WantuManager maps a file path to an unfinished task id. A hit means this file was
        // started earlier and not finished, so the SDK is asked to resume that task rather than
        // upload again.
        String taskUploading = WantuManager.getInstance().getTaskUploading(filePath);
        // Both listeners are built on each pass and stored in the controller, so resume() always
        // uses the resume listener from the latest pass.
        UploadListener newTaskUploadListener = new NewTaskUploadListener(file, options, httpWanTuTokenGetter);
        UploadListener resumeUploadListener = new ResumeUploadListener(file, options, httpWanTuTokenGetter);
        // 设置 上传控制器的上传操作
        controller.setCurrentNewTaskUploadListener(newTaskUploadListener);
        controller.setCurrentResumeUploadListener(resumeUploadListener);

        if (taskUploading == null) {
            WxLog.d(TAG+"@pub", "startUploadFile filePath = "+filePath+";taskUploading==null");
            // The new id goes to the controller first, so pause and cancel can reach it. It then
            // goes to WantuManager, so a later pass on this path resumes the task.
            taskUploading = WantuManager.getWantuService(SysUtil.getApplication()).upload(file, options, newTaskUploadListener, httpWanTuTokenGetter.fileIOGetWanTuToken(account));
            // 设置 上传控制器的上传taskId
            controller.setCurrentTaskId(taskUploading);
            WantuManager.getInstance().taskUploadingStart(filePath, taskUploading);
        } else {
            WxLog.d(TAG+"@pub", "resumeUploadFile filePath = "+filePath+";taskUploading!=null");
            // Resumes with the resume listener, whose failure branch also handles code 10110 by
            // dropping the stored id and starting a new task.
            WantuManager.getWantuService(SysUtil.getApplication()).resumeUpload(taskUploading, resumeUploadListener);
            // 设置 上传控制器的上传taskId
            controller.setCurrentTaskId(taskUploading);
        }
        return taskUploading;
    }

    /**
     * Listener for a resumed task. It matches NewTaskUploadListener except that failure code 10110
     * clears the path's task in WantuManager and uploads anew.
     */
    public class ResumeUploadListener implements UploadListener {
        public static transient volatile IpChange $ipChange;
        private File file;
        private UploadOptions options;
        private IHttpWantuTokenGetter httpWanTuTokenGetter;

        public ResumeUploadListener(File file, UploadOptions options, IHttpWantuTokenGetter httpWanTuTokenGetter) {
            this.file = file;
            this.options = options;
            this.httpWanTuTokenGetter = httpWanTuTokenGetter;
        }

        @Override
        public void onUploading(UploadTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onUploading.(Lcom/alibaba/sdk/android/media/upload/UploadTask;)V", new Object[]{this, task});
            } else {
                // Forwards the SDK's byte counts to updateProgress(), which converts them
                // according to progressType.
                updateProgress(task.getCurrent(), task.getTotal());
            }
        }

        @Override
        public void onUploadFailed(UploadTask task, FailReason failReason) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onUploadFailed.(Lcom/alibaba/sdk/android/media/upload/UploadTask;Lcom/alibaba/sdk/android/media/utils/FailReason;)V", new Object[]{this, task, failReason});
            } else {
                // A failure is retried only when it is a 400, its message contains InvalidToken or
                // BadRequest, and retryTime is under 3. For example, the fourth such failure falls
                // to the later branches and reaches onError.
                if ((failReason.getCode() == 400) && (failReason.getMessage() != null) && (failReason.getMessage().contains("InvalidToken") || failReason.getMessage().contains("BadRequest")) && retryTime < 3) {
                    //重试三次
                    retryTime++;
                    WxLog.d(TAG+"@pub", "onUploadFailed InvalidToken,retry " + retryTime);
                    // Refreshes the token with a null callback and then restarts through
                    // startUploadFile(). That call resumes the task if WantuManager still holds
                    // this path's id.
                    final BaseRunnable fileNetIOWanTuTokenRunnable = new BaseRunnable() {
                        public static transient volatile IpChange $ipChange;

                        public void execute() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                            } else {
                                httpWanTuTokenGetter.netIOGetWanTuToken(null);
                                startUploadFile(file, options, httpWanTuTokenGetter);
                            }
                        }
                    };
                    ThreadPoolManager.getInstance().doAsyncRun(fileNetIOWanTuTokenRunnable);
                } else if (failReason.getMessage() != null && failReason.getMessage().contains(" network is not connected")){
                    WxLog.d(TAG+"@pub", "onUploadFailed 网络不佳导致上传失败,请检查网络并重试!");
                    callback.onError(failReason.getCode(), failReason.getMessage());
                }else if (failReason.getCode() == 10110) {
                    WxLog.d(TAG+"@pub", "onUploadFailed 恢复上传失败，重新上传!");
                    WantuManager.getInstance().taskUploadingFinished(filePath);
                    startUploadFile(file, options, httpWanTuTokenGetter);
                } else {
                    if (callback != null) {
                        WxLog.d(TAG+"@pub", "onUploadFailed callback.onError(failReason.getCode(), failReason.getMessage());"+failReason.getCode()+failReason.getMessage());
                        callback.onError(failReason.getCode(), failReason.getMessage());
                    }
                }
            }
        }

        /**
         * Sends a final progress of 100 or of the total byte count, so the receiver ends at full
         * even if the last onUploading reported less, and then reports success.
         */
        @Override
        public void onUploadComplete(UploadTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onUploadComplete.(Lcom/alibaba/sdk/android/media/upload/UploadTask;)V", new Object[]{this, task});
                return;
            }
            WxLog.d(TAG+"@pub", "onUploadComplete");
            if (callback != null) {
                if (progressType != NUM_PROGRESS) {
                    if (callback != null) {
                        callback.onProgress(100);
                    }
                } else {
                    if (callback != null) {
                        callback.onProgress(task.getTotal());
                    }
                }
                // 设置 上传控制器task的状态
                WantuManager.getInstance().taskUploadingFinished(filePath);
                // Success is sent after the path's entry has been cleared, so a later upload of
                // the same file starts a fresh task.
                callback.onSuccess(task);
            }
        }

        @Override
        public void onUploadCancelled(UploadTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onUploadCancelled.(Lcom/alibaba/sdk/android/media/upload/UploadTask;)V", new Object[]{this, task});
                return;
            }
            // Clears the path's task id so no later pass resumes a cancelled task. The
            // isCancelled() call below is made for its side effect: when the controller's flag is
            // set, it sends CODE_USER_CANCELLED to the callback.
            WantuManager.getInstance().taskUploadingFinished(filePath);
            WxLog.d(TAG+"@pub", "任务被取消!");
            if (isCancelled())
                return;
        }
    }

    /**
     * Listener for a freshly started task. It shares retryTime with ResumeUploadListener, so the
     * three token retries are counted across both listeners.
     */
    public class NewTaskUploadListener implements UploadListener {
        public static transient volatile IpChange $ipChange;
        private File file;
        private UploadOptions options;
        private IHttpWantuTokenGetter httpWanTuTokenGetter;

        public NewTaskUploadListener(File file, UploadOptions options, IHttpWantuTokenGetter httpWanTuTokenGetter) {
            this.file = file;
            this.options = options;
            this.httpWanTuTokenGetter = httpWanTuTokenGetter;
        }

        @Override
        public void onUploading(UploadTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onUploading.(Lcom/alibaba/sdk/android/media/upload/UploadTask;)V", new Object[]{this, task});
                return;
            }
            updateProgress(task.getCurrent(), task.getTotal());
        }

        @Override
        public void onUploadFailed(UploadTask task, FailReason failReason) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onUploadFailed.(Lcom/alibaba/sdk/android/media/upload/UploadTask;Lcom/alibaba/sdk/android/media/utils/FailReason;)V", new Object[]{this, task, failReason});
                return;
            }
            // Same retry rule as the resume listener. With no 10110 branch here, every other
            // failure without the network message goes to onError when a callback is set.
            if ((failReason.getCode() == 400) && (failReason.getMessage() != null) && (failReason.getMessage().contains("InvalidToken") || failReason.getMessage().contains("BadRequest")) && retryTime < 3) {
                //重试三次
                retryTime++;
                WxLog.d(TAG+"@pub", "onUploadFailed InvalidToken,retry " + retryTime);
                final BaseRunnable fileNetIOWanTuTokenRunnable = new BaseRunnable() {
                    public static transient volatile IpChange $ipChange;

                    public void execute() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                        } else {
                            httpWanTuTokenGetter.netIOGetWanTuToken(null);
                            // Restarts through startUploadFile(). If WantuManager still holds this
                            // path's id, that pass resumes the task, so further events arrive at
                            // ResumeUploadListener.
                            startUploadFile(file, options, httpWanTuTokenGetter);
                        }
                    }
                };
                ThreadPoolManager.getInstance().doAsyncRun(fileNetIOWanTuTokenRunnable);
            } else if (failReason.getMessage() != null && failReason.getMessage().contains(" network is not connected")){
                WxLog.d(TAG+"@pub", "onUploadFailed 网络不佳导致上传失败,请检查网络并重试!");
                callback.onError(failReason.getCode(), failReason.getMessage());
            }else {
                if (callback != null) {
                    WxLog.d(TAG+"@pub", "onUploadFailed callback.onError(failReason.getCode(), failReason.getMessage());"+failReason.getCode()+failReason.getMessage());
                    callback.onError(failReason.getCode(), failReason.getMessage());
                }
            }
        }

        /**
         * Same completion steps as ResumeUploadListener: final progress, clearing the path's
         * entry, then onSuccess with the task.
         */
        @Override
        public void onUploadComplete(UploadTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onUploadComplete.(Lcom/alibaba/sdk/android/media/upload/UploadTask;)V", new Object[]{this, task});
                return;
            }
            WxLog.d(TAG+"@pub", "onUploadComplete");
            if (callback != null) {
                if (progressType != NUM_PROGRESS) {
                    if (callback != null) {
                        callback.onProgress(100);
                    }
                } else {
                    if (callback != null) {
                        callback.onProgress(task.getTotal());
                    }
                }
                // 设置 上传控制器task的状态
                WantuManager.getInstance().taskUploadingFinished(filePath);
                callback.onSuccess(task);
            }
        }

        @Override
        public void onUploadCancelled(UploadTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onUploadCancelled.(Lcom/alibaba/sdk/android/media/upload/UploadTask;)V", new Object[]{this, task});
                return;
            }
            // Clears the path's entry so the cancelled task is never resumed. isCancelled() sends
            // the user-cancel error if the controller requested the cancel.
            WantuManager.getInstance().taskUploadingFinished(filePath);
            WxLog.d(TAG+"@pub", "任务被取消!");
            if (isCancelled())
                return;
        }
    }

    /**
     * Not a plain query: when the controller is cancelled, it also clears the path's task in
     * WantuManager and sends CODE_USER_CANCELLED, so each call that returns true sends one
     * onError.
     */
    private boolean isCancelled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isCancelled.()Z", new Object[]{this})).booleanValue();
        } else if (controller.isCancelled()) {
            // 设置 上传控制器task的状态
            WantuManager.getInstance().taskUploadingFinished(filePath);
            callback.onError(CODE_USER_CANCELLED, "userCancelled");
            return true;
        }
        return false;
    }

    /**
     * A plain read of the controller's flag. Unlike isCancelled(), it sends no callback.
     */
    private boolean isPaused() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isPaused.()Z", new Object[]{this})).booleanValue();
        }
        return controller.isPaused();

    }

    // 更新上传百分比进度条
    private void updateProgress(long current, long total) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateProgress.(JJ)V", new Object[]{this, new Long(current), new Long(total)});
            return;
        }
        // Percent mode gives 100 when the two values are equal, and otherwise the truncated value
        // of current*100/total. For example, 3145728 of 4194304 bytes gives 75, and current 0 of
        // total 0 gives 100 through the equality check.
        if (progressType != NUM_PROGRESS) {
            int progress = (current == total) ? 100 : (int) ((current * 100.0) / total);

            if (callback != null) {
                WxLog.d(TAG+"@pub", "onUploading >> " + progress);
                callback.onProgress(progress);
            }
        } else {
            if (callback != null) {
                WxLog.d(TAG+"@pub", "onUploading >> " + current);
                // Byte mode passes current unchanged, so the onProgress(task.getTotal()) sent on
                // completion is the matching final value.
                callback.onProgress(current);
            }
        }

    }

    /**
     * A handle shared between the caller and one WantuFileChunkUpload. The upload writes its
     * latest task id, listeners, file, options and token getter here, and the caller sets the
     * pause and cancel flags, which the upload polls between steps.
     */
    public static class VideoUploadController {
        public static transient volatile IpChange $ipChange;
        /**
         * Set only through setWantuFileChunkUpload(). resume() needs it to restart from upload()
         * when no task id has been recorded.
         */
        public WantuFileChunkUpload currentWantuFileChunkUpload = null;
        /**
         * Null until startUploadFile() has a task. While it is null, pause() and cancel() only set
         * flags, and resume() restarts from upload().
         */
        public String currentTaskId = null;
        public UploadListener currentResumeUploadListener = null;
        public UploadListener currentNewTaskUploadListener = null;
        // 二次上传需要的参数
        public File currentFile = null;
        /**
         * Recorded by uploadFile() on every pass, together with currentFile and the token getter.
         */
        public UploadOptions currentUploadOptions = null;
        public IHttpWantuTokenGetter currentHttpWantuTokenGetter = null;

        /**
         * No method here resets the cancel flag, so once cancel() has run, every later
         * isCancelled() check on this controller returns true.
         */
        private boolean isCancelled = false;
        private boolean isPaused = false;

        public void setCurrentTaskId(String taskId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setCurrentTaskId.(Ljava/lang/String;)V", new Object[]{this, taskId});
            } else {
                currentTaskId = taskId;
            }
        }

        public void setCurrentNewTaskUploadListener(UploadListener currentNewTaskUploadListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setCurrentNewTaskUploadListener.(Lcom/alibaba/sdk/android/media/upload/UploadListener;)V", new Object[]{this, currentNewTaskUploadListener});
            } else {
                this.currentNewTaskUploadListener = currentNewTaskUploadListener;
            }
        }

        public void setCurrentResumeUploadListener(UploadListener currentResumeUploadListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setCurrentResumeUploadListener.(Lcom/alibaba/sdk/android/media/upload/UploadListener;)V", new Object[]{this, currentResumeUploadListener});
            } else {
                this.currentResumeUploadListener = currentResumeUploadListener;
            }
        }

        public boolean isCancelled() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("isCancelled.()Z", new Object[]{this})).booleanValue();
            }
            return isCancelled;

        }

        public boolean isPaused() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("isPaused.()Z", new Object[]{this})).booleanValue();
            }
            return isPaused;
        }

        public String getCurrentTaskId() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getCurrentTaskId.()Ljava/lang/String;", new Object[]{this});
            }
            return currentTaskId;
        }

        /**
         * Sets the flag before asking the SDK to cancel, so any later check stops. With no task id
         * yet, the flag alone stops the flow at the next check in uploadFile().
         */
        public void cancel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
                return;
            }
            isCancelled = true;
            if (currentTaskId != null)
                WantuService.getInstance().cancelUpload(currentTaskId);
        }

        /**
         * Sets the flag and pauses the SDK task if one exists. With no id, upload(), uploadFile()
         * and startUploadFile() stop at their next isPaused() check and wait for resume().
         */
        public void pause() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("pause.()V", new Object[]{this});
                return;
            }
            isPaused = true;
            if (currentTaskId != null)
                WantuService.getInstance().pauseUpload(currentTaskId);
        }

        /**
         * Acts only after pause(). A recorded task id is resumed with the latest resume listener.
         * Otherwise the whole flow restarts through upload() with the stored situation type, which
         * reads the token again. With neither an id nor an upload instance, only the flag is
         * cleared.
         */
        public void resume() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("resume.()V", new Object[]{this});
                return;
            }
            if (isPaused) {
                isPaused = false;
                // 需要设置 -- 暂停造成的taskId 丢失的情况--token过期、出错 --> 重新上传
                if (currentTaskId != null) {
                    if (currentResumeUploadListener != null) {
                        WantuService.getInstance().resumeUpload(currentTaskId, currentResumeUploadListener);
                    }
                } else if (currentWantuFileChunkUpload != null) {
                    currentWantuFileChunkUpload.upload(currentWantuFileChunkUpload.situationType);
                }
            }
        }

        public void setCurrentFile(File file) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setCurrentFile.(Ljava/io/File;)V", new Object[]{this, file});
            } else {
                this.currentFile = file;
            }
        }

        public void setCurrentUploadOptions(UploadOptions options) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setCurrentUploadOptions.(Lcom/alibaba/sdk/android/media/upload/UploadOptions;)V", new Object[]{this, options});
            } else {
                this.currentUploadOptions = options;
            }
        }

        public void setCurrentHttpWantuTokenGetter(IHttpWantuTokenGetter httpWantuTokenGetter) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setCurrentHttpWantuTokenGetter.(Lcom/alibaba/mobileim/upload/IHttpWantuTokenGetter;)V", new Object[]{this, httpWantuTokenGetter});
            } else {
                this.currentHttpWantuTokenGetter = httpWantuTokenGetter;
            }
        }

        /**
         * The owner must call this for resume() to restart an upload that was paused before it got
         * a task id.
         */
        public void setWantuFileChunkUpload(WantuFileChunkUpload wantuFileChunkUpload) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setWantuFileChunkUpload.(Lcom/alibaba/mobileim/upload/WantuFileChunkUpload;)V", new Object[]{this, wantuFileChunkUpload});
            } else {
                this.currentWantuFileChunkUpload = wantuFileChunkUpload;
            }
        }
    }
}
