/*
 * Turns a batch of MonitorErrorEvent into a LogGroup and passes it to SlsUploader for the amp
 * project's monitor-error logstore. The client is created on first upload and reused afterwards.
 */
package com.taobao.taobao.message.monitor.upload

import com.taobao.message.kit.util.Env
import com.taobao.taobao.message.monitor.upload.sls.ClientConfiguration
import com.taobao.taobao.message.monitor.upload.sls.LOGClient
import app.media.AccessKeyPair
import app.media.LogGroup
import app.media.LogItem
import app.media.MonitorErrorEvent

class MonitorLogUpload :LogUploader<MonitorErrorEvent> {
    /**
     * Built by the first upload call, not at construction, with the amp endpoint and key pair from
     * LogUploadConfigConstant; later calls reuse the same client.
     */
    private val logClient: LOGClient by lazy {
        val appContext = Env.getApplication().applicationContext
        val endpoint = LogUploadConfigConstant.endpoint
        val accessKeyId = LogUploadConfigConstant.ampAccessId
        val accessKeySecret = LogUploadConfigConstant.ampAccessSecret
        val credentialProvider = AccessKeyPair(accessKeyId, accessKeySecret)

        val conf = ClientConfiguration.a()

        LOGClient(appContext, endpoint, credentialProvider, conf)
    }


    /**
     * Each event becomes one LogItem holding its toMap() fields, added in list order; an empty
     * list still produces an empty group that is sent.
     */
    override fun upload(logs: List<MonitorErrorEvent>, callback: ((errorCode : Int, failedLogs : List<MonitorErrorEvent>?) -> Unit)?) {
        var logGroup = LogGroup();
        for (log in logs) {
            var logItem =  LogItem()
            //设置日志内容
            var contents = log.toMap()
            logItem.addContent(contents)
            logGroup.addLogItem(logItem)
        }
        // The original events are passed along so that SlsUploader can return them to the
        // callback.
        SlsUploader.upload(logClient, LogUploadConfigConstant.ampProjectName, LogUploadConfigConstant.ampMonitorErrorLogStore, logGroup, logs, callback)
    }
}
