/*
 * Connects a remote configuration engine to executors registered here by key. Initialization
 * builds the engine, sets this object as its data callback and starts loading. Incoming data items
 * are then routed by contactorId to the matching executor and run on the main thread. Trigger
 * groups are added to per-type TriggerSink objects, each trigger id only once, and trigger lists
 * remove them again by key. The stop, registration, config lookup and sendTriggerAction methods go
 * through checkInitialized first, so initialize must run before them.
 */
package com.taobao.android.artisan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.android.artisan.support.AwarenessSpot;
import com.taobao.android.artisan.support.AwarenessTrigger;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.core.DataItem;
import app.core.DataListener;
import app.core.ModuleManager2;
import app.core.MonitorReporter3;
import app.core.ArtisanUtils;
import app.core.Trigger;
import app.core.TriggerExecutor;
import app.core.TriggerGroup;

/**
 * <p>
 * Identify和本地执行的中转站，负责拉取Identify的配置信息，也负责执行Identify的任务。
 * </p>
 * <p>
 * 初始化入口：{@link #initialize(Context)}；
 * </p>
 * <p>
 * 注册任务：{@link #registerExecutor(String, TriggerExecutor)}；
 * </p>
 */
public class ArtisanManager implements DataListener {
    /**
     * Set last in initializeWithTimeProvider, so true means every field it assigns is in place;
     * volatile so other threads see the write.
     */
    private volatile boolean initialized = false;

    /**
     * Holder-class singleton: INSTANCE is created when this nested class is first initialized,
     * normally on the first getInstance call.
     */
    public static class InstanceHolder {
        public static ArtisanManager INSTANCE = new ArtisanManager();
    }

    private ArtisanManager() {

    }

    /**
     * 获取全局唯一的ArtisanManager
     *
     * @return 返回全局唯一的ArtisanManager
     */
    public static ArtisanManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化方法，注意完成初始化以后才能够进行注册任务
     *
     * @param context 上下文
     */
    public void initialize(Context context) {
        // Uses ArtisanUtils.currentTime as the clock. On a repeat call the time provider is
        // ignored, but a new awareness executor is still registered under the same key and
        // replaces the earlier one.
        initializeWithTimeProvider(context, new TimeProvider2() {
            @Override
            public long currentTime() {
                return ArtisanUtils.currentTime();
            }
        });
        registerExecutor("taobao-awareness", new AwarenessSpot(context));
    }

    /**
     * 初始化方法，注意完成初始化以后才能够进行注册任务，重复调用时忽略
     *
     * @param context      上下文
     * @param timeProvider 时间矫正接口
     */
    public void initializeWithTimeProvider(Context context, TimeProvider2 timeProvider) {
        // Repeat calls return here, so a second context or time provider is never applied.
        if (initialized) {
            return;
        }
        this.context = context;
        executors = new ConcurrentHashMap<>();
        engine = new ModuleManager2(context, timeProvider);
        engine.setCallback(this);
        // Loading starts before handler and triggers are assigned, which is why the callbacks
        // below test those fields for null.
        engine.startLoad();
        handler = new Handler(Looper.getMainLooper());
        triggers = new ConcurrentHashMap<>();
        triggeredIds = new HashSet<>();
        initialized = true;
    }

    /**
     * 已初始化时通知引擎开始，未初始化时直接返回
     */
    public void start() {
        // Unlike stop, an uninitialized call here returns without reporting initFailed.
        if (!initialized) {
            return;
        }
        engine.clearLoaded();
    }

    /**
     * 停止配置拉取
     */
    public void stop() {
        if (!checkInitialized()) {
            return;
        }
        engine.stopLoad();
    }

    /**
     * 注册本地执行器
     *
     * @param key      执行器对应的唯一ID，需要和Identify端对应这个key值
     * @param executor 执行器
     */
    public void registerExecutor(@NonNull String key, @NonNull TriggerExecutor executor) {
        if (!checkInitialized()) {
            return;
        }
        String message = "register: " + key;
        if (executor == null) {
            return;
        }
        // The executor is stored before checkDataByName, so any dispatch for this key finds it in
        // the map. Registering the same key again replaces the earlier executor.
        if (executors != null) {
            executors.put(key, executor);
        }
        if (engine != null) {
            engine.checkDataByName(key);
        }
    }

