/*
 * Samples trace ids by mapping each hash into a bucket from 1 to 9999 and comparing the bucket
 * with a rate that is read from config once, on first use.
 */
package app.media

import com.android.alibaba.ip.runtime.IpChange
import com.taobao.message.kit.ConfigurableInfoManager
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog

object TraceIdColorChecker {

    private var colorRate = 0
    init {
        // The default rate is 10000 in debug builds, which colors every id, and 100 otherwise.
        val default = if (Env.isDebug()) 10000 else 100
        colorRate = try {
            ConfigurableInfoManager.getInstance().getConfig("mpm_data_switch", "monitor_traceid_color_rate", default) as Int
        }catch (e:Throwable){
            // Any failure, including a value that is not an Int, gives 0; that is below every
            // bucket, so no id is colored.
            0
        }
    }

     fun isTraceIdColored(traceId: String): Boolean {
         val ipChange = `$ipChange`
         if (null != ipChange) return ipChange.`ipc$dispatch`("a.(Ljava/lang/String;)Z", arrayOf<Any?>(this, traceId)) as Boolean
        val result = (traceId.hashCode() % 5000) + 5000
         val isColored = result <= colorRate
         MessageLog.i("TraceIdColor", "isTraceIdColored: result = $result, colorRate = $colorRate, isColored = $isColored")
         return isColored
    }
    @JvmField
    @Volatile
    @Transient
    var `$ipChange`: IpChange? = null
}
