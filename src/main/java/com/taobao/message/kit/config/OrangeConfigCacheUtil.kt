/*
 * Keeps one parsed JSONObject per config key, filled from ConfigCenterManager on first request and
 * refreshed when an OrangeConfig update carries a new version. getCachedJSONConfig serves the map;
 * on a miss it calls setValue to parse and store the config, then registers a listener whose
 * updates call setValue again. currVersion is shared by all listeners, so a listener registered
 * later starts from the newest version any listener has applied. When $ipChange is set, each
 * method hands its signature and arguments to ipc$dispatch and skips its own body.
 */
package com.taobao.message.kit.config

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.alibaba.ip.runtime.IpChange
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.TextUtils
import com.taobao.orange.OrangeConfig
import com.taobao.orange.d
import java.util.concurrent.ConcurrentHashMap

object OrangeConfigCacheUtil {
    @JvmField
    @Volatile
    @Transient
    var `$ipChange`: IpChange? = null

    /**
     * Last configVersion applied by any listener; it is read only when a new listener is created.
     */
    private var currVersion = "0"

    private val configJSObjMap: MutableMap<String, JSONObject> = ConcurrentHashMap()

    fun getCachedJSONConfig(configKey: String, defaultConfig: String): JSONObject? {
        if (`$ipChange` is IpChange) {
            return `$ipChange`!!.`ipc$dispatch`("getCachedJSONConfig.(Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", arrayOf<Any>(this, configKey, defaultConfig)) as JSONObject?
        }
        try {
            if (configJSObjMap[configKey] != null) {
                return configJSObjMap[configKey]
            }
            // A parse failure here throws, so no listener is registered and the catch below
            // returns an uncached empty object; the next call tries the key again.
            setValue(configKey = configKey, defaultConfig = defaultConfig)
            // Reload the cached config when a new, non-cached version is pushed
            OrangeConfig.getInstance().registerListener(arrayOf("mpm_business_switch"), object : d {
                @JvmField
                @Volatile
                @Transient
                var `$ipChange`: IpChange? = null

                private var seenVersion = currVersion

                override fun onConfigUpdate(configName: String?, map: Map<String, String>) {
                    if (`$ipChange` is IpChange) {
                        `$ipChange`!!.`ipc$dispatch`("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", arrayOf<Any?>(this, configName, map))
                    } else {
                        var version = map["configVersion"]
                        // Each key's listener tracks its own seen version; a reload needs an unseen version and
                        // fromCache "false".
                        if(version != null && version!=seenVersion && "false" == map["fromCache"]){
                            // Setting both stops this listener from reloading the same version
                            // twice and lets listeners created later start from it.
                            seenVersion = version
                            currVersion = version
                            setValue(configKey = configKey, defaultConfig = defaultConfig)
                        }
                    }
                }
            }, false)
            return configJSObjMap[configKey]
        } catch (e: Throwable) {
            MessageLog.e("OrangeConfigCacheUtil", Log.getStackTraceString(e))
        }
        return JSONObject()
    }

    private fun setValue(configKey: String, defaultConfig: String) {
        if(`$ipChange` is IpChange){
            `$ipChange`!!.`ipc$dispatch`("setValue.(Ljava/lang/String;Ljava/lang/String;)V",arrayOf(this, configKey, defaultConfig))
        }else {
            var thirdPartyConfig = ConfigCenterManager.getBusinessConfig(
                configKey,
                defaultConfig
            )
            // Empty text and a null parse result both store an empty JSONObject, so a cache hit
            // never returns null.
            configJSObjMap[configKey] =
                if (TextUtils.isEmpty(thirdPartyConfig)) JSONObject() else JSON.parseObject(
                    thirdPartyConfig
                ) ?: JSONObject()
        }
    }

}
