/*
 * Maps message types to fallback text from a JSON business config, and decides whether a URL
 * should be intercepted with a toast. msgtype2text looks up a type key in a parsed object held in
 * shared fields, which is re-parsed only when the config string differs from the last one seen.
 * For custom type 109 it retries with the key "109." plus the custom subtype. checkInterceptByUrl
 * matches host plus path against a cached JSON config and requires every listed query fragment to
 * be present before it posts a toast.
 */
package com.taobao.message.chat.component.messageflow.view.extend.unitcenter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.taobao.message.chat.component.messageflow.data.MessageVO
import com.taobao.message.datasdk.facade.message.newmsgbody.CustomMsgBody
import com.taobao.message.datasdk.facade.message.util.CustomMsgBodyExtUtil
import com.taobao.message.kit.config.ConfigCenterManager
import com.taobao.message.kit.config.OrangeConfigCacheUtil
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.UIHandler
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message

object DegradeConvertHelper{
    const val TAG = "cbq@degrade"
    private const val DEFAULT_CONFIG = "{}"
    private const val MOCK_CONFIG = "{\n" +
            "    \"110\": \"当前版本暂不支持该消息类型\"\n" +
            "}"

    /**
     * Length of the last config string seen; starting at -1 forces a parse on the first call,
     * since no string has a negative length.
     */
    private var length: Int? = -1

    /**
     * Parsed form of the last good config; it stays null until a parse succeeds, so every lookup
     * returns null until then.
     */
    private var msgtype2textObject: JSONObject? = null

    private var msgtype2textConfig: String? = null

    const val MSGTYPE2TEXT = "msgtype2text"

    fun msgtype2text(msgVo: MessageVO<*>): String? {
        val msgType = msgVo.msgType
        var text = msgtype2text(msgType.toString())
        // Only runs when the plain type has no text and the type is 109; a custom subtype X is
        // then looked up as "109.X", and a failed cast or body parse is logged and leaves null.
        if (text == null && 109 == msgType) { //自定义消息
            try {
                val message: Message = msgVo.originMessage as Message
                val customBody = CustomMsgBody(message.originalData)
                val msgTypeKey = "109." + CustomMsgBodyExtUtil.getCustomMsgType(customBody)
                text = msgtype2text(msgTypeKey)
            }catch (e: Throwable){
                MessageLog.e(TAG, Log.getStackTraceString(e))
            }
        }
        return text
    }

    fun msgtype2text(msgType: String): String? {
        val msgtype2Text = ConfigCenterManager.getBusinessConfig(MSGTYPE2TEXT, Env.getDefaultConfig("msgtype_2_text", DEFAULT_CONFIG))
        // Re-parse the config only when it has changed
        if (null == length || length!! != msgtype2Text.length || msgtype2Text != msgtype2textConfig) {
            try {
                msgtype2textObject = JSON.parseObject(msgtype2Text)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Recorded even when parsing failed, so bad config is not parsed again until it
            // changes, and the last good object stays in use.
            length = msgtype2Text.length
            msgtype2textConfig = msgtype2Text
        }
        return msgtype2textObject?.getString(msgType)
    }


    fun checkInterceptByUrl(mContext: Context?, url: String, configKey: String?): Boolean {
        try {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            val uri: Uri = Uri.parse(url)
            // Host and path are joined with no separator, so host h and path /p give "h/p"; a null
            // host or path becomes the text "null".
            val key = uri.host + uri.path
            // A null configKey or a null cached config throws here, and the catch below turns that
            // into false.
            val value = OrangeConfigCacheUtil.getCachedJSONConfig(configKey!!,
                    Env.getDefaultConfig(configKey, DEFAULT_CONFIG))!!

            val intercept = value.getJSONObject(key) ?: return false

            // Each listed fragment must appear as a plain substring of the raw query; with a list
            // but no query nothing is intercepted, and with no list any query matches.
            val queryContents: JSONArray? = intercept.getJSONArray("queryContents")
            var interceptForQueryContents = true
            val query = uri.query
            if (queryContents != null) {
                if (query == null) {
                    interceptForQueryContents = false
                } else {
                    for (i in 0 until queryContents.size) {
                        val queryContent = queryContents.getString(i)
                        if (!query.contains(queryContent)) {
                            interceptForQueryContents = false
                            break
                        }
                    }
                }
            }
            if (interceptForQueryContents) {
                val toast = intercept.getString("toast")
                // A matching rule with no toast text does not intercept.
                if (!TextUtils.isEmpty(toast)) {
                    MessageLog.w(TAG, "$configKey intercepted toast for : $url")
                    // The toast is shown later on the UI handler, while true is returned at once.
                    UIHandler.post {
                        Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show()
                    }
                    return true
                }
            }
        } catch (e: Throwable) {
            MessageLog.e(TAG, Log.getStackTraceString(e))
        }

        return false
    }
}
