/*
 * Collects three kinds of monitoring events: error points, full-link trace steps with drag
 * timings, and single-chat order-flow points. It sends each kind through its own MonitorProcessor
 * for persistence, upload or debug-only local reporting. Until init has run, each report method
 * only stores its param in a PlaybackBuffer. Init then builds the config and the three processors,
 * sets the initialized flag and replays the buffers through the same report methods. Error and dai
 * events are enriched with device config and host state, while full-link params pass through a
 * tagger, a filter and a recorder before upload or persistence.
 */
package com.taobao.taobao.message.monitor

import com.taobao.message.kit.provider.DaiMonitorParam
import com.taobao.message.kit.provider.FullLinkDragParam
import com.taobao.message.kit.provider.FullLinkParam
import com.taobao.message.kit.provider.MonitorErrorParam
import com.taobao.message.kit.threadpool.Coordinator
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.core.MonitorProcessor
import com.taobao.taobao.message.monitor.store.DaiLinkEventLoader
import com.taobao.taobao.message.monitor.store.DaiLinkEventWriter
import com.taobao.taobao.message.monitor.store.ErrorEventLoader
import com.taobao.taobao.message.monitor.store.ErrorEventWriter
import com.taobao.taobao.message.monitor.store.FullLinkEventLoader
import com.taobao.taobao.message.monitor.store.FullLinkEventWriter
import com.taobao.taobao.message.monitor.upload.DaiMoniterLogUpload
import com.taobao.taobao.message.monitor.upload.FullLinkLogUpload
import com.taobao.taobao.message.monitor.upload.MonitorLogUpload
import app.media.ErrorColorFilter
import app.media.FilterParam
import app.media.FullLinkDragEvent
import app.media.MessageFilterChain
import app.media.MonitorDragEvent
import app.media.MonitorEvent2
import app.media.MonitorFilter
import app.media.MonitorThreadSubscriber

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmStatic

/**
 * * APM埋点监控管理器
 * * 主要分为三类：
 * * 1. 错误埋点上报
 * * 2. 全链路追踪埋点上报
 * * 3. 带单聊发单流程监控
 * *
 * * 实现功能：
 * * 1. 不需要上报的监控埋点过滤
 * * 2. 本地持久化和上报
 * * 3. 特殊埋点回放（未初始化前的埋点）
 * *
 * *
 * *
 * * @see MonitorProcessor
 * * @see MonitorErrorParam
 * * @see FullLinkParam
 * * @see DaiMonitorParam
 */
object MonitorManager {

    /**
     * Set in init from HostApplication and read by reportMonitorError, reportFullLink and
     * reportDaiLink, so those methods must not build events before initialized is true.
     */
    private lateinit var monitorConfig: MonitorConfig
    private lateinit var hostApplication: HostApplication
    /**
     * Each processor is built from a writer, a loader and an uploader; the error and dai
     * processors share event types but use separate instances and different names.
     */
    private lateinit var monitorErrorProcessor: MonitorProcessor<MonitorEvent2, MonitorDragEvent>
    private lateinit var fullLinkProcessor: MonitorProcessor<FilterParam, FullLinkDragEvent>
    private lateinit var daiLinkProcessor: MonitorProcessor<MonitorEvent2, MonitorDragEvent>

    /**
     * Taggers set isMonitored or isProcessed on each event; they are created with the object, so
     * they exist before init.
     */
    private val errorTagger = ErrorColorFilter()
    private val fullLinkTagger = MessageFilterChain()
    private val daiLinkTagger = MonitorFilter()

    private val linkRecorder = FullLinkRecorder()
    /**
     * Turns a FilterParam into extra params whose filtered state decides what reportFullLink
     * uploads.
     */
    private val fullLinkFilter = FullLinkFilter()
    /**
     * Fallback for params whose userId is null; it is assigned on every init call, including calls
     * that return early.
     */
    private lateinit var currentUserId: String

    /* 特殊埋点回放 */
    private val errorBuffer = PlaybackBuffer<MonitorErrorParam>()
    /**
     * One buffer per report method, holding params that arrive before init so they can be replayed
     * afterwards.
     */
    private val fullLinkBuffer = PlaybackBuffer<FullLinkParam>()
    private val dragBuffer = PlaybackBuffer<FullLinkDragParam>()
    private val daiLinkBuffer = PlaybackBuffer<DaiMonitorParam>()

    /**
     * 是否进行了初始化
     *  */
    private var initialized = AtomicBoolean(false)

