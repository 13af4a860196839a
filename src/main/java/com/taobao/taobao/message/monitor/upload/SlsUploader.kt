/*
 * Sends a prepared LogGroup to a project and logstore and reports the outcome through an optional
 * callback. A switch, read once, can turn sending off. On success, failure or a disabled switch,
 * the callback receives the full input list along with the code.
 */
package com.taobao.taobao.message.monitor.upload

import android.util.Log
import com.taobao.message.kit.ConfigManager
import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.upload.sls.LOGClient
import com.taobao.taobao.message.monitor.upload.sls.LogException
import app.media.LogEntry
import app.media.LogGroup
import app.media.PostLogRequest
import app.media.PostLogResponse
import app.media.UploadCallback

object SlsUploader {
    /**
     * Read once, when SlsUploader is first used, and true when the config does not set it.
     */
    private val uploadEnabled = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "monitor_sls_upload_enable", true)

    // callback codes: 1000 when the upload succeeded or is switched off, 2000 on failure
    fun<T : LogEntry> upload(
        logClient : LOGClient,
        projectName : String,
        logStore : String,
        logGroup : LogGroup,
        logs : List<T>,
        callback : ((errorCode : Int, failedLogs : List<T>?) -> Unit)?) {
        MessageLog.e("MonitorManager", "slsUpload($projectName, $logStore, $logGroup)")
        // When the switch is off, nothing is sent, but callers still get code 1000 and the full
        // list.
        if (!uploadEnabled) {
            callback?.invoke(1000, logs)
            return
        }

        //请求发送日志，返回结果就是是否成功和失败
        var  request = PostLogRequest(
            projectName
            , logStore
            , logGroup
        )
        //异步调用
        try {
            // The result arrives later in one of the two handlers below; an exception thrown while
            // starting the call is caught below and reported as 2000.
            logClient.a(
                request,
                object : UploadCallback<PostLogRequest, PostLogResponse> {
                    override fun onResult(request: PostLogRequest?, result: PostLogResponse?) {
                        // The whole list is passed on success too, so callers must look at the
                        // code, not at whether the list is null.
                        callback?.invoke(1000, logs)
                    }

                    override fun onError(request: PostLogRequest?, exception: LogException?) {
                        // Logging is wrapped separately so that a failure while formatting the
                        // exception still lets the callback receive 2000.
                        try {
                            MessageLog.e("MonitorManager", "exception = $exception")
                        }catch (e : Exception) {
                            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
                        }
                        callback?.invoke(2000, logs)
                    }
                })
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
            callback?.invoke(2000, logs)
        }
    }
}
