/*
 * Configures shared evaluator state and starts device grading. The setters store the application
 * and handler in static fields of EvaluatorConfig and return this for chaining. start needs the
 * application set first; it runs an AiLevelEvaluator and hands it to LevelRegistry,
 * ForegroundMonitor2 and ResultStore. getHardwareInfo is static, also needs the application, and
 * works without start.
 */
package app.media;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.ali.alihadeviceevaluator.old.HardWareInfo;
import com.ali.alihadeviceevaluator.old.a_2;

import app.core.EvaluatorConfig;

/**
 * Android设备评测
 */
public class DeviceEvaluator {
    public DeviceEvaluator setContext(Application context) {
        EvaluatorConfig.application = context;
        return this;
    }


    public DeviceEvaluator setHandler(Handler handler) {
        EvaluatorConfig.handler = handler;
        return this;
    }


    /**
     * Passed to the evaluator only when start runs, so it must be set before start.
     */
    private Callback callback;

    /**
     * Static so each getHardwareInfo call can unregister the object registered by the previous
     * call.
     */
    private static a_2 lifecycleCallbacks;

    public DeviceEvaluator setCallback(Callback cb) {
        callback = cb;
        return this;
    }


    public void start() {
        if (EvaluatorConfig.application == null) {
            Log.e("DeviceEvaluator", "you must setContext before start!");
            return;
        }

        //优先使用AI 多机型的分级算法
        AiLevelEvaluator evaluator = new AiLevelEvaluator();
        evaluator.setCallback(callback);
        evaluator.start();
        // The resolver answers level queries, using the CPU rule when the AI result is unusable.
        LevelRegistry.register(new LevelResolver(evaluator));
        // ForegroundMonitor2 accepts only the first registration, so a second start leaves
        // foreground notices going to the first evaluator.
        ForegroundMonitor2.register(EvaluatorConfig.application, evaluator);
        ResultStore.save(evaluator);
    }

    /**
     * 获取硬件信息
     */
    public static HardWareInfo getHardwareInfo() {
        if (EvaluatorConfig.application == null) {
            return null;
        }
        HardWareInfo i = new HardWareInfo(EvaluatorConfig.application);
        // Unregistering first keeps at most one of these callback objects attached to the
        // application.
        if (lifecycleCallbacks != null) {
            EvaluatorConfig.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        lifecycleCallbacks = new a_2(i);
        EvaluatorConfig.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        DeviceLevelManager.getInstance().getCpuEvaluator();
        int level = i.h();
        // Only a positive value is passed to setLevel; zero or negative leaves the manager's level
        // as it was.
        if (level > 0) {
            DeviceLevelManager.getInstance().setLevel(level);
        }
        ResultStore.save(i);
        return i;
    }


    public interface Callback {
        /**
         * @param level 档次
         * @param score 原始的打分
         */
        void onResult(int level, float score);
    }
}
