/*
 * Delivers events to postImpl in ascending version order on the handler's thread, even when
 * postEvent is called out of order. Callers take versions from generateEventVersion, which counts
 * up from 1, and each postEvent moves the work onto the handler, where versionCursor holds the
 * last version delivered. An event that arrives early waits in waitingMap until the gap closes or
 * 1500 ms pass, while a late or repeated version is delivered at once. The cursor and the map are
 * touched only inside handler tasks, so their consistency rests on that handler's single looper
 * thread.
 */
package com.taobao.message.datasdk.facade.dataCompose

import android.os.Handler
import com.taobao.message.datasdk.facade.IDataSDKLifecycle
import com.taobao.message.kit.util.MessageLog
import java.util.concurrent.atomic.AtomicLong

class OrderPreservingEventPost(private val name: String, private val postImpl: (OrderPreservingEvent<*>) -> Unit,
                               private val handler: Handler) : IDataSDKLifecycle {

    /**
     * Atomic so versions can be drawn from any thread; it starts at 0, so the first version is 1,
     * which is what a cursor of 0 expects next.
     */
    private val versionSeed = AtomicLong()
    private var versionCursor: Long = 0
    /**
     * Early events keyed by version; a repeated early version replaces the earlier entry.
     */
    private val waitingMap: MutableMap<Long, OrderPreservingEvent<*>?> = LinkedHashMap()

    fun postEvent(event: OrderPreservingEvent<*>) {
        handler.post {
            // Example: with cursor 3, version 4 is delivered, then 5 and 6 as well if they are
            // already waiting.
            if (event.version == versionCursor + 1) {
                // 游标+1
                MessageLog.i(name, "event is continuous, cursor = $versionCursor" +
                        ", event.version = " + event.version)
                postImpl.invoke(event)
                versionCursor++
                var nextVersion = event.version + 1
                // 向后顺序遍历 待处理集合 找到所有 连续的任务
                while (waitingMap.containsKey(nextVersion)) {
                    MessageLog.i(name, "go through the  waitingMap, post version = $nextVersion")
                    postImpl.invoke(waitingMap[nextVersion]!!)
                    waitingMap.remove(nextVersion)
                    versionCursor++
                    nextVersion++
                }
            } else if (event.version > versionCursor) {
                // 将大于游标的任务放到待处理集合中
                MessageLog.e(name, "event is not continuous, cursor = $versionCursor" +
                        ", event.version = " + event.version)
                waitingMap[event.version] = event
                // 启动延迟清理任务
                handler.postDelayed({
                    if (waitingMap.containsKey(event.version)) {
                        // 延迟任务 清理 差错任务
                        MessageLog.e(name, "event is still not consume, error occur, " +
                                "cursor = $versionCursor" + ", event.version = " + event.version)
                        postImpl.invoke(event)
                        waitingMap.remove(event.version)
                        // 延迟任务 重设 游标
                        versionCursor = event.version
                    }
                }, 1500)
            } else {
                // 游标之前的任务
                MessageLog.e(name, "error occur, cursor = $versionCursor" + ", event.version = " + event.version)
                // Versions at or below the cursor, such as duplicates or ones passed by a timeout,
                // are delivered immediately and out of order.
                postImpl.invoke(event)
            }
        }
    }

    fun generateEventVersion(): Long {
        return versionSeed.addAndGet(1)
    }

    /**
     * Nothing is set up or torn down; waiting events and pending timeouts stay in place.
     */
    override fun init() {}
    override fun unInit() {}
}
