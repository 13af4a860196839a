/*
 * Turns monitor error events into one log group, one item per event carrying that event's content,
 * and hands it to SlsUploader with the amp project and the DAI monitor logstore, passing the
 * caller's callback through unchanged.
 */
package com.taobao.taobao.message.monitor.upload

import com.taobao.message.kit.util.Env
import com.taobao.taobao.message.monitor.upload.sls.ClientConfiguration
import com.taobao.taobao.message.monitor.upload.sls.LOGClient
import app.media.AccessKeyPair
import app.media.LogGroup
import app.media.LogItem
import app.media.MonitorErrorEvent

/**
 * 日志上传，上传实现类
 *
 */
class DaiMoniterLogUpload : LogUploader<MonitorErrorEvent> {
    /**
     * Built on the first upload rather than at construction, from the application context, the
     * shared endpoint and the amp key pair; every later upload reuses this same client.
     */
    private val logClient: LOGClient by lazy {
        LOGClient(
            Env.getApplication().applicationContext,
            LogUploadConfigConstant.endpoint,
            AccessKeyPair(
                LogUploadConfigConstant.ampAccessId,
                LogUploadConfigConstant.ampAccessSecret
            ),
            ClientConfiguration.a()
        )
    }

    override fun upload(logs: List<MonitorErrorEvent>, callback: ((Int, List<MonitorErrorEvent>?) -> Unit)?) {
        val logGroup = LogGroup()
        for (monitorErrorEvent in logs) {
            val logItem = LogItem()
            logItem.addContent(monitorErrorEvent.content)
            logGroup.addLogItem(logItem)
        }
        val logClient = this.logClient
        val slsProject = LogUploadConfigConstant.ampProjectName
        val logstore = LogUploadConfigConstant.ampDaiMonitorLogstore
        SlsUploader.upload(logClient, slsProject, logstore, logGroup, logs, callback)
    }
}
