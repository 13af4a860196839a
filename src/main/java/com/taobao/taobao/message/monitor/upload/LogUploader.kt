package com.taobao.taobao.message.monitor.upload

import app.media.LogEntry

/**
 * Uploads entries of one type (the monitor's error events, the full-link entries); the callback,
 * none by default, gets a result code and the entries that were sent.
 */
interface LogUploader<T : LogEntry> {
    /**
     * 上传日志
     * @param logs 日志
     */
    fun upload(
        logs: List<T>,
        callback: ((errorCode: Int, failedLogs: List<T>?) -> Unit)? = null
    )
}
