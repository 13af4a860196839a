/*
 * Holds the mutable state of one trace for PushUtility: the module name, the args and a reported
 * flag. getArgs returns the stored map itself, so callers' putAll changes it in place and
 * serialization sees every merged key. Each accessor defers to the static `$ipChange` hook when
 * set.
 */
package app.media

import com.android.alibaba.ip.runtime.IpChange

class TraceContext2(private val traceId: String, private val linkModuleName: String, private var linkRoadName: String, private var args: MutableMap<String, String>) {

    /**
     * Starts false; PushUtility sets it true before the first commit and checks it so that later
     * reports only merge args.
     */
    private var reported = false

    fun getModuleName(): String {
        val ipChange = `$ipChange`
        return if (null != ipChange) ipChange.`ipc$dispatch`("b.()Ljava/lang/String;", arrayOf<Any?>(this)) as String else linkModuleName
    }

    fun getArgs(): MutableMap<String, String> {
        val ipChange = `$ipChange`
        return if (null != ipChange) ipChange.`ipc$dispatch`("c.()Ljava/util/Map;", arrayOf<Any?>(this)) as MutableMap<String, String> else args
    }

    fun setReported(reported: Boolean) {
        val ipChange = `$ipChange`
        if (null != ipChange) { ipChange.`ipc$dispatch`("a.(Z)V", arrayOf<Any?>(this, reported)); return;}
        this.reported = reported
    }

    fun isReported(): Boolean {
        val ipChange = `$ipChange`
        return if (null != ipChange) ipChange.`ipc$dispatch`("a.()Z", arrayOf<Any?>(this)) as Boolean else reported
    }
    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
