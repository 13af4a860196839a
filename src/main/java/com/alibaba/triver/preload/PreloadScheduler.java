/*
 * Runs registered preload jobs on background threads at named lifecycle points and holds their
 * results until a consumer takes them. register attaches job classes to a PointType. Unless
 * preloading is switched off globally or for that point, schedulePreload submits one task that
 * creates each class in registration order, skips jobs switched off by name and caches non-null
 * results keyed by the result's class. takePreloaded removes a result by class and records its job
 * name under the caller's id, which getPreloadedNames later returns.
 */
package com.alibaba.triver.preload;

import android.util.LruCache;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PreloadScheduler {

    /**
     * Created on the first getInstance call.
     */
    private static PreloadScheduler instance;

    /** The web view's user agent with the engine's suffix, once a preload job has read it. */
    public static volatile String userAgent;

    /** The URL of the worker the engine created last. */
    public static volatile String workerUrl;

    /**
     * Holds at most 64 waiting tasks; with one core thread, a second thread starts only once this
     * queue is full.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(64);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Numbers threads from 1 upward in their names.
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "TriverPreloadScheduler #" + this.threadCounter.getAndIncrement());
        }
    };

    /**
     * Job classes per point, in registration order and without duplicates.
     */
    private Map<PointType, List<Class<? extends PreloadJob>>> preloadClasses = new HashMap<>();

    /**
     * Keeps at most five results; a sixth evicts the least recently used. Since the key is the
     * result's class, a later job producing the same class replaces the earlier result.
     */
    private LruCache<Class, PreloadResult> resultCache = new LruCache<>(5);

    /**
     * One core thread, at most two; an extra idle thread ends after 15 seconds.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 2, 15L, TimeUnit.SECONDS, taskQueue, threadFactory);

    /**
     * Job names of results taken, grouped by the unique id passed to takePreloaded.
     */
    private Map<Long, List<String>> preloadedNames = new HashMap<>();

    public class PreloadResult {
        public String jobName;
        public Object value;

        public PreloadResult(String jobName, Object value) {
            this.jobName = jobName;
            this.value = value;
        }
    }

    public enum PointType {
        PROCESS_CREATE,
        CREATE_APP,
        CLOSE_APP,
        AFTER_OPEN_PAGE,
        AFTER_APP_INFO,
        PROCESS_DIED,
        PRELOAD_RESOURCE,
        CREATE_ACTIVITY
    }

    private PreloadScheduler() {

    }

    public static PreloadScheduler getInstance() {
        if (instance == null) {
            instance = new PreloadScheduler();
        }
        return instance;
    }

    /**
     * The list for a point is created on its first registration; registering the same class again
     * for that point has no effect.
     */
    public void register(PointType type, Class<? extends PreloadJob> preloading) {
        List<Class<? extends PreloadJob>> presetList = preloadClasses.get(type);
        if (presetList != null) {
            if (!presetList.contains(preloading)) {
                presetList.add(preloading);
            }
        } else {
            presetList = new ArrayList<Class<? extends PreloadJob>>();
            presetList.add(preloading);
            preloadClasses.put(type, presetList);
        }
    }

    public void schedulePreload(final PointType pointType, final Map<String, Object> params) {
        if (CommonUtils.isPreloadClosed()) {
            RVLogger.d("PreloadScheduler", "PreloadScheduler close");
            return;
        }
        if (CommonUtils.isPreloadPointClosed(pointType)) {
            RVLogger.d("PreloadScheduler", "PreloadScheduler " + pointType + " point preload close");
            return;
        }
        final List<Class<? extends PreloadJob>> classes = preloadClasses.get(pointType);
        if (classes != null) {
            // One task per call runs all of the point's jobs one after another on a pool thread,
            // each given the same params map.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (Class<? extends PreloadJob> pClass : classes) {
                        if (pClass != null) {
                            RVLogger.d("PreloadScheduler", pClass.getSimpleName() + " preload start");
                            try {
                                // Needs an accessible no-argument constructor; a failure here or
                                // in preload is logged and the loop moves on to the next class.
                                PreloadJob pInstance = pClass.newInstance();
                                if (pInstance != null) {
                                    if (CommonUtils.isPreloadJobClosed(pInstance.getJobName())) {
                                        RVLogger.d("PreloadScheduler", "PreloadScheduler " + pInstance.getJobName() + " job close");
                                        continue;
                                    }
                                    Object result = pInstance.preload(params, pointType);
                                    // A null result caches nothing, so a later take returns null
                                    // as if no preload happened.
                                    if (result != null) {
                                        PreloadResult preloadResult = new PreloadResult(pInstance.getJobName(), result);
                                        // Consumers must ask takePreloaded for this exact runtime
                                        // class to find the result.
                                        resultCache.put(result.getClass(), preloadResult);
                                        RVLogger.d("PreloadScheduler", pInstance.getJobName() + " preload success");
                                    }
                                }
                            } catch (Exception e) {
                                RVLogger.e("PreloadScheduler", pClass.getSimpleName() + " invoke error", e);
                            }
                            RVLogger.d("PreloadScheduler", pClass.getSimpleName() + " preload end");
                        }

                    }
                }
            });
        }
    }

    /**
     * Removal means each result is handed out once. Example: a job cached a Foo; takePreloaded(7,
     * Foo.class) returns it and records the job name under 7, and a second call returns null.
     */
    public <T> T takePreloaded(long uniqueId, Class<T> tClass) {
        T result = null;
        //Cache 无法放入null 否则get时返回null，判断为未预加载
        PreloadResult preloadResult = resultCache.remove(tClass);
        if (preloadResult != null && preloadResult.value != null) {
            try {
                result = (T)(preloadResult.value);
                if (preloadedNames != null) {
                    List<String> pNames = preloadedNames.get(uniqueId);
                    if (pNames == null) {
                        pNames = new ArrayList<String>();
                        pNames.add(preloadResult.jobName);
                        preloadedNames.put(uniqueId, pNames);
                    } else {
                        pNames.add(preloadResult.jobName);
                    }
                }
            } catch (Throwable throwable) {
                RVLogger.e("PreloadScheduler", preloadResult.jobName + " class cast error", throwable);
            }
        }
        return result;
    }

    /**
     * Null for an id that has taken nothing; otherwise the stored list itself.
     */
    public List<String> getPreloadedNames(long uniqueId) {
        return preloadedNames != null ? preloadedNames.get(uniqueId) : null;
    }
}
