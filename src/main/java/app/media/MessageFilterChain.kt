/*
 * Routes a FilterParam to a filter picked by its type. Whitelisted users and names starting with _
 * pass outright; otherwise the filter registered for param.type decides, and a type with no filter
 * is rejected.
 */
package app.media

import com.android.alibaba.ip.runtime.IpChange

class MessageFilterChain {
    private val filters = mutableMapOf<String, MessageFilter2>()

    /**
     * Only types "1", "5" and "100" have filters, and "5" and "100" always pass.
     */
    init {
        filters["1"] = PrintFlagFilter()
        filters["5"] = AlwaysPassFilter()
        filters[100.toString()] = AlwaysPassFilter()
    }

    fun shouldProcess(param: FilterParam): Boolean {
        val ipChange = `$ipChange`
        if (null != ipChange) return ipChange.`ipc$dispatch`("a.(Ltb/fcn;)Z", arrayOf<Any?>(this, param)) as Boolean
        if (WhiteListChecker.isWhiteListed(param.userId) || param.name.startsWith("_")) {
            //白名单用户或者名称以_开头的日志 直接通过不经过filter
            return true
        }
        return filters[param.type]?.accept(param) ?: false
    }
    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
