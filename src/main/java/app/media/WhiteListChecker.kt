/*
 * Holds user ids from the monitor_message_white_list_uid config, parsed once as a JSON string
 * array on first use. It answers membership by exact string match, and MessageFilterChain lets
 * listed users skip its filters.
 */
package app.media

import android.util.Log
import com.alibaba.fastjson.JSON
import com.android.alibaba.ip.runtime.IpChange
import com.taobao.message.kit.ConfigurableInfoManager
import com.taobao.message.kit.util.MessageLog

object WhiteListChecker {
    private val whiteList = mutableListOf<String>()

    init {
        try {
            JSON.parseArray(ConfigurableInfoManager.getInstance().getConfig<String?>("mpm_data_switch", "monitor_message_white_list_uid", null), String::class.java)?.let { whiteList.addAll(it) }
        }catch (e:Exception){
            // On a parse error the list stays empty, so no user is whitelisted.
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
        }
    }

     fun isWhiteListed(userId: String): Boolean {
         val ipChange = `$ipChange`
         if (null != ipChange) return ipChange.`ipc$dispatch`("a.(Ljava/lang/String;)Z", arrayOf<Any?>(this, userId)) as Boolean
        return whiteList.contains(userId)
    }
    @JvmField
    @Volatile
    @Transient
    var `$ipChange`: IpChange? = null
}