    /**
     * 反注册执行器
     *
     * @param key 对用的执行器的Key值
     */
    public void unregisterExecutor(@NonNull String key) {
        if (!checkInitialized()) {
            return;
        }
        // Empty and unknown keys are ignored. Removal does not cancel runnables already posted for
        // this executor.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (executors == null) {
            return;
        }
        if (!executors.containsKey(key)) {
            return;
        }
        executors.remove(key);
    }

    @Override
    public void onData(DataItem item) {
        if (item == null) {
            return;
        }
        // Single items skip the all-ready check used for lists. dispatchEvent still drops the item
        // if its executor is missing or not ready.
        dispatchEvent(item);
    }

    @Override
    public void onDataList(List<DataItem> items) {
        if (items == null) {
            return;
        }
        // Lists are all-or-nothing: for items with keys a and b where only a is registered,
        // neither item is executed.
        if (allExecutorsReady(items)) {
            dispatchAll(items);
        }
    }

    @Override
    public void onDataRemoved(DataItem item) {
        if (item == null) {
            return;
        }
        if (executors == null) {
            return;
        }
        final String key = item.contactorId;
        final TriggerExecutor executor = executors.get(key);
        if (executor == null) {
            return;
        }
        if (handler == null) {
            return;
        }
        // Removal reaches the executor on the main thread as an execute call with a null payload
        // instead of the item's json.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String message = "execute: [invalid][" + key + "]";
                executor.execute(key, null);
            }
        });
    }

    /**
     * One TriggerSink per trigger type, created on first use in onTriggerGroup.
     */
    private Map<String, TriggerSink> triggers;

    /**
     * Ids of triggers already added. Nothing in this class removes entries, so an id removed
     * through onTriggers is not added again.
     */
    private Set<String> triggeredIds;

    private Context context;

    @Override
    public void onTriggerGroup(String key, TriggerGroup group) {
        if (triggers == null) {
            return;
        }
        if (group == null) {
            return;
        }
        List<Trigger> triggerList = group.triggers;
        for (int i = 0; i < triggerList.size(); i++) {
            Trigger trigger = triggerList.get(i);
            if (trigger == null) {
                continue;
            }

            String id = trigger.triggerId;
            // A seen id is skipped even when it comes from another group or key, so each trigger
            // id reaches a sink at most once.
            if (triggeredIds.contains(id)) {
                continue;
            }

            triggeredIds.add(id);

            String type = trigger.type;
            TriggerSink triggerSink = triggers.get(type);
            String message = "notifyTriggerDataPrepared: [add trigger][" + trigger.triggerName + "][" + trigger.triggerId + "]";
            if (triggerSink != null) {
                triggerSink.addTrigger(key, trigger.triggerId, trigger.data);
            } else {
                // Any type without a sink gets an AwarenessTrigger, whatever the type string is.
                // It is cached so later triggers of that type share it.
                triggerSink = new AwarenessTrigger(context);
                triggers.put(type, triggerSink);
                triggerSink.addTrigger(key, trigger.triggerId, trigger.data);
            }

            // Reported once for each newly added trigger, with the group key.
            MonitorReporter3.sendCustomHit("activate_activity", key, null, null);
        }
    }

    @Override
    public void onTriggers(String key, List<Trigger> triggers) {
        if (this.triggers == null) {
            return;
        }

        if (ArtisanUtils.isListEmpty(triggers)) {
            return;
        }

        // 直接移除其对应的所有触发器
        for (Trigger trigger : triggers) {
            // Removal passes only the key, not the trigger id. Types with no sink are skipped, and
            // two listed triggers of one type call removeTrigger with the same key twice.
            String type = trigger.type;
            TriggerSink triggerSink = this.triggers.get(type);
            if (triggerSink != null) {
                String message = "notifyTriggerDataInvalid: [remove trigger][" + trigger.triggerId + "]";
                triggerSink.removeTrigger(key);
            }
        }
    }

    /**
     * 判断是否是所有的{@link TriggerExecutor}都准备好。
     *
     * @param identifyItems 增量挂载的数据
     * @return 返回是否全部都被准备好。
     */
    private boolean allExecutorsReady(List<DataItem> identifyItems) {
        // An empty list counts as ready.
        for (int i = 0; i < identifyItems.size(); i++) {
            DataItem identifyItem = identifyItems.get(i);
            TriggerExecutor executor = executors.get(identifyItem.contactorId);
            if (executor == null || !executor.isReady()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 主线程Handler，用于派发执行任务。
     */
    private Handler handler;

    /**
     * 存放注册的所有的TriggerExecutor，提供唯一ID和TriggerExecutor的映射
     */
    private ConcurrentHashMap<String, TriggerExecutor> executors;

    @Nullable
    public String resolveUrl(String originUrl) {
        if (!checkInitialized()) {
            return null;
        }
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        }
        String tmpOriginUrl = originUrl;
        if (originUrl.startsWith("//")) {
            tmpOriginUrl = "https:" + originUrl;
        }
        return engine.getCachePath(tmpOriginUrl);
    }

    @Nullable
    public JSONObject getConfig(String id) {
        return !checkInitialized() ? null : engine.getData(id);
    }

    public List<JSONObject> getConfigList(String id) {
        // Uninitialized calls get Collections.emptyList(), which throws
        // UnsupportedOperationException if a caller tries to add to it.
        return !checkInitialized() ? Collections.emptyList() : engine.getDataByType(id);
    }

    /**
     * 一次性对所有的Identify数据进行事件分发，前提是所有需要对应执行器全部准备好。
     *
     * @param identifyItems 需要分发的identify数据
     */
    private void dispatchAll(@NonNull List<DataItem> identifyItems) {
        if (!allExecutorsReady(identifyItems)) {
            return;
        }
        // Null entries are skipped rather than dispatched.
        for (DataItem identifyItem : identifyItems) {
            if (identifyItem == null) {
                continue;
            }
            dispatchEvent(identifyItem);
        }
    }

    /**
     * 向引擎发送触发动作
     *
     * @param key    执行器对应的唯一ID
     * @param action 动作类型
     */
    public void sendTriggerAction(@NonNull String key, int action) {
        if (!checkInitialized()) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        String message = "sendTriggerAction: [success][checkTriggerAction:" + key + "]";
        // The action is forwarded unchecked, so any int, not only the ArtisanAction values,
        // reaches the engine.
        engine.onTriggerAction(key, action);
    }

    /**
     * 分发和执行一个单独的Identify数据
     */
    private void dispatchEvent(@NonNull DataItem dataItem) {
        final String key = dataItem.contactorId;
        // Readiness is checked on the calling thread. The executor captured here is the one that
        // runs later, even if it is unregistered or replaced meanwhile.
        final TriggerExecutor executor = executors.get(key);
        if (executor == null || !executor.isReady()) {
            String message = "execute: [executor not existed][" + key + "]";
            return;
        }
        if (handler == null) {
            return;
        }
        // Execution happens on the main looper, followed by a page hit reported under the
        // executor's key.
        handler.post(new Runnable() {
            @Override
            public void run() {
                executor.execute(key, dataItem.json);
                String message = "execute: [" + key + "][" + dataItem.toString() + "]";
                MonitorReporter3.sendPageHit(key, null);
            }
        });
    }


    /**
     * 配置数据引擎
     */
    private ModuleManager2 engine;

    /**
     * 检查是否已初始化，未初始化时上报initFailed
     */
    private boolean checkInitialized() {
        // Each uninitialized call reports its own initFailed hit, so a burst of early calls
        // produces one hit per call.
        if (!initialized) {
            MonitorReporter3.sendPageHit("initFailed", null);
            return false;
        }
        return true;
    }
}
