/*
 * Wraps a DataCallback so that onData, onComplete and onError run through
 * MessageWrapperCallbackThreadPoolManager instead of on the calling thread. Every task is
 * submitted with this wrapper's hashCode as its key, so all events from one wrapper share the same
 * key. In debug builds each task logs the thread it runs on.
 */
package com.taobao.message.datasdk.facade.dataCompose.callbackhandle

import com.taobao.message.datasdk.facade.dataCompose.callbackhandle.threadpool.MessageWrapperCallbackThreadPoolManager
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback

class MessageWrapperThreadPoolCallback<T> : DataCallback<T> {

    companion object {
        const val TAG = "MessageWrapperThreadPoolCallback"
    }

    /**
     * The caller's callback; it receives each event from inside the task given to the manager.
     */
    private val callback: DataCallback<T>

    constructor(callback: DataCallback<T>) {
        this.callback = callback
    }

    override fun onData(data: T) {
        // hashCode() inside the lambda still refers to the wrapper, so the logged value matches
        // the key used here.
        MessageWrapperCallbackThreadPoolManager.execute(hashCode()) {
            if (Env.isDebug()) {
                MessageLog.i(TAG, "hashCode = " + hashCode() + ", thread = " + Thread.currentThread().name + ", onData")
            }
            callback.onData(data)
        }
    }

    override fun onComplete() {
        MessageWrapperCallbackThreadPoolManager.execute(hashCode()) {
            if (Env.isDebug()) {
                MessageLog.i(TAG, "hashCode = " + hashCode() + ", thread = " + Thread.currentThread().name + ", onComplete")
            }
            callback.onComplete()
        }
    }

    /**
     * Errors are submitted with the same key as data and completion events.
     */
    override fun onError(errorCode: String?, errorMsg: String?, errorObj: Any?) {
        MessageWrapperCallbackThreadPoolManager.execute(hashCode()) {
            if (Env.isDebug()) {
                MessageLog.i(TAG, "hashCode = " + hashCode() + ", thread = " + Thread.currentThread().name + ", onError")
            }
            callback.onError(errorCode, errorMsg, errorObj)
        }
    }
}
