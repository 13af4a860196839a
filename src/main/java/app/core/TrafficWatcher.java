/*
 * Estimates whether uploading segments are sending data by polling the device's total transmitted
 * bytes every 500 ms on a background HandlerThread. When the count barely moves, idle time is
 * credited to every watched segment. The figures are device-wide, so all watched segments carry
 * the same values. startWatch and stopWatch post messages to that thread, which adds or removes
 * the segment in samples. The first segment starts the polling loop; after the last one leaves,
 * the thread is scheduled to quit 60 s later. Callers read a segment's SegmentTraffic through
 * getSegmentTraffic and ask isIdle or isQuiet, and nothing is posted unless enabled is true.
 */
package app.core;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 监控分片流量变化的帮助类
 */
public class TrafficWatcher {

    public static transient volatile IpChange $ipChange;
    public static TrafficWatcher instance = new TrafficWatcher();

    public static TrafficWatcher getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TrafficWatcher) ipChange.ipc$dispatch("a.()Ltb/abf;", new Object[0]);
        }
        return instance;
    }

    private TrafficWatcher() {
    }

    /**
     * Handler on the watcher thread. It is null before the first watch call and again after the
     * sleep message quits the looper. Every read and write of it happens under lock.
     */
    private Handler handler;

    /**
     * 监控开关, 默认关闭
     */
    public boolean enabled = false;
    /**
     * 需要监控哪些分片
     */
    public Map<FileSegment, SegmentTraffic> samples = Collections.synchronizedMap(new HashMap());

    /**
     * 最近的流量采样, 单位字节
     */
    private long lastTxBytes = 0;

    /**
     * Guards the handler field. Creating, posting and quitting all take this lock, so a watch call
     * cannot post to a handler whose looper is being quit in the same step.
     */
    private final Object lock = new Object();

    /**
     * Runs on the watcher thread, so startRecording, stopRecording and recordInner2 execute one at
     * a time and never overlap.
     */
    public class WatchHandler extends Handler {
        public static transient volatile IpChange $ipChange;

        public WatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }
            switch (msg.what) {
                case -791613430: // 采样流量
                    recordInner2();
                    break;
                case -791613429: // 开始监控分片
                    startRecording(msg);
                    break;
                case -791613428: // 停止监控分片
                    stopRecording(msg);
                    break;
                case -559038737: // 探测器休眠
                    // Quitting happens under lock and clears handler, so the next startWatch or
                    // stopWatch builds a fresh thread. This message is sent only 60 s after
                    // samples empties, and startRecording cancels it if a segment arrives first.
                    synchronized (lock) {
                        if (handler != null) {
                            LogFacade.getInstance().i("TrafficWatcher", "循环探测器休眠");
                            handler.getLooper().quit();
                            handler = null;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Example: with the last reading at 10,000 and this one at 10,030, the delta of 30 is below
     * 50. Each segment's idleMillis then rises by 500 and quietMillis becomes idleMillis plus 500,
     * so after three such ticks idleMillis is 1500 and isIdle turns true. Any delta of 50 or more
     * resets both counters to zero.
     */
    private void recordInner2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        long txBytes = 0;
        try {
            // If reading the counter throws, lastTxBytes and all counters stay unchanged, but the
            // next tick is still scheduled below.
            txBytes = TrafficStats.getTotalTxBytes();
            long delta = txBytes - this.lastTxBytes;
            LogFacade.getInstance().i("TrafficWatcher", "recordInner() 上传流量为 txBytes=" + delta);
            if (delta < 50) {//认为此时没有流量
                LogFacade.getInstance().i("TrafficWatcher", "recordInner() 出现真空期");
                for (SegmentTraffic t : this.samples.values()) {
                    t.idleMillis += 500L;
                    t.quietMillis = t.idleMillis + 500L;
                }
            } else {
                // Traffic resets idleMillis and quietMillis.
                for (SegmentTraffic t : this.samples.values()) {
                    // 有流量, 重置空闲时间
                    t.idleMillis = 0;
                    t.quietMillis = 0;
                }
            }
            this.lastTxBytes = txBytes;
        } catch (Exception ex) {
            // 获取流量失败时忽略
        }
        // The loop reschedules itself every 500 ms while a handler exists; stopRecording ends it
        // by removing the pending sampling messages.
        synchronized (lock) {
            if (this.handler != null) {
                Message msg = this.handler.obtainMessage(-791613430);
                this.handler.sendMessageDelayed(msg, 500L);//循环
            }
        }
    }

    private void startRecording(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/os/Message;)V", new Object[]{this, msg});
            return;
        }
        FileSegment segment = (FileSegment) msg.obj;
        // A segment that is already present keeps its counters, so watching it again does not
        // reset them.
        if (!samples.containsKey(segment)) {
            SegmentTraffic traffic = new SegmentTraffic();
            this.samples.put(segment, traffic);
        }
        // Only the move from zero segments to one starts the loop. That step cancels a pending
        // sleep and any queued sample, and it takes a fresh baseline so the first delta covers
        // only the next 500 ms.
        if (this.samples.size() == 1) {//当状态从无到有时, 启动循环探测器
            synchronized (lock) {
                if (this.handler != null) {
                    LogFacade.getInstance().i("TrafficWatcher", "startRecordInner() 启动循环探测");
                    this.handler.removeMessages(-791613430);
                    this.handler.removeMessages(-559038737);
                    Message recordMsg = this.handler.obtainMessage(-791613430);
                    this.lastTxBytes = TrafficStats.getTotalTxBytes();
                    this.handler.sendMessageDelayed(recordMsg, 500L);
                }
            }
        }
    }

    private void stopRecording(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/os/Message;)V", new Object[]{this, msg});
            return;
        }
        FileSegment segment = (FileSegment) msg.obj;
        this.samples.remove(segment);
        // Once the map is empty, sampling stops and the thread is told to quit in 60 s; a new
        // segment within that window cancels the quit.
        if (this.samples.isEmpty()) {//当状态从有到无时, 关闭循环探测器
            synchronized (lock) {
                if (this.handler != null) {
                    LogFacade.getInstance().i("TrafficWatcher", "startRecordInner() 结束循环探测");
                    this.handler.removeMessages(-791613430);
                    Message sleepMsg = this.handler.obtainMessage(-559038737);
                    this.handler.sendMessageDelayed(sleepMsg, 60000L);
                }
            }
        }
    }

    public void startWatch(FileSegment segment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/aba;)V", new Object[]{this, segment});
            return;
        }
        if (enabled) {
            synchronized (lock) {
                if (this.handler == null) {
                    // Starts a background-priority looper thread the first time a watch call needs
                    // one, or after the previous thread has quit.
                    HandlerThread thread = new HandlerThread("TrafficWatcher", Process.THREAD_PRIORITY_BACKGROUND);
                    thread.start();
                    this.handler = new WatchHandler(thread.getLooper());
                }
                Message msg = this.handler.obtainMessage(-791613429);
                msg.obj = segment;
                // Removes any still-queued start message for the same segment object before
                // posting, so repeated calls collapse into one.
                this.handler.removeMessages(-791613429, segment);
                this.handler.sendMessageDelayed(msg, 0);
            }
        }
    }

    public void stopWatch(FileSegment segment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/aba;)V", new Object[]{this, segment});
            return;
        }
        if (enabled) {
            synchronized (lock) {
                if (this.handler == null) {
                    // A stop with no running thread still starts one. The stop message then
                    // removes nothing and, since samples is empty, schedules the quit 60 s later.
                    HandlerThread thread = new HandlerThread("TrafficWatcher", Process.THREAD_PRIORITY_BACKGROUND);
                    thread.start();
                    this.handler = new WatchHandler(thread.getLooper());
                }
                Message msg = this.handler.obtainMessage(-791613428);
                msg.obj = segment;
                // Removes any still-queued stop message for the same segment object, so repeated
                // stops collapse into one.
                this.handler.removeMessages(-791613428, segment);
                this.handler.sendMessageDelayed(msg, 0);
            }
        }
    }

    public SegmentTraffic getSegmentTraffic(FileSegment segment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SegmentTraffic) ipChange.ipc$dispatch("c.(Ltb/aba;)Ltb/abf$b;", new Object[]{this, segment});
        }
        // Returns null for a segment that the watcher thread has not yet added. That includes the
        // moment right after startWatch, because the add is posted, and every call while enabled
        // is false.
        SegmentTraffic traffic = this.samples.get(segment);
        return traffic;
    }

    /**
     * 探测连接的数据发送情况
     */
    public static final class SegmentTraffic {
        public static transient volatile IpChange $ipChange;

        /**
         * 所属段落的上传总流量(bytes)连续没有变化的时间, 单位ms, 与探测频率相关
         */
        public long idleMillis;

        /**
         * 比idleMillis多一个探测周期的静默时间, 与探测频率相关
         */
        public long quietMillis;

        public boolean isIdle() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
            }
            // Turns true from the third consecutive quiet sample, when idleMillis reaches 1500.
            return this.idleMillis > 1000;
        }

        public boolean isQuiet() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
            }
            // Because quietMillis runs one 500 ms period ahead of idleMillis, this turns true from
            // the fourth quiet sample, when quietMillis reaches 2500.
            return this.quietMillis > 2000;
        }

    }
}
