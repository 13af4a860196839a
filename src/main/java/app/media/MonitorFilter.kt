/*
 * Makes the same sample-then-block-list decision as ErrorColorFilter, with its own config keys and
 * no test-build bypass. shouldMonitor requires isColored(traceId), and only then consults
 * matchesFilter, which tries four keys against the configured list. Each method defers to the
 * static `$ipChange` hook when it is set.
 */
package app.media

import android.util.Log
import com.alibaba.fastjson.JSON
import com.android.alibaba.ip.runtime.IpChange
import com.taobao.message.kit.ConfigurableInfoManager
import com.taobao.message.kit.util.MessageLog

class MonitorFilter {
    /**
     * The default of 10000 is above every bucket isColored can produce (1..9999), so without a
     * configured rate every traceId is sampled.
     */
    private val colorRate: Int = ConfigurableInfoManager.getInstance()
            .getConfig("mpm_data_switch", "dai_monitor_color_rate", 10000)

    private var filterStrategy: MutableList<String>

    init {
        filterStrategy = try {
            val config = ConfigurableInfoManager.getInstance()
                    .getConfig<String?>("mpm_data_switch", "dai_monitor_filter_strategy", null)
            if (config == null) {
                mutableListOf()
            } else {
                JSON.parseArray(config, String::class.java) ?: mutableListOf()
            }
        } catch (e:Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
            mutableListOf()
        }
    }

    fun shouldMonitor(param: MonitorErrorEvent): Boolean {
        val ipChange = `$ipChange`
        return if (null != ipChange) ipChange.`ipc$dispatch`("a.(Ltb/fcq;)Z", arrayOf<Any?>(this, param)) as Boolean else isColored(param.traceId) && !matchesFilter(param)
    }

    private fun isColored(traceId: String): Boolean {
        val ipChange = `$ipChange`
        if (null != ipChange) return ipChange.`ipc$dispatch`("a.(Ljava/lang/String;)Z", arrayOf<Any?>(this, traceId)) as Boolean
        // The sign of hashCode survives the %, so result is 1..9999; for example, hash 12345 gives
        // 2345 + 5000 = 7345.
        val result = (traceId.hashCode() % 5000) + 5000
        val isColored = result <= colorRate
        MessageLog.i("TraceIdColor", "isLogIdColored: result = $result, colorRate = $colorRate, isColored = $isColored")
        return isColored
    }

    private fun matchesFilter(param: MonitorErrorEvent): Boolean {
        val ipChange = `$ipChange`
        if (null != ipChange) return ipChange.`ipc$dispatch`("b.(Ltb/fcq;)Z", arrayOf<Any?>(this, param)) as Boolean

        // errorCode is null when extras is null, and it then shows up as the text null inside the
        // first two keys.
        val errorCode = param.extras?.get("errorCode")
        var match = false
        var i = 0
        // Keys go from most to least specific, and the loop stops at the first hit. For code 7,
        // module M, road R and errorCode E, the keys are 7-M-R-E, M-R-E, M-R, then 7.
        while (!match && i < 4) {
            val str = when (i) {
                0 -> "${param.code}-${param.moduleName}-${param.roadName}-$errorCode"
                1 -> "${param.moduleName}-${param.roadName}-$errorCode"
                2 -> "${param.moduleName}-${param.roadName}"
                3 -> "${param.code}"
                else -> "*"
            }
            match = filterStrategy.contains(str)
            i++
        }
        return match
    }
    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