    /**
     * 初始化APM相关配置
     * @param hostApplication 基础配置
     * @param userId 当前用户ID信息
     *  */
    @JvmStatic
    fun init(hostApplication: HostApplication, userId: String) {
        MessageLog.e("MonitorManager", "begin init-$userId")
        // Assigned before the initialized check, so a repeated init still changes the fallback
        // user id even though nothing else is rebuilt.
        currentUserId = userId
        if (initialized.get()) {
            MessageLog.e("MonitorManager", "has inited")
            return
        }
        Coordinator.addThreadSubscriber(MonitorThreadSubscriber)
        monitorConfig = MonitorConfig(hostApplication.sdkVersion(),
                hostApplication.deviceId(),
                hostApplication.appKey(),
                hostApplication.appVersion(),
                hostApplication.osVersion(),
                hostApplication.deviceVersion())
        this.hostApplication = hostApplication
        monitorErrorProcessor = MonitorProcessor("monitorError",
                ErrorEventWriter(), ErrorEventLoader(), MonitorLogUpload())
        fullLinkProcessor = MonitorProcessor("fullLink",
                FullLinkEventWriter(), FullLinkEventLoader(), FullLinkLogUpload())
        daiLinkProcessor = MonitorProcessor("daiLink",
                DaiLinkEventWriter(), DaiLinkEventLoader(), DaiMoniterLogUpload())
        // The flag is set before replay so the replayed calls take the normal path instead of
        // being added back to the buffers.
        initialized.set(true)
        // Replay runs errors, then full-link, then drag, then dai; within each buffer, params keep
        // their arrival order.
        errorBuffer.replay { reportMonitorError(it) }
        fullLinkBuffer.replay { reportFullLink(it) }
        // Drag params are buffered for missing init; replay sends them through reportFullLinkDrag,
        // where a null userId falls back to the id from this init.
        dragBuffer.replay { reportFullLinkDrag(it) }
        daiLinkBuffer.replay { reportDaiLink(it) }
    }

    /**
     * 错误监控埋点上报接口
     *  */
    @JvmStatic
    fun reportMonitorError(monitorError: MonitorErrorParam) {
        // Before init the param is only buffered, and nothing is persisted until init replays it.
        if (!initialized.get()) {
            MessageLog.e("MonitorManager", "monitorError has not init")
            errorBuffer.add(monitorError)
            return
        }
        MonitorDebugLog.log("MonitorManager", "monitorError($monitorError)")
        // errorCode and errorMsg go in first, so keys with the same name in the caller's extInfo
        // overwrite them through putAll.
        val extInfo = HashMap<String, Any>()
        extInfo["errorCode"] = monitorError.errorCode
        extInfo["errorMsg"] = monitorError.errorMsg
        val traceId = monitorError.traceId
        if (traceId != null) {
            extInfo["traceId"] = traceId
        }
        monitorError.extInfo?.let { extInfo.putAll(it) }
        // userId falls back to currentUserId, config fields come from the snapshot taken at init,
        // and host fields are read from HostApplication on each call.
        val event = MonitorEvent2(
                MonitorEnvironment.sessionId(),
                monitorError.timeStamp,
                2,
                monitorError.userId ?: currentUserId,
                monitorError.module,
                monitorError.point,
                // error param
                extInfo,
                // config
                monitorConfig.deviceId(),
                monitorConfig.appKey(),
                monitorConfig.appVersion(),
                monitorConfig.sdkVersion(),
                monitorConfig.osVersion(),
                monitorConfig.deviceVersion(),
                // host param
                hostApplication.login(),
                hostApplication.network(),
                MonitorEnvironment.processState(),
                hostApplication.mtop(), hostApplication.accs(), hostApplication.foreground())
        // The tag is stored on the event and the event is persisted either way, so isMonitored
        // travels with it.
        event.isMonitored = errorTagger.shouldMonitor(event)
        monitorErrorProcessor.persist(listOf(event))
        // Local reporting happens only in debug or message-module debug mode, while persistence
        // above happens regardless.
        if (Env.isDebug() || Env.isMessageModuleDebug()) {
            monitorErrorProcessor.reportLocal(listOf(event))
        }
    }

