/*
 * Supplies input-menu resource data for one component tag and conversation, serving a
 * SharedPreferences copy while it is still fresh and otherwise requesting it over MTOP. fetchData
 * builds a key, reads and parses the cached JSON, and compares its age with the cacheTime stored
 * beside it. A stale or absent copy triggers fetchRemoteData, whose listener converts the response
 * and calls back. A remote result is passed on and then written back under the same key, while a
 * failed request falls back to the local copy, stale or null.
 */
package com.taobao.message.x.decoration.inputmenu.resourcefetcher

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.SharedPreferencesUtil
import com.taobao.message.kit.util.TimeStamp
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.mtop.MtopAlibabaChattingPlatformDynamicResourceRequest
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.mtop.MtopAlibabaChattingPlatformDynamicResourceResponse
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier

class ResourceFetcher {


    /**
     * The callback runs synchronously for a fresh cached copy, or later from the remote listener.
     * Example: fetchTime 1000 and cacheTime 500 give a cache hit at now 1400 (age 400) but a
     * remote request at now 1600 (age 600).
     */
    fun fetchData(componentTag : String, conversationIdentifier: ConversationIdentifier, callback: (data : ResourceFetcherData?) -> Unit) {
        val key = getKey(componentTag, conversationIdentifier)
        val localData = fetchLocalData(key)
        if(null != localData){
            //兜底逻辑，避免过多的访问远端
            if(TimeStamp.getCurrentTimeStamp().minus(localData.fetchTime) < localData.cacheTime){
                callback.invoke(localData)
                return
            }
        }
        fetchRemoteData(componentTag, conversationIdentifier) {
            if(null == it){
               // On remote failure the stale local copy is returned, or null if nothing was
               // cached.
               callback.invoke(localData)
            }else{
                callback.invoke(it)
                // Saving stores the new fetchTime, which restarts the freshness window for the
                // next call.
                saveLocalData(key, it)
            }

        }
    }

    private fun fetchRemoteData(componentTag : String, conversationIdentifier: ConversationIdentifier, callback: (data : ResourceFetcherDataWithCache?) -> Unit){
        val request = MtopAlibabaChattingPlatformDynamicResourceRequest()
        request.setComponentTag(componentTag)

        val jsonObj = JSONObject()
        jsonObj["targetId"] = conversationIdentifier.target.targetId
        jsonObj["entityType"] = conversationIdentifier.entityType
        request.context = jsonObj.toJSONString()
        // Only the first page of up to ten resources is requested.
        request.offset = 0L
        request.pageSize = 10L

        val business  = CMRemoteBusiness.build(request, Env.getTTID())
            .registerListener(ResourceFetcherRemoteListener(callback))
        business.startRequest(MtopAlibabaChattingPlatformDynamicResourceResponse::class.java)
    }

    private fun fetchLocalData(key : String): ResourceFetcherDataWithCache?{
        // A missing entry and unparseable JSON both yield null, which fetchData treats as a cache
        // miss.
        val str = SharedPreferencesUtil.getStringSharedPreference(SHARE_PRE_NAME, key, null)
            ?: return null
        return try{
             JSON.parseObject(str, ResourceFetcherDataWithCache::class.java)
        }catch (e : Exception){
            MessageLog.e(TAG, Log.getStackTraceString(e))
            null
        }
    }

    private fun saveLocalData(key : String, data : ResourceFetcherDataWithCache){
        SharedPreferencesUtil.addStringSharedPreference(SHARE_PRE_NAME, key, JSON.toJSONString(data))
    }


    private fun getKey(componentTag : String, conversationIdentifier: ConversationIdentifier) : String{
        // Joining tag, target id and entity type with underscores gives each component and
        // conversation its own cached entry.
        return "${componentTag}_${conversationIdentifier.target.targetId}_${conversationIdentifier.entityType}"
    }
    companion object{
        const val SHARE_PRE_NAME = "Resource_Fetcher_Data"
        const val TAG = "ResourceFetcher"
    }
}
