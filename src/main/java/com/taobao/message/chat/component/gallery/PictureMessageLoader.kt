/*
 * Loads a page of messages for a conversation from the message SDK's data service. load requests
 * types 102, 504 and 105 from the cursor, sorts the batch by descending sort time, keeps types 102
 * and 105, and passes the list to the caller's callback. Errors and completion are forwarded
 * unchanged.
 */
package com.taobao.message.chat.component.gallery

import com.taobao.message.kit.util.CollectionUtil
import com.taobao.message.launcher.api.MsgSdkAPI
import com.taobao.message.service.inter.tool.callback.DataCallback
import com.taobao.messagesdkwrapper.messagesdk.model.Result
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageFilter
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult

import java.util.Collections

class PictureMessageLoader(private val mIdentifier: String, private val mSourceType: String?, private val mCcode: String?) : PictureLoadInterface{

    override fun load(cursor: Message?, limit: Int, callback: DataCallback<Result<List<Message>>>) {
        var dataService = MsgSdkAPI.getInstance().getDataService(mIdentifier, mSourceType)
        // When either service is missing, load returns without invoking the callback, so the
        // caller gets no data and no completion.
        if (dataService != null && dataService.messageService != null) {
            val filter = MessageFilter()
            filter.addMsgType(102)
            filter.addMsgType(504)
            filter.addMsgType(105)
            var fetchCount = limit
            // With a cursor one more message than the limit is requested, so a limit of 20 fetches
            // 21; without a cursor exactly 20 are fetched.
            if (cursor != null) {
                fetchCount++
            }
            dataService.getMessageService().listMessageByFilter(mCcode, filter, cursor, fetchCount, FetchType.FetchTypeNew, null, object : com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback<MessageResult?>  {
                override fun onData(messageResult: MessageResult?) {
                    // A null result or an empty list gives the caller an empty list, not an error.
                    if (messageResult == null || CollectionUtil.isEmpty(messageResult.data)) {
                        if (callback != null) {
                            callback.onData(Result.obtain(ArrayList()))
                        }
                    } else {
                        if (callback != null) {
                            // Sorts the SDK's list in place before filtering, so the filtered list
                            // keeps the descending order.
                            Collections.sort(messageResult.data, SortTimeDescComparator)
                            callback.onData(Result.obtain(filterTextMessages(messageResult.data)))
                        }
                    }
                }

                override fun onError(errorCode: String, errorMsg: String, errorObj: Any) {
                    callback?.onError(errorCode,errorMsg,errorObj)
                }

                override fun onComplete() {
                    callback?.onComplete()
                }
            })
        }
    }

    /**
     * 只保留类型为 102 和 105 的消息
     */
    private fun filterTextMessages(messages: List<Message>): List<Message> {
        val filter = ArrayList<Message>()
        for (message in messages) {
            // Type 504 messages are fetched but dropped here, so a page can hold fewer messages
            // than requested.
            if (message.getMsgType() == 102
                || message.getMsgType() == 105
            ) {
                filter.add(message)
            } else {
                continue
            }
        }
        return filter
    }
}