    @JvmStatic
    fun reportFullLink(fullLinkParam: FullLinkParam) {
        if (!initialized.get()) {
            MessageLog.e("MonitorManager", "fullLink has not init")
            fullLinkBuffer.add(fullLinkParam)
            return
        }
        MessageLog.e("MonitorManager", "fullLink($fullLinkParam)")
        // direction defaults to 0, and sdkVersion defaults to the init config, when the param
        // leaves them null.
        val filterParam = FilterParam(
                MonitorEnvironment.sessionId(),
                fullLinkParam.typeId, fullLinkParam.userId ?: currentUserId,
                fullLinkParam.traceId, fullLinkParam.serverId, fullLinkParam.traceType,
                fullLinkParam.subTraceType, fullLinkParam.stepId, fullLinkParam.parentStepId,
                fullLinkParam.code, fullLinkParam.direction ?: 0,
                fullLinkParam.sdkVersion ?: monitorConfig.sdkVersion(),
                monitorConfig.deviceId(), monitorConfig.appKey(), monitorConfig.appVersion(),
                fullLinkParam.timeStamp, fullLinkParam.ext, fullLinkParam.tileExt)
        filterParam.isProcessed = fullLinkTagger.shouldProcess(filterParam)
        // extParams is computed and recorded on every call, whatever the filtered state of
        // filterParam.
        val extParams = fullLinkFilter.filter(filterParam)
        linkRecorder.record(filterParam, extParams)
        // Upload needs filterParam itself to be filtered and at least one ext param not filtered.
        // For example, a filtered param with ext params [A filtered, B not] uploads only B, marked
        // processed.
        if (filterParam.isFiltered()) {
            // 有需要上报的过滤项
            if (extParams.any { !it.isFiltered() }) {
                val monitoredList = extParams.filter { !it.isFiltered() }
                monitoredList.forEach {
                    it.isProcessed = true
                }
                fullLinkProcessor.upload(monitoredList)
            }
        }
        // Persistence and local reporting are separate from the upload branch and follow the
        // caller's flags.
        if (fullLinkParam.needPersistence) {
            fullLinkProcessor.persist(listOf(filterParam))
        }
        if (fullLinkParam.needLocalMonitor && (Env.isMessageModuleDebug() || Env.isDebug())) {
            fullLinkProcessor.reportLocal(listOf(filterParam))
        }
    }

    @JvmStatic
    fun reportFullLinkDrag(fullLinkDragParam: FullLinkDragParam) {
        // A missing userId falls back to the id from the latest init.
        if (!initialized.get()) {
            MessageLog.e("MonitorManager", "fullLinkDrag has not init, param = $fullLinkDragParam")
            dragBuffer.add(fullLinkDragParam)
            return
        }
        // Drag events go to fullLinkProcessor.report with no tagging step and no persist call in
        // this method.
        val event = FullLinkDragEvent(
                fullLinkDragParam.typeId, fullLinkDragParam.traceType,
                fullLinkDragParam.userId ?: currentUserId, fullLinkDragParam.startTime,
                fullLinkDragParam.endTime, fullLinkDragParam.notifyId)
        fullLinkProcessor.report(event)
    }

    /**
     * 单聊发单流程监控埋点上报
     *  */
    @JvmStatic
    fun reportDaiLink(daiLinkParam: DaiMonitorParam) {
        if (!initialized.get()) {
            MessageLog.e("MonitorManager", "daiLink has not init")
            daiLinkBuffer.add(daiLinkParam)
            return
        }
        MonitorDebugLog.log("MonitorManager", "daiLink($daiLinkParam)")
        // Same enrichment as reportMonitorError, but the event is tagged by daiLinkTagger and
        // handled by daiLinkProcessor.
        val extInfo = HashMap<String, Any>()
        extInfo["errorCode"] = daiLinkParam.errorCode
        extInfo["errorMsg"] = daiLinkParam.errorMsg
        val traceId = daiLinkParam.traceId
        if (traceId != null) {
            extInfo["traceId"] = traceId
        }
        daiLinkParam.extInfo?.let { extInfo.putAll(it) }
        val event = MonitorEvent2(
                MonitorEnvironment.sessionId(),
                daiLinkParam.timeStamp,
                2,
                daiLinkParam.userId ?: currentUserId,
                daiLinkParam.module,
                daiLinkParam.point,
                // error param
                extInfo,
                // config
                monitorConfig.deviceId(),
                monitorConfig.appKey(),
                monitorConfig.appVersion(),
                monitorConfig.sdkVersion(),
                monitorConfig.osVersion(),
                monitorConfig.deviceVersion(),
                // host param
                hostApplication.login(),
                hostApplication.network(),
                MonitorEnvironment.processState(),
                hostApplication.mtop(), hostApplication.accs(), hostApplication.foreground())
        event.isMonitored = daiLinkTagger.shouldMonitor(event)
        daiLinkProcessor.persist(listOf(event))
        if (Env.isDebug() || Env.isMessageModuleDebug()) {
            daiLinkProcessor.reportLocal(listOf(event))
        }
    }
}
