/*
 * Decides whether a MonitorErrorEvent is monitored, using mpm_data_switch settings read once when
 * the filter is constructed. shouldMonitor needs the event to be sampled in by isColored, and only
 * then checks that matchesFilter finds no listed key. Each method hands the call to the static
 * `$ipChange` hook when it is set and returns that result.
 */
package app.media

import android.util.Log
import com.alibaba.fastjson.JSON
import com.android.alibaba.ip.runtime.IpChange
import com.taobao.message.kit.ConfigurableInfoManager
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.TextUtils

class ErrorColorFilter {
    /**
     * Threshold for the 1..9999 bucket computed in isColored; a larger rate lets more traceIds
     * through, and 10000 or more lets all of them through.
     */
    private val colorRate: Int = ConfigurableInfoManager.getInstance().getConfig("mpm_data_switch", "monitor_error_color_rate_v2", 500)
    /**
     * True when the switch holds "0", which is also its default; isColored then passes every event
     * in a test build without sampling.
     */
    private val testVersionEnabled = TextUtils.equals("0", ConfigurableInfoManager.getInstance().getConfig("mpm_data_switch", "monitor_error_test_version_switch", "0"))

    private var filterStrategy: MutableList<String>

    init {
        // Allowed keys come from a JSON string array; a parse exception is logged, and like a null
        // config or a null parse result it leaves an empty list that never matches.
        filterStrategy = try {
            val config = ConfigurableInfoManager.getInstance().getConfig("mpm_data_switch", "monitor_error_filter_strategyV2", "") as String?
            if (config == null) {
                mutableListOf()
            } else {
                JSON.parseArray(config, String::class.java) ?: mutableListOf()
            }
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
            mutableListOf()
        }
    }
    fun shouldMonitor(param: MonitorErrorEvent): Boolean {
        val ipChange = `$ipChange`
        return if (null != ipChange) ipChange.`ipc$dispatch`("a.(Ltb/fcq;)Z", arrayOf<Any?>(this, param)) as Boolean else isColored(param) && !matchesFilter(param)
    }

    private fun isColored(param: MonitorErrorEvent): Boolean {
        val ipChange = `$ipChange`
        if (null != ipChange) return ipChange.`ipc$dispatch`("b.(Ltb/fcq;)Z", arrayOf<Any?>(this, param)) as Boolean
        val isTest = Env.isTestVersion()
        if (this.testVersionEnabled) {
            if (isTest) return true
        }
        // hashCode % 5000 keeps the sign of the hash, so the bucket lies in 1..9999. With
        // colorRate 500, hash 12345 gives 7345 and is not colored, while hash -4800 gives 200 and
        // is colored.
        val result = (param.traceId.hashCode() % 5000) + 5000
        val isColored = result <= colorRate
        MessageLog.i("TraceIdColor", "isLogIdColored: result = $result, colorRate = $colorRate, isColored = $isColored")
        return isColored
    }

    private fun matchesFilter(param: MonitorErrorEvent): Boolean {
        val ipChange = `$ipChange`
        if (null != ipChange) return ipChange.`ipc$dispatch`("c.(Ltb/fcq;)Z", arrayOf<Any?>(this, param)) as Boolean

        val extras = param.extras
        // The key is moduleName-roadName, with -errorCode appended whenever extras exists; a null
        // errorCode is written as the text null.
        val strategy = if (extras == null) {
            "${param.moduleName}-${param.roadName}"
        } else {
            val errorCode = extras.get("errorCode")
            "${param.moduleName}-${param.roadName}-$errorCode"
        }
        return filterStrategy.contains(strategy)
    }
    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
