/*
 * Sorts full-link entries into three destinations by type and value, packs each destination's
 * entries into its own log group, and starts one SlsUploader upload per non-empty group. The two
 * ding destinations share one lazily built client and project but use different logstores; all
 * other entries go through the amp client. A shared counter merges the per-group callbacks into
 * one call of the caller's callback once every started upload has answered.
 */
package com.taobao.taobao.message.monitor.upload

import android.text.TextUtils
import com.taobao.message.kit.util.Env
import com.taobao.taobao.message.monitor.upload.sls.ClientConfiguration
import com.taobao.taobao.message.monitor.upload.sls.LOGClient
import app.media.AccessKeyPair
import app.media.FilterParam
import app.media.LogGroup
import app.media.LogItem

class FullLinkLogUpload : LogUploader<FilterParam> {
    companion object {
        const val DING_MAP_LOG_TYPE = 1

        const val DING_LOG_TYPE = 2

        const val AMP_LOG_TYPE = 3
    }

    /**
     * Created on first use; both the ding map and the ding logstore upload through this one
     * client.
     */
    private val dingLogClient: LOGClient by lazy {
        LOGClient(
            Env.getApplication().applicationContext,
            LogUploadConfigConstant.endpoint,
            AccessKeyPair(
                LogUploadConfigConstant.dingAccessId,
                LogUploadConfigConstant.dingAccessSecret
            ),
            ClientConfiguration.a()
        )
    }

    private val ampLogClient: LOGClient by lazy {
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

    override fun upload(logs: List<FilterParam>, callback: ((Int, List<FilterParam>?) -> Unit)?) {
        // Each list keeps the entries whose items went into the matching group, so a group and its
        // list hold the same entries in the same order.
        val dingMapLogList = ArrayList<FilterParam>()
        val dingMapLogGroup = LogGroup()
        val dingLogList = ArrayList<FilterParam>()
        val dingLogGroup = LogGroup()
        val ampLogList = ArrayList<FilterParam>()
        val ampLogGroup = LogGroup()
        logs.forEach {
            val logItem = LogItem()
            logItem.addContent(it.content)
            val type = getLogType(it)
            if (type == DING_MAP_LOG_TYPE) {
                dingMapLogGroup.addLogItem(logItem)
                dingMapLogList.add(it)
            } else if (type == DING_LOG_TYPE) {
                dingLogGroup.addLogItem(logItem)
                dingLogList.add(it)
            } else if (type == AMP_LOG_TYPE) {
                ampLogGroup.addLogItem(logItem)
                ampLogList.add(it)
            }
        }

        // Number of uploads about to start, one per non-empty list; the merged callback waits for
        // this many answers. With an empty input it stays 0, no upload starts and the caller's
        // callback is never invoked.
        var waitCount = 0
        if (!dingMapLogList.isEmpty()) {
            ++waitCount
        }
        if (!dingLogList.isEmpty()) {
            ++waitCount
        }
        if (!ampLogList.isEmpty()) {
            ++waitCount
        }
        var zipSuccess = true
        var zipCallbackCount = 0
        // Any answer with code 2000 marks the whole batch failed. For example, with three groups
        // where the second answers 2000, the third answer reaches the count of 3 and the caller
        // gets 2000 with all input entries, not just that group's.
        val zipCallback = { code: Int, _: List<FilterParam>? ->
            if (code == 2000) {
                zipSuccess = false
            }
            ++zipCallbackCount
            if (zipCallbackCount >= waitCount) {
                callback?.invoke(if (zipSuccess) 1000 else 2000, logs)
            }
        }
        if (!dingMapLogList.isEmpty()) {
            val logClient = dingLogClient
            val slsProject = LogUploadConfigConstant.dingProjectName
            val logstore = LogUploadConfigConstant.dingMapLogstore
            SlsUploader.upload(
                logClient,
                slsProject,
                logstore,
                dingMapLogGroup,
                dingMapLogList,
                zipCallback
            )
        }
        if (!dingLogList.isEmpty()) {
            val logClient = dingLogClient
            val slsProject = LogUploadConfigConstant.dingProjectName
            val logstore = LogUploadConfigConstant.dingLogstore
            SlsUploader.upload(logClient, slsProject, logstore, dingLogGroup, dingLogList, zipCallback)
        }
        if (!ampLogList.isEmpty()) {
            val logClient = ampLogClient
            val slsProject = LogUploadConfigConstant.ampProjectName
            val logstore = LogUploadConfigConstant.ampFullLinkLogstore
            SlsUploader.upload(logClient, slsProject, logstore, ampLogGroup, ampLogList, zipCallback)
        }
    }

    /**
     * 根据日志的类型和取值，决定上传到哪个 logstore
     */
    private fun getLogType(log: FilterParam): Int {
        // Type 5 with value "-2" goes to the ding map logstore, other type 5 entries go to the
        // ding logstore, and every other type goes to the amp full-link logstore.
        if (log.type == 5 && TextUtils.equals(log.value, "-2")) {
            return DING_MAP_LOG_TYPE
        }
        if (log.type == 5) {
            return DING_LOG_TYPE
        }

        return AMP_LOG_TYPE
    }
}
