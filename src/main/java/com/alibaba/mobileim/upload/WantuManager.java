/*
 * Wraps the WantuService media SDK and tracks uploads in memory. isWantuEnabled checks once, by
 * reflection, whether the SDK class is present. initService then configures the SDK for the
 * current environment and posts its asynchronous init to the UI handler, and getWantuService runs
 * that setup lazily on first use. A singleton instance holds two registries of in-flight upload
 * task ids, one plain and one mapping task id to object id. handleUploadErrorCode turns an upload
 * error code plus a keyword in the message into an explanatory error log.
 */
package com.alibaba.mobileim.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.message.utils.ShortVideoProtocalProcesser;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.sdk.android.media.Config;
import com.alibaba.sdk.android.media.WantuService;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.UIHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WantuManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile WantuManager mInstance = null;
    /**
     * Set by the reflection check and cleared again if initService throws, so later isWantuEnabled
     * calls then report disabled.
     */
    public static boolean sWantuEnable = false;

    private static String TAG = WantuManager.class.getSimpleName();

    public final static int WANTU_HAVENT_BIND_NAMESPACE_ERRCODE = -10;
    /**
     * Sets up the service only while the static field is null, then pauses 100 ms before
     * returning. The result is still null when the SDK class is absent or setup failed before the
     * instance was fetched, so callers must handle null.
     */
    public static WantuService getWantuService(Context ctx){
        if(wantuService == null){
            initService(ctx);
            // The pause is not tied to asyncInit finishing, because that runs later on the UI
            // handler.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (SysUtil.isDebug()) {
                WxLog.d(TAG+"@sv@pub", "wantuService null while getWantuService");
            }
        }
        return wantuService;
    }

    private WantuManager(){
    }

    /**
     * Neither registry has any locking of its own.
     */
    private Set<String> mUploadingSet = new HashSet<>();
    /**
     * With a null object id, isTaskUploading returns true but getTaskUploading returns null, and
     * taskUploadingFinished removes the entry yet returns false.
     */
    private Map<String, String> mUploadingTasks = new HashMap<>();
    public boolean isUploading(String taskId){
        return mUploadingSet.contains(taskId);
    }

    public boolean uploadingFinished(String taskId){
        // Returns true only if the id was present, so a second call for the same id returns false.
        return mUploadingSet.remove(taskId);
    }

    public void uploadingStart(String taskId){
        mUploadingSet.add(taskId);
    }

    public boolean isTaskUploading(String taskId){
        return mUploadingTasks.containsKey(taskId);
    }

    public boolean taskUploadingFinished(String taskId){
        return mUploadingTasks.remove(taskId) != null;
    }

    public String getTaskUploading(String taskId){
        return mUploadingTasks.get(taskId);
    }

    public void taskUploadingStart(String taskId, String objectId){
        // Starting the same task id again replaces its earlier object id.
        mUploadingTasks.put(taskId, objectId);
    }

    public static WantuManager getInstance(){
        if(mInstance == null) {
            synchronized (WantuManager.class) {
                if(mInstance == null){
                    mInstance = new WantuManager();
                }
            }
        }

        return mInstance;
    }

    public static WantuService wantuService;
    /**
     * Marks that the SDK presence check has run, not that the service finished initializing.
     */
    public static boolean isInited = false;

    /**
     * Does nothing when the SDK is absent. Each call fetches the instance again and posts another
     * asyncInit, with no guard against repeats.
     */
    public static void initService(final Context ctx) {
        if (isWantuEnabled()) {
            WxConstant.WXEnvType tbInstanceType = WxConstant.WXEnvType.valueOfTaobaoEnv(Env.getType());

            try {
                // These SDK switches are applied before getInstance.
                WantuService.enableHttpDNS();
                WantuService.turnOffMediaUTInitial();
                WxLog.d(TAG + "@offCheck", " WantuService MediaUTInitial off !");
                if (SysUtil.isDebug()) {
                    WantuService.enableLog();
                    WxLog.d(TAG + "@offCheck", " WantuService Debug on !");
                }

                // Only the pre environment overrides Config.UPLOAD_HOST; online and any other
                // environment keep whatever value is already there and only log it.
                if (tbInstanceType.getValue() == WxConstant.WXEnvType.pre.getValue()) {
                    Config.UPLOAD_HOST = "http://203.0.113.10";
                    WxLog.d(TAG + "@pub", " EnvType.PRE, Config.UPLOAD_HOST " + Config.UPLOAD_HOST);
                } else if (tbInstanceType.getValue() == WxConstant.WXEnvType.online.getValue()) {
                    WxLog.d(TAG + "@pub", "set EnvType.ONLINE, Config.UPLOAD_HOST " + Config.UPLOAD_HOST);
                } else {
                    WxLog.d(TAG + "@pub", ", EnvType.TEST , Config.UPLOAD_HOST " + Config.UPLOAD_HOST);
                }

                // Assigned synchronously, so getWantuService sees a non-null service at once,
                // while asyncInit runs later on the UI handler with the captured context.
                wantuService = WantuService.getInstance();
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        wantuService.asyncInit(ctx);
                    }
                });
            } catch (Throwable e) {
                // Any failure, including linkage errors from the SDK, disables the feature for
                // later checks.
                sWantuEnable = false;
                WxLog.e(TAG, e.getMessage(), e);
            }
        }
    }


    /**
     * The check runs once. Catching Throwable covers both a missing class and linkage errors;
     * after that the cached flag is returned, and initService may have cleared it.
     */
    public static boolean isWantuEnabled() {
        if (!isInited) {
            try {
                Class.forName("com.alibaba.sdk.android.media.WantuService");
                sWantuEnable = true;
            } catch (Throwable e) {
                WxLog.i(TAG, "WantuService not found e=" + e.getMessage());
                sWantuEnable = false;
            }
            isInited = true;
        }
        return sWantuEnable;
    }


    public void preGetWantuUploadToken(String mEgoAccount) {
        // When the SDK is absent nothing happens, and an empty or null account is only logged in
        // debug builds.
        if (WantuManager.isWantuEnabled()) {

            if(!TextUtils.isEmpty(mEgoAccount)){
                ShortVideoProtocalProcesser.preGetWantuToken(mEgoAccount);
            }else {
                if(SysUtil.isDebug()){
                    WxLog.d(TAG +"@sv@pub"," mEgoAccount is null when preGetWantuUploadToken");
                }

            }


        }
    }


    public static void handleGetTokenErrorCode(int errorCode) {

    }

    /**
     * Picks a branch by code, then needs a keyword in errorMsg. Codes that are not listed, a null
     * message, or a message without a listed keyword log nothing.
     */
    public static void handleUploadErrorCode(int errorCode, String errorMsg) {

        switch (errorCode) {
            case 200:
                // For 200 the upload itself succeeded, and only a failed callback is reported.
                if(errorMsg !=null && errorMsg.contains("CallbackError")){
                    WxLog.e(TAG,"上传成功，\t200\t但回调失败（包括业务服务器异常、tae服务器异常以及tae服务器间的网络异常），重试或加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                }
                break ;
            case 400:
                // The checks run in order and the first keyword found wins, so a message
                // containing both ServiceStop and LimitExceeded logs only the service-stopped
                // text.
                if(errorMsg !=null && errorMsg.contains("ServiceStop")){
                    WxLog.e(TAG,"服务被暂停\t400\t看是否有欠费，若无欠费记录，加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                    break ;
                }
                if(errorMsg !=null && errorMsg.contains("LimitExceeded")){
                    WxLog.e(TAG,"文件大小超过限制\t400\t单次上传文件大小不能超过10M 也不能超过上传策略中大小限制，加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                    break ;
                }
                if(errorMsg !=null && errorMsg.contains("NonEmpty")){
                    WxLog.e(TAG,"非空目录不能删除\t400\t先删除子目录或文件，加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                    break ;
                }
                if(errorMsg !=null && errorMsg.contains("InvalidNamespace")){
                    WxLog.e(TAG,"Namespace非法\t400\t检查namespace是否正确，是否是控制台里的namespace，加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                    break ;
                }
                break ;
            case 401:
                if(errorMsg !=null && errorMsg.contains("Unauthorized")){
                    WxLog.e(TAG,"授权失败\t401\t检查key和secret是否正确，加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                }
                break ;
            case 403:
                // This must stay before the broader NotAllowed check, which would also match
                // "NotAllowedFileType". Its break makes such a message log only the file-type
                // text.
                if(errorMsg !=null && errorMsg.contains("NotAllowedFileType")){
                    WxLog.e(TAG,"\t403\t不允许的文件类型，一般是因为用户被限制，加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                    break ;
                }
                if(errorMsg !=null && errorMsg.contains("NotAllowed")){
                    WxLog.e(TAG,"\t403\t不允许的调用，有可能因为用户非白名单，加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                }
                break ;
            case 404:
                if(errorMsg !=null && errorMsg.contains("ResourceNotFound")){
                    WxLog.e(TAG,"文件或目录不存在\t404\t控制台检查文件或目录是否存在，加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                }
                break ;
            case 429:
                if(errorMsg !=null && errorMsg.contains("RequestThrottled")){
                    WxLog.e(TAG,"服务被限流\t429\t降低访问频率，重试或加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                }
                break ;
            case 500:
                if(errorMsg !=null && errorMsg.contains("InternalError")){
                    WxLog.e(TAG,"\t500\t服务端内部错误，加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                }
                break ;
            case 504:
                if(errorMsg !=null && errorMsg.contains("Timeout")){
                    WxLog.e(TAG,"请求超时，\t504\t服务端超时，重试或加入1327158539旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
                }
                break ;
        }
    }
}
