package com.taobao.taobao.message.monitor.upload

import app.media.LogEntry

/**
 * Uploads entries of one type; the callback gets a result code and the entries.
 */
interface LogUploader<T : LogEntry> {
    /**
     * 上传日志
     * @param logs 日志
     */
    fun upload(
        logs: List<T>,
        callback: ((Int, List<T>) -> Unit)?
    )
}
