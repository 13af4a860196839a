/*
 * A MessageFilter2 that accepts every FilterParam; accept returns true unless the static
 * `$ipChange` hook is set, in which case the hook's dispatch result is returned.
 */
package app.media

import com.android.alibaba.ip.runtime.IpChange

class AlwaysPassFilter(): MessageFilter2 {

    override fun accept(param: FilterParam): Boolean {
        val ipChange = `$ipChange`
        return if (null != ipChange) ipChange.`ipc$dispatch`("a.(Ltb/fcn;)Z", arrayOf<Any?>(this, param)) as Boolean else true
    }
    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
