/*
 * Accepts a FilterParam only if extras holds an "infos" List and the scan, in order, reaches a
 * FullLinkMsgInfo whose extension has an "isPrint" key. It must reach that element before any
 * element of another type. Missing extras, missing infos, or any other shape is rejected.
 */
package app.media

import com.android.alibaba.ip.runtime.IpChange
import com.taobao.messagesdkwrapper.messagesdk.host.model.FullLinkMsgInfo

class PrintFlagFilter: MessageFilter2 {

    override fun accept(param: FilterParam): Boolean {
        val ipChange = `$ipChange`
        if (null != ipChange) return ipChange.`ipc$dispatch`("a.(Ltb/fcn;)Z", arrayOf<Any?>(this, param)) as Boolean
        val extensions = param.extras
        extensions?.let {
            val infos = it.get("infos")
            infos?.let { infos ->
                if (infos is List<*>) {
                    // Order matters: [info without isPrint, info with isPrint] is accepted, but
                    // ["x", info with isPrint] is rejected at the first element. An info with a
                    // null extension is simply skipped.
                    for (msg in infos) {
                        if (msg is FullLinkMsgInfo) {
                            val extension = msg.extension
                            extension?.let { it ->
                                if (it.containsKey("isPrint")) {
                                    return true
                                }
                            }
                        } else {
                            return false
                        }
                    }
                } else {
                    return false
                }
            }
        }
        return false
    }
    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
