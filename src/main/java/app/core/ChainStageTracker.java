/*
 * Times each stage of one image request and records which source served it. onFinished stamps a
 * stage's start into stageTimes as a negative timestamp, and onFinishedWithFlag turns that entry
 * into elapsed milliseconds and reports the stage's FromType to the request. A failed non-download
 * memory lookup also sends a RequestEvent to the consumer, either at once or through a task handed
 * to the scheduler. The stage map is a ConcurrentHashMap, so stages may be stamped and closed from
 * different threads.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.request.ImageStatistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChainStageTracker implements RequestListener<com.taobao.phenix.request.b> {
    public static transient volatile IpChange $ipChange;
    private com.taobao.rxm.schedule.j scheduler;
    private final EventHandler<RequestEvent> consumer;
    private final com.taobao.phenix.request.b request;
    /**
     * Maps a stage name to either a negated start time while the stage runs or its duration in
     * milliseconds once it ends.
     */
    private Map<String, Long> stageTimes;
    /**
     * Created on first use and reused for every later scheduled lookup event.
     */
    private com.taobao.rxm.schedule.g lookupTask;
    private final LoadCallback3 decodeTracker;

    /**
     * Static accessors used by the anonymous lookup task to read this tracker's request and
     * consumer.
     */
    public static com.taobao.phenix.request.b getRequest(ChainStageTracker chainStageTracker) {
        return chainStageTracker.request;
    }

    public static EventHandler getConsumer(ChainStageTracker chainStageTracker) {
        return chainStageTracker.consumer;
    }

    public ChainStageTracker(com.taobao.phenix.request.b request, EventHandler<RequestEvent> consumer, LoadCallback3 decodeTracker) {
        this.stageTimes = new ConcurrentHashMap<>();
        this.consumer = consumer;
        this.request = request;
        this.decodeTracker = decodeTracker;
    }

    public void setScheduler(com.taobao.rxm.schedule.j scheduler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/rxm/schedule/j;)V", new Object[]{this, scheduler});
        } else {
            this.scheduler = scheduler;
        }
    }

    /**
     * Returns null for any class not listed, and callers then record nothing. Network and
     * BitmapProcessor stages split on the download flag: network gives "download" or "connect",
     * and BitmapProcessor gives "bitmapProcess" with FROM_UNKNOWN or "scaleTime" with
     * FROM_LARGE_SCALE.
     */
    private StageInfo getStageInfo(Class cls, boolean download) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (StageInfo) ipChange.ipc$dispatch("a.(Ljava/lang/Class;Z)Ltb/czt$a;", new Object[]{this, cls, new Boolean(download)});
        } else if (cls == com.taobao.phenix.cache.memory.d.class) {
            return new StageInfo("memoryLookup", ImageStatistics.FromType.FROM_MEMORY_CACHE);
        } else {
            if (cls == com.taobao.phenix.loader.file.c.class) {
                return new StageInfo("localFile", ImageStatistics.FromType.FROM_LOCAL_FILE);
            }
            if (cls == com.taobao.phenix.cache.disk.c.class) {
                return new StageInfo("cacheLookup", ImageStatistics.FromType.FROM_DISK_CACHE);
            }
            if (cls == com.taobao.phenix.loader.network.c.class) {
                return new StageInfo(download ? "download" : "connect", ImageStatistics.FromType.FROM_NETWORK);
            } else if (cls == BitmapProcessor.class) {
                return new StageInfo(download ? "bitmapProcess" : "scaleTime", download ? ImageStatistics.FromType.FROM_UNKNOWN : ImageStatistics.FromType.FROM_LARGE_SCALE);
            } else if (cls == com.taobao.phenix.decode.a.class) {
                return new StageInfo("decode", ImageStatistics.FromType.FROM_UNKNOWN);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onFinished(com.taobao.phenix.request.b imageRequest, Class cls, boolean download, boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/phenix/request/b;Ljava/lang/Class;ZZ)V", new Object[]{this, imageRequest, cls, new Boolean(download), new Boolean(success)});
        } else if (!download || success) {
            StageInfo stageInfo = getStageInfo(cls, download);
            if (stageInfo != null && stageInfo.name != null) {
                // negated start time; replaced by the elapsed time when the stage ends
                this.stageTimes.put(stageInfo.name, Long.valueOf(0 - System.currentTimeMillis()));
                // For the decode stage, decodeTracker.onSuccess is called here, at the moment the
                // start is stamped.
                if (this.decodeTracker != null && cls == com.taobao.phenix.decode.a.class) {
                    this.decodeTracker.onSuccess(imageRequest.F(), imageRequest.o());
                }
            }
        }
    }

    @Override
    public void onFinishedWithFlag(com.taobao.phenix.request.b imageRequest, Class cls, boolean download, boolean success, boolean multiStages) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/phenix/request/b;Ljava/lang/Class;ZZZ)V", new Object[]{this, imageRequest, cls, new Boolean(download), new Boolean(success), new Boolean(multiStages)});
            return;
        }
        long now = System.currentTimeMillis();
        // Runs before the flag checks below, so a memory-lookup event can fire even when this
        // stage's timing is skipped.
        scheduleMemoryLookup(cls, download, success);
        if (!download || multiStages) {
            StageInfo stageInfo = getStageInfo(cls, download);
            if (stageInfo != null && stageInfo.name != null) {
                Long endTime = this.stageTimes.get(stageInfo.name);
                // Only a negative entry is converted, so a repeated end call keeps the first
                // duration and a stage with no start stamp gets no entry. Example: start at 1000
                // stored as -1000, end at 1250 gives 1250 + (-1000) = 250 ms.
                if (endTime != null && endTime.longValue() < 0) {
                    this.stageTimes.put(stageInfo.name, Long.valueOf(now + endTime.longValue()));
                }
                // FROM_UNKNOWN stages such as decode are left out, so they never overwrite the
                // source type already reported by a cache, file or network stage.
                if (success && stageInfo.fromType != ImageStatistics.FromType.FROM_UNKNOWN) {
                    this.request.b().a(stageInfo.fromType);
                }
                // For the decode stage, decodeTracker.onFailure is called at its end, whatever the
                // success flag says.
                if (this.decodeTracker != null && cls == com.taobao.phenix.decode.a.class) {
                    this.decodeTracker.onFailure(imageRequest.F(), imageRequest.o());
                }
            }
        }
    }

    private void scheduleMemoryLookup(Class cls, boolean download, boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Class;ZZ)V", new Object[]{this, cls, new Boolean(download), new Boolean(success)});
        } else if (this.consumer != null && !download && !success && cls == com.taobao.phenix.cache.memory.d.class) {
            // The event is sent on the calling thread when there is no scheduler, or when
            // scheduler.b() and tcommon.core.c.a() are both true. This direct event carries only
            // request.l() and has no detail set.
            if (this.scheduler == null || (this.scheduler.b() && com.taobao.tcommon.core.c.a())) {
                this.consumer.onHappen(new RequestEvent(this.request.l()));
                return;
            }
            if (this.lookupTask == null) {
                // The scheduled event differs from the direct one in that it also sets request.o()
                // as the detail.
                this.lookupTask = new com.taobao.rxm.schedule.g(3, null, null) {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void a(ActionConsumer actionConsumer, com.taobao.rxm.schedule.f scheduledResult) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.(Ltb/dch;Lcom/taobao/rxm/schedule/f;)V", new Object[]{this, actionConsumer, scheduledResult});
                            return;
                        }
                        RequestEvent newInputBuilder = new RequestEvent(ChainStageTracker.getRequest(ChainStageTracker.this).l());
                        newInputBuilder.setDetail(ChainStageTracker.getRequest(ChainStageTracker.this).o());
                        ChainStageTracker.getConsumer(ChainStageTracker.this).onHappen(newInputBuilder);
                    }
                };
            }
            this.scheduler.a(this.lookupTask);
        }
    }

    /**
     * Returns the live map, not a copy. An entry that is still negative belongs to a stage that
     * has started but not yet ended.
     */
    public Map<String, Long> getStageTimes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }
        return this.stageTimes;
    }

    /**
     * Pairs a stage's timing key with the source type that stage reports on success.
     */
    public static class StageInfo {
        public static transient volatile IpChange $ipChange;
        public ImageStatistics.FromType fromType;
        public String name;

        public StageInfo(String stageName, ImageStatistics.FromType type) {
            this.name = stageName;
            this.fromType = type;
        }
    }
}
