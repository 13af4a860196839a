/*
 * Abstract base that stores an Android Context, set fluently through setContext; getContext throws
 * if called before setContext, because the field is lateinit.
 */
package com.taobao.message.message_open_api_adapter.weexbase

import android.content.Context

abstract class WXModuleMsg {

    private lateinit var mContext: Context

    fun getContext(): Context {
        return mContext
    }

    /**
     * Returns this so the setter can be chained onto construction.
     */
    fun setContext(ctx: Context): WXModuleMsg {
        mContext = ctx
        return this
    }

    fun fireGlobalEventCallback(eventName: String, params: Map<String, Any>) {
        // Intentionally empty.
    }
}
