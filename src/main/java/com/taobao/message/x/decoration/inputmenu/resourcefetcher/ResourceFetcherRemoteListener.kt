/*
 * Receives the MTOP callbacks for one resource request and reduces every outcome to a single
 * invocation of the callback. A successful response has its data JSON parsed and converted; a null
 * response, a null value, a parse or conversion exception, and system or business errors all
 * produce null, which ResourceFetcher treats as a failure.
 */
package com.taobao.message.x.decoration.inputmenu.resourcefetcher

import android.util.Log
import com.alibaba.fastjson.JSON
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.mtop.MtopAlibabaChattingPlatformDynamicResourceResponseData
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

class ResourceFetcherRemoteListener(private val callback : (data : ResourceFetcherDataWithCache?) -> Unit) : IRemoteBaseListener {

    override fun onSuccess(i: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, o: Any?) {
        if(null == mtopResponse){
            callback.invoke(null)
            return
        }
        // The data object is re-serialised to a string so that fastjson can bind it to the typed
        // response class.
        val jsonStr = mtopResponse.dataJsonObject.toString()
        try {
            val resRaw = JSON.parseObject(jsonStr, MtopAlibabaChattingPlatformDynamicResourceResponseData::class.java)
            // A response without a value gives null instead of an empty result.
            val res = resRaw.value?.run {
                ResourceFetcherConvert().convertResourceFetcherDataWithCache(this)
            }
            callback.invoke(res)
        }catch (e : Exception){
            MessageLog.e(ResourceFetcher.TAG, Log.getStackTraceString(e))
            callback.invoke(null)
        }

    }

    override fun onSystemError(p0: Int, p1: MtopResponse?, p2: Any?) {
        MessageLog.e(ResourceFetcher.TAG, "onSystemError(${p0}_$p2")
        callback.invoke(null)
    }

    override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
        MessageLog.e(ResourceFetcher.TAG, "onError(${p0}_$p2)")
        callback.invoke(null)
    }
}
