/*
 * Tracks push-display traces in memory and reports each one once to MsgMonitor. startTrace
 * registers a TraceContext2 under a new id. appendArgs, reportSuccess and reportFailure look the
 * context up by that id and merge extra keys into its args. The first report that goes through
 * marks the context reported, serializes its args with fastjson, logs and commits them, then
 * removes the id. When the disablePushShowRateV1 business config is "1", every call returns early.
 */
package app.media

import android.util.Log
import com.alibaba.fastjson.JSON
import com.android.alibaba.ip.runtime.IpChange
import com.taobao.message.kit.config.ConfigCenterManager
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.MsgMonitor
import com.taobao.taobao.message.monitor.MonitorEnvironment
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object PushUtility {

    const val MPMFLRoadPush_Push_NodeFetchConv = "FetchConv"
    const val MPMFLRoadPush_Push_NodeCreateView = "CreateView"
    const val MPMFLRoadPush_Push_NodeAppPushCenter = "AppPushCenter"
    const val MPMFLRoadPush_Push_NodeBuildModel = "BuildModel"
    const val MPMFLRoadPush_Push_NodeCheckSwitch = "CheckSwitch"
    const val MPMFLRoadPush_Push_NodeShowView = "ShowView"

    const val MPMErrorCodePushDxViewRendFailed = "DxViewRendFailed"
    const val MPMErrorCodePushConvRemindOff = "ConvRemindOff"
    const val MPMErrorCodePushFetchConvError = "FetchConvError"

    const val kMPMPushFLArgKeySource = "source"
    const val kMPMPushFLArgKeyStyle = "style"
    const val kMPMPushFLArgKeyFilter = "filter"
    const val kMPMPushFLArgKeyHitFilter = "hitFilter"

    const val kMPMPushFLTraceId = "PushTraceId"

    /**
     * Open traces by id. Entries leave the map once the trace is reported through reportSuccess
     * or reportFailure.
     */
    private val traceContexts: MutableMap<String, TraceContext2> = ConcurrentHashMap<String, TraceContext2>()

    /**
     * An id is returned even when disabled, but a context is registered only when enabled, so
     * later calls with that id find nothing. The caller's args map itself is stored, and later
     * merges write into it.
     */
    @JvmStatic
    fun startTrace(args: MutableMap<String, String>): String? {
        val ipChange = `$ipChange`
        if (null != ipChange) return ipChange.`ipc$dispatch`("a.(Ljava/util/Map;)Ljava/lang/String;", arrayOf<Any?>(args)) as String?
        val traceId = this.generateTraceId()
        if (isDisabled()) {
            return traceId
        }
        traceContexts.put(traceId, TraceContext2(traceId, "ModulePush", "RoadPush_Push", args))
        return traceId
    }

    @JvmStatic
    fun reportSuccess(traceId: String?, node: String?, result: String?, extra: Map<out String, String>?) {
        val ipChange = `$ipChange`
        if (null != ipChange) { ipChange.`ipc$dispatch`("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", arrayOf<Any?>(traceId, node, result, extra)); return;}
        if (isDisabled()) {
            return
        }
        // A null or unknown id returns silently; this covers an id never started, one started
        // while disabled, and one already reported and removed.
        traceId ?: return
        val traceContext = traceContexts.get(traceId) ?: return
        //合并次次数据，防止丢失，如果已经上报过则直接忽略
        extra?.let { traceContext.getArgs().putAll(it) }
        if (traceContext.isReported()) {
            return
        }
        // A null result only merges extra and leaves the trace open, so a later reportSuccess or
        // reportFailure can still close it.
        if (result != null) {
            traceContext.setReported(true)
            val convertedArgs = JSON.toJSONString(traceContext.getArgs())
            MessageLog.e("PushUtility", traceContext.getModuleName() + ":" + node + ":" + convertedArgs)
            MsgMonitor.commitSuccess(traceContext.getModuleName(), node, convertedArgs)
            traceContexts.remove(traceId)
        }
    }

    /**
     * 上报 Fail
     * @param fullLink 是否上传全链路日志
     */
    @JvmStatic
    fun reportFailure(traceId: String?, node: String?, result: String?, extra: MutableMap<String, String>?, fullLink: Boolean) {
        val ipChange = `$ipChange`
        if (null != ipChange) { ipChange.`ipc$dispatch`("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Z)V", arrayOf<Any?>(traceId, node, result, extra, fullLink)); return;}
        if (isDisabled()) {
            return
        }
        traceId ?: return
        val traceContext = traceContexts.get(traceId) ?: return
        //合并次次数据，防止丢失，如果已经上报过则直接忽略
        extra?.let { traceContext.getArgs().putAll(it) }
        if (traceContext.isReported()) {
            return
        }
        // Unlike reportSuccess, every call that gets this far closes the trace, even one with a
        // null result.
        traceContext.setReported(true)
        val convertedArgs = JSON.toJSONString(traceContext.getArgs())
        // A null result is committed as a success. A non-null result is passed as both of
        // commitFail's last two arguments and to FullLinkReporter.
        if (result == null) {
            MessageLog.e("PushUtility", traceContext.getModuleName() + ":" + node + ":" + convertedArgs)
            MsgMonitor.commitSuccess(traceContext.getModuleName(), node, convertedArgs)
        } else {
            MessageLog.e("PushUtility", traceContext.getModuleName() + ":" + node + ":" + convertedArgs)
            MsgMonitor.commitFail(traceContext.getModuleName(), node, convertedArgs, result, result)
            try {
                // The full-link upload needs fullLink set and a non-null application. Anything it
                // throws is logged, so the removal below still runs.
                if (Env.getApplication() == null || !fullLink) {
                } else {
                    FullLinkReporter.report(traceContext.getModuleName(), node, null, result, result, traceContext.getArgs() as MutableMap<String, Any>)
                }
            } catch (e: Throwable) {
                MessageLog.e("PushUtility", Log.getStackTraceString(e))
            }
        }
        traceContexts.remove(traceId)
    }

    /**
     * Merges extra into an open trace without reporting it; a later value overwrites an earlier
     * one under the same key.
     */
    @JvmStatic
    fun appendArgs(traceId: String?, extra: MutableMap<String, String>?) {
        val ipChange = `$ipChange`
        if (null != ipChange) { ipChange.`ipc$dispatch`("a.(Ljava/lang/String;Ljava/util/Map;)V", arrayOf<Any?>(traceId, extra)); return;}
        if (isDisabled()) {
            return
        }
        traceId ?: return
        val traceContext = traceContexts.get(traceId) ?: return
        extra?.let { traceContext.getArgs().putAll(it) }
    }

    /**
     * Builds a one-entry mutable map of the type that startTrace's args and the extra parameters
     * take.
     */
    @JvmStatic
    fun createArgs(key: String, value: String): MutableMap<String, String> {
        val ipChange = `$ipChange`
        if (null != ipChange) return ipChange.`ipc$dispatch`("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/Map;", arrayOf<Any?>(key, value)) as MutableMap<String, String>
        val extra = HashMap<String, String>()
        extra.put(key, value)
        return extra
    }

    @JvmStatic
    private fun generateTraceId(): String {
        val ipChange = `$ipChange`
        return if (null != ipChange) ipChange.`ipc$dispatch`("a.()Ljava/lang/String;", arrayOf<Any?>()) as String else MonitorEnvironment.generateTraceId()
    }

    /**
     * Read on every call, so a change to the switch applies at once; only the exact value "1"
     * disables.
     */
    @JvmStatic
    private fun isDisabled(): Boolean {
        val ipChange = `$ipChange`
        return if (null != ipChange) ipChange.`ipc$dispatch`("b.()Z", arrayOf<Any?>()) as Boolean else ConfigCenterManager.getBusinessConfig("disablePushShowRateV1", "0") == "1"
    }

    /**
     * When this hook is non-null, each method above passes its arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    @JvmField
    @Volatile
    @Transient
    var `$ipChange`: IpChange? = null
}
