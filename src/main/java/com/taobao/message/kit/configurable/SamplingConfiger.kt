/*
 * Decides whether to act for a config key by reading its value from the config center, parsing it
 * as an integer threshold that the log treats as a share of 10000, and passing it to
 * SamplingManager.shouldAct with 10000 as the second argument.
 */
package com.taobao.message.kit.configurable

import android.util.Log
import com.android.alibaba.ip.runtime.IpChange
import com.taobao.message.kit.ConfigManager
import com.taobao.message.kit.apmmonitor.toolbox.SamplingManager
import com.taobao.message.kit.util.MessageLog

/**
 * 抽样配置类
 */
object SamplingConfiger {
    @JvmField
    @Volatile
    @Transient
    var `$ipChange`: IpChange?=null
    /**
     * 默认全部不采样
     */
    const val DEFAULT_DISABLE = "0"

    /**
     * 默认全采样
     */
    const val DEFAULT_ENABLE = "10000"

    /**
     * 判断开关是否开启
     * @param def 默认值
     * @param tag log tag
     */
    fun enable(key: String, def: String, tag: String): Boolean {
        if(`$ipChange` is IpChange){
         return   `$ipChange`!!.`ipc$dispatch`("enable.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z",arrayOf(this,key, def,tag))as Boolean
        }
        // A missing or non-numeric value is logged under tag and becomes 0; for example "abc"
        // gives max 0.
        var max = try {
            Integer.parseInt(getConfig(key, def))
        } catch (e: Throwable) {
            MessageLog.e(tag, Log.getStackTraceString(e))
            0
        }
        var shouldAct = SamplingManager.getInstance().shouldAct(max, 10000, false)
        // Logged at error level on every call; max 2500 prints a percentage of 25.0%.
        MessageLog.e(
            tag,
            "shouldAct = " + shouldAct + ", " + key + " currentMax is " + max + ",and percentage is " + max / 100f + "% "
        )
        return shouldAct
    }

    private fun getConfig(key: String, def: String): String {
        if(`$ipChange` is IpChange){
          return   `$ipChange`!!.`ipc$dispatch`("getConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",arrayOf(this,key, def))as String
        }
        return ConfigManager.getInstance().configCenter.getDataConfig(key, def)
    }


}
