/*
 * Logs and reports callback responses that look too large, comparing the response's item count
 * with the size that was requested. check reads a size from the response (a List, or a
 * MessageResult's message list, otherwise 0) and from the request parameter (a List's size or an
 * Int, otherwise -1 for unknown). Any response of 100 items or more is logged. When the response
 * exceeds a known request size, that is logged too and the excess goes to checkSizeSlsReport,
 * which sorts it into a bucket and hands it to MessageSlSReportHelper.
 */
package com.taobao.message.datasdk.facade.dataCompose.callbackhandle

import com.taobao.message.datasdk.facade.dataCompose.SlSReportConstant
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.TextUtils
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult

class CallbackSizeCheckStrategy<T> {

    companion object {
        const val CHECK_SIZE = 100
    }

    fun check(reqParam: Any?, data: T?, monitorAPI: String, monitorPoint: String) {
        val respSize = getRespSize(data)
        if (respSize >= CHECK_SIZE) {
            MessageLog.e(MonitorCallback.TAG, "$monitorAPI:$monitorPoint:responseSize=$respSize, more than $CHECK_SIZE")
        }
        val reqSize = getReqSize(reqParam)
        // -1 means the request size is unknown, so no comparison is made.
        if (reqSize != -1 && respSize > reqSize) {
            MessageLog.e(MonitorCallback.TAG, "$monitorAPI:$monitorPoint:respSize>reqSize:$respSize>$reqSize")
            checkSizeSlsReport(respSize, reqSize, monitorAPI)
        }
    }

    private fun checkSizeSlsReport(respSize: Int, reqSize: Int, monitorAPI: String) {
        val diff = respSize - reqSize
        var errorCode: String
        // Example: request 20, response 45 gives a diff of 25, which maps to
        // DATA_RESP_SIZE_OVER_50; a diff of exactly 100 falls through to DATA_RESP_SIZE_OVER_101.
        if(diff <=10){
            errorCode = SlSReportConstant.APIErrorCode.DATA_RESP_SIZE_OVER_10
        } else if(diff <=50){
            errorCode = SlSReportConstant.APIErrorCode.DATA_RESP_SIZE_OVER_50
        } else if(diff <100){
            errorCode = SlSReportConstant.APIErrorCode.DATA_RESP_SIZE_OVER_100
        } else{
            errorCode = SlSReportConstant.APIErrorCode.DATA_RESP_SIZE_OVER_101
        }

        // An excess of up to 10 is logged by check but not reported.
        if(TextUtils.equals(errorCode,SlSReportConstant.APIErrorCode.DATA_RESP_SIZE_OVER_10)){
            return
        }
        MessageSlSReportHelper.checkSizeSlsReport(errorCode, "respSize>reqSize:$respSize>$reqSize", monitorAPI)
    }

    /**
     * A null parameter or any type other than List or Int yields -1.
     */
    private fun getReqSize(reqParam: Any?):Int {
        var size = -1
        reqParam?.run {
            if (this is List<*>) {
                size = this.size
            } else size = if (this is Int) {
                this
            } else -1
        }
        return size
    }

    /**
     * Response types other than List and MessageResult count as 0, so they can never exceed the
     * request size.
     */
    private fun getRespSize(data: T?): Int {
        var size = 0
        if (data != null) {
            if (data is List<*>) {
                size = (data as List<*>).size
            } else if (data is MessageResult<*>) {
                // Unchecked cast of the result's data to a message list.
                val messageList = (data as MessageResult<*>).data as List<Message>?
                if (messageList != null) {
                    size = messageList.size
                }
            }
        }
        return size
    }
}
