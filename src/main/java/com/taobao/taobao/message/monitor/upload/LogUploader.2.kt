package com.taobao.taobao.message.monitor.upload

import app.media.MonitorErrorEvent

interface  LogUploader{
    fun upload(logs : List<MonitorErrorEvent>, callback : ((errorCode : Int, failedLogs : List<MonitorErrorEvent>?) -> Unit)? = null)

}
