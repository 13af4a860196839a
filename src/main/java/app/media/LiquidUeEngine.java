/*
 * Runs user-experience strategies: strategies loaded from JSON are grouped by event, and executors
 * are registered by name. dispatchEvent looks up the strategies for an event, checks each one's
 * condition against the event's parameters and runs the matching executor, passing an
 * ExecutorCallback that can post a completion event back into the same engine. A single shared
 * instance is reached through getInstance, and an optional Logger receives debug, info and error
 * messages during dispatch.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.liquidue.model.LUEContext;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Class: LiquidUeEngine
 */

public class LiquidUeEngine {

    public static transient volatile IpChange $ipChange;

    /**
     * 保存执行动作的执行器
     */
    private ExecutorRegistry executors;

    private StrategyStore strategies;

    private LUEStrategyParser strategyParser;

    /**
     * 打印日志的监听回调
     */
    private Logger listener;

    public LiquidUeEngine() {
        executors = new ExecutorRegistry();
        strategies = new StrategyStore();
        strategyParser = new LUEStrategyParser();
    }

    /**
     * The holder idiom defers creating the instance until getInstance first touches this class;
     * class loading makes that creation happen only once.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;

        public static LiquidUeEngine INSTANCE = new LiquidUeEngine();
    }

    public static LiquidUeEngine getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LiquidUeEngine) ipChange.ipc$dispatch("a.()Ltb/aro;", new Object[0]);
        }
        return SingletonHolder.INSTANCE;
    }

    public void registerExecutor(String name, LUEExecutor executor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/liquidue/model/LUEExecutor;)V", new Object[]{this, name, executor});
            return;
        }
        executors.register(name, executor);
    }

    /**
     * Stores the value as a class name under the given name in the executor registry, next to
     * executors registered as objects.
     */
    public void setProperty(String name, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, name, value});
            return;
        }
        executors.registerClassName(name, value);
    }

    /**
     * Runs on the caller's thread; an executor's callback may call back into this method before
     * the current loop finishes.
     */
    public void dispatchEvent(LUEContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/liquidue/model/a;)V", new Object[]{this, context});
            return;
        }
        //1 打印该事件日志
        if (listener != null) {
            listener.onEventPosted(context.a());
        }

        //2 找出对应的事件的具体的策略
        String event = context.a();
        // The value from context.a() keys both the log message and the strategy lookup; no
        // strategies ends the call after a debug log.
        List<LUEStrategy> strategyList = strategies.getStrategies(event);
        if (strategyList == null || strategyList.isEmpty()) {
            if (listener != null) {
                listener.logDebug(context.a());
            }
            return;
        }

        //3 依次判断条件是否成立, 依次执行Executor
        for (LUEStrategy strategy : strategyList) {
            // Strategies whose status is STOP are skipped without checking their condition.
            if (LUEStrategy.STATUS.STOP == strategy.a()) {
                continue;
            }
            Map<String, Object> contextParams = context.b();
            // The condition is checked against the event's parameter map; only a true result leads
            // to the executor lookup.
            if (strategy.a(contextParams)) {
                // A strategy whose executor key has nothing registered is passed over silently.
                LUEExecutor executor = executors.get(strategy.f());
                if (executor != null) {
                    String executorName = executors.getName(executor);

                    // Any Throwable from an executor is printed and logged, and the loop goes on
                    // to the next strategy, so one failing executor does not stop the others.
                    try {
                        executor.onExecute(context, strategy, new ExecutorCallback());
                        if (listener != null) {
                            listener.logInfo(executorName);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.logError(executorName, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Parsed strategies are added to those already stored rather than replacing them.
     */
    public void loadStrategies(JSONArray jsonArray) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, jsonArray});
            return;
        }
        List<LUEStrategy> parsedStrategies = strategyParser.parseStrategies(jsonArray);
        strategies.addStrategies(parsedStrategies);
    }

    public Map<String, List<LUEStrategy>> getStrategies() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("b.()Ljava/util/Map;", new Object[]{this});
        }
        return strategies.getAllStrategies();
    }

    /**
     * Passing null turns off all dispatch logging, as every use checks for null.
     */
    public void setListener(Logger listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/arr;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }
}
