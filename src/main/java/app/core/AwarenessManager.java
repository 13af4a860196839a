/*
 * Keeps one process-wide manager whose first init call passes the application context to the
 * trigger, collector and executor factories and starts a worker thread. Rule registration and
 * removal are then posted to that thread, so register and unregister run one at a time in posting
 * order. Calls made before init are ignored.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.util.ArrayMap;

import com.tmall.awareness_sdk.rule.CollectorFactory;
import com.tmall.awareness_sdk.rule.ExecutorFactory;
import com.tmall.awareness_sdk.rule.TriggerFactory;

public class AwarenessManager {
    private Context appContext;
    private ArrayMap<String, UuidRule> rules;
    private TriggerFactory triggerManager;
    private CollectorFactory ruleManager;
    // 用于执行 trigger 和 rule 的注册与释放
    private Handler workerHandler;

    // init 全局只会执行一次
    private static volatile boolean initialized = false;

    /**
     * The JVM creates INSTANCE the first time this holder is used, from getInstance, and class
     * initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final AwarenessManager INSTANCE = new AwarenessManager();
    }

    private AwarenessManager() {
        rules = new ArrayMap<>();
    }

    public static final AwarenessManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, AwarenessConfig initConfig) {
        // Only the test-and-set of the flag is locked, so just the first caller continues. The
        // setup below runs unlocked, which is why the rule methods also check workerHandler.
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        // Keeping the application context stops the long-lived singleton from holding the caller's
        // Activity or Service.
        this.appContext = context.getApplicationContext();
        triggerManager = TriggerFactory.getInstance();
        ruleManager = CollectorFactory.getInstance();
        ExecutorFactory executorFactory = ExecutorFactory.getInstance();

        // 透传 context 用于 Trigger 等的初始化
        triggerManager.setContext(appContext);
        ruleManager.setContext(appContext);
        executorFactory.setContext(appContext);

        // 创建工作线程，用于规则的注册与注销
        HandlerThread workerThread = new HandlerThread("awareness_worker_thread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * 注册一条规则
     *
     * @param rule
     */
    public void addRule(final TriggerRule rule) {
        if (initialized && workerHandler != null) {
            // A null rule still posts a task that does nothing, and register's boolean result is
            // discarded.
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rule != null) {
                        rule.register();
                    }
                }
            });
        }
    }

    /**
     * 取消一条规则
     *
     * @param rule
     */
    public void removeRule(final TriggerRule rule) {
        if (initialized && workerHandler != null) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rule != null) {
                        rule.unregister();
                    }
                }
            });
        }
    }
}
