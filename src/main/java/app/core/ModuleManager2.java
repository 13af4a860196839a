/*
 * Keeps parsed configuration in memory and decides when to hand it to the business layer.
 * ConfigManager2 loads local and remote config and reports back through the ActivityListener
 * methods. Activities (nodes with triggers and an execute rule) go into one map, and data items go
 * into another keyed by dataId. Each item's signature goes into loadedKeys so the same payload is
 * processed only once. Whenever data arrives or a trigger fires, checkData finds the owning
 * activity and, if it has no triggers, delivers a single item or a complete affinity group to the
 * DataListener. setCallback should run before startLoad, because several listener paths call the
 * callback without checking it.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.android.artisan.TimeProvider2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Artisan 解析结果管理类
 * json数据在map中管理生命周期
 */

public class ModuleManager2 implements ActivityListener {

    /**
     * Kept only to resolve the cache directory in getCachePath.
     */
    private Context context;
    /**
     * 协议文件加载者
     */
    private ConfigManager2 loader;

    /**
     * 局部数据集合
     */
    private Map<String, DataItem> dataModules;

    /**
     * 保存当前所有有效的节点
     */
    private Map<String, ActivityItem> activities;

    /**
     * Holds the signatures of data items already stored. onDataShow ignores a repeated signature,
     * and removing a signature lets the same payload be accepted again.
     */
    private Set<String> loadedKeys;

    private DataListener callback;

    public ModuleManager2(Context context, TimeProvider2 timeProvider) {
        this.context = context;
        dataModules = new ConcurrentHashMap<>();
        activities = new ConcurrentHashMap<>();
        loadedKeys = new HashSet<>();
        // The manager registers itself as the loader's listener, so every parse result from
        // ConfigManager2 arrives in the ActivityListener methods below.
        loader = new ConfigManager2(context, timeProvider);
        loader.setListener(this);
    }
    /**
     * 接口：开始加载本地数据和 监听回调
     */
    public void startLoad() {
        loader.loadLocal();
    }



    /**
     * 接口：停止加载
     */
    public void stopLoad() {
        loader.requestConfig();
    }

    /**
     * 接口：清除已加载信息
     */
    public void clearLoaded() {
        // Only signatures are cleared and stored data stays. A later onDataShow with a known
        // signature will therefore replace the item and run checkData again.
        loadedKeys.clear();
    }

/**************** 解析结果响应 ****************/

    /**
     * 检查指定数据是否已经加载完成
     * 若已完成，通知业务层
     */
    private synchronized void checkData(@NonNull String dataId) {
        // Takes the first activity whose data includes dataId. Map iteration order is unspecified,
        // so if several activities hold it, which one is used is not fixed.
        ActivityItem activity = findActivity(dataId);
        if (activity == null) {
            return;
        }

        TriggerGroup trigger = activity.trigger;
        // Activities that still carry triggers wait here; their data is delivered through
        // onTriggerAction instead.
        if (trigger != null && trigger.hasTriggers()) {
            return;
        }

        // Looks up the contactor by dataId through the rule's contactorsByDataId map.
        ContactorNode item = getActionItem(dataId, activity);
        if (item == null) {
            return;
        }

        String affinity = item.affinity;
        // An affinity of "default" means the item is delivered by itself. Any other value names a
        // group in rule.groups, which is delivered only as a whole.
        if (affinity.equals("default")) {
            DataItem moduleData = dataModules.get(item.dataId);
            if (moduleData == null) {
                return;
            }

            String dataId2 = moduleData.dataId;
            // The stored item must carry the same dataId, ignoring case, as the one being checked.
            // For example, a check for "a1" passes only if the item stored under the contactor's
            // dataId also says "a1".
            if (TextUtils.isEmpty(dataId2) || !dataId2.equalsIgnoreCase(dataId)) {
                // 和之前的流程无关，丢弃
                return;
            }

            String msg2 = "checkData: [ pass ][" + moduleData.contactorId + "]";

            callback.onData(moduleData);
        } else {
            // getActionsByGroup returns null until every member of the group has data, so a group
            // of three with two loaded stops here.
            List<ContactorNode> itemsByGroup = getActionsByGroup(activity, affinity);
            if (ArtisanUtils.isListEmpty(itemsByGroup)) {
                return;
            }

            DataItem dataItem;
            List<DataItem> list = new ArrayList<>();
            for (ContactorNode item2 : itemsByGroup) {
                dataItem = dataModules.get(item2.dataId);
                if (dataItem == null) {
                    String msg3 = "checkData: [group failed][" + affinity + "]";
                    continue;
                }

                String contactorId = item2.contactorId;
                // Members are kept only when the contactor id matches the stored item's
                // contactorId, ignoring case. Missing or mismatched members are skipped, so the
                // delivered list can be shorter than the group.
                if (!TextUtils.isEmpty(contactorId) && contactorId.equalsIgnoreCase(dataItem.contactorId)) {
                    list.add(dataItem);
                }
            }

            String msg4 = "checkData: [pass group][" + affinity + "]";

            callback.onDataList(list);
        }
    }

    /**
     * 接口：检查与控件名称匹配的数据
     */
    public void checkDataByName(String name) {
        // Maps a contactor name to its dataId through the owning activity; an unknown name does
        // nothing.
        String dataId = getDataIdByName(name);
        if (!TextUtils.isEmpty(dataId)) {
            checkData(dataId);
        }
    }

    /**
     * 接口：检查是否需要响应触发
     * action 为 1 时通知数据就绪，为 2 时通知数据失效
     */
    public synchronized void onTriggerAction(@NonNull String name, int action) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // Activities are keyed by item.id, so name must be an activity id here.
        ActivityItem activity = activities.get(name);
        if (activity == null) {
            return;
        }

        ExecuteRule rule = activity.executeRule;
        if (rule == null) {
            return;
        }

        // Every contactor of the rule is handled. Action 1 delivers its stored data, action 2
        // reports it removed and then reruns checkData, and any other value does nothing.
        for (ContactorNode contactor : rule.contactors) {
            String contactorId = contactor.contactorId;
            String dataId = contactor.dataId;

            DataItem dataItem = dataModules.get(dataId);

            String msg = "checkTriggerAction: [action][" + action + "]";

            // 触发/隐藏类型判断

            if (action == 1) {
                if (dataItem == null) {
                    String msg2 = "checkTriggerAction: [failed][can not find data by dataId][" + dataId + "]";
                    continue;
                }

                if (callback != null) {
                    String msg3 = "checkTriggerAction: [success][notify data prepared][" + contactorId + "]";
                    callback.onData(dataItem);
                }
            } else if (action == 2) {
                if (dataItem == null) {
                    continue;
                }

                if (callback != null) {
                    String msg3 = "checkTriggerAction: [success][notify data invalid: " + contactorId + "]";
                    callback.onDataRemoved(dataItem);
                    // The item stays in dataModules, so checkData can deliver it again at once if
                    // its activity has no triggers left.
                    checkData(dataId);
                }
            }
        }
    }

/**************** 解析结果通知 ****************/
    /**
     * 设置数据回调
     */
    public void setCallback(@NonNull DataListener callback){
        this.callback = callback;
    };

/**************** activity item实现 ****************/

    @Override
    public synchronized void onDataShow(DataItem data) {
        String msg = "onUpdateModule: [update][" + data.contactorId + "]";

        if (data == null) {
            return;
        }

        String dataId = data.dataId;
        String ts = data.signature;
        if (dataId == null || ts == null) {
            return;
        }

        // The signature acts as the dedupe key, so a payload already seen is ignored. A new
        // signature for an existing dataId replaces the stored item and rechecks it.
        if (!loadedKeys.contains(ts)) {
            loadedKeys.add(ts);
            if (dataModules.containsKey(dataId)) {
                dataModules.remove(dataId);
            }

            dataModules.put(dataId, data);

            checkData(dataId);
        }
    }

    @Override
    public void onActivityShow(@NonNull ActivityItem item) {
        String msg = "onUpdateActivity: [update][" + item.id + "]";

        if (activities != null) {
            // When an activity is replaced, its old and new trigger groups are compared. Any
            // changes go to onTriggers and a monitor hit is sent. A first-time activity is simply
            // stored, with no callback.
            ActivityItem old = activities.get(item.id);
            if (old != null) {
                TriggerGroup oldTriggers = old.trigger;
                TriggerGroup curTriggers = item.trigger;
                List<Trigger> changed = diffTriggers(oldTriggers, curTriggers);
                if (!ArtisanUtils.isListEmpty(changed)) {
                    String msg2 = "onUpdateActivity: [trigger changed][" + item.id + "]";

                    callback.onTriggers(item.id, changed);
                    // monitor
                    MonitorReporter3.sendCustomHit(MonitorReporter3.KEY_ACTIVATE_ACTIVITY, item.id, null, null);
                }
            }
            activities.put(item.id, item);
        }
    }

    @Override
    public void onActivityHide(ActivityItem item) {
        String msg = "onActivityInvalid: [invalid][" + item.id + "]";

        if (item == null) {
            return;
        }

        String activityId = item.id;
        if (!TextUtils.isEmpty(activityId)) {
            // The activity is removed before its data. Each contactor's stored item is then
            // dropped together with its signature, so the same payload can be loaded again later,
            // and the listener is told it was removed.
            activities.remove(activityId);
        }

        ExecuteRule rule = item.executeRule;
        if (rule == null) {
            return;
        }

        for (ContactorNode contactor : rule.contactors) {
            // With no callback set, the data is left in place.
            if (callback != null) {
                DataItem dataItem = dataModules.get(contactor.dataId);
                if (null == dataItem) {
                    continue;
                }
                // 移除数据
                String dataId = dataItem.dataId;
                if (dataModules.containsKey(dataId)) {
                    if (!TextUtils.isEmpty(dataItem.signature)) {
                        loadedKeys.remove(dataItem.signature);
                    }
                    dataModules.remove(dataId);
                    callback.onDataRemoved(dataItem);
                }
            }
        }

        TriggerGroup triggerGroup = item.trigger;
        // The hidden activity's triggers, if any, are passed to onTriggers under its id.
        if (triggerGroup != null && triggerGroup.hasTriggers()) {
            List<Trigger> triggers = triggerGroup.triggers;
            callback.onTriggers(item.id, triggers);
        }

    }

    @Override
    public void onDataHide(DataItem dataItem) {
        String msg = "onModuleInvalid: [invalid][" + dataItem.contactorId + "]";

        if (dataItem == null) {
            return;
        }

        // Forgets the signature and the stored item, but no callback is sent here.
        String ts = dataItem.signature;
        if (loadedKeys.contains(ts)) {
            loadedKeys.remove(ts);
        }

        String dataId = dataItem.dataId;
        if (!TextUtils.isEmpty(dataId)) {
            dataModules.remove(dataId);
        }
    }

    @Override
    public void onReady() {
        // 向业务层刷新所有节点的触发器信息
        for(String activityId: activities.keySet()){
            ActivityItem activityItem = activities.get(activityId);
            if(null != activityItem && null != activityItem.trigger ){
                String msg2 = "onUpdateFinish: [update trigger][" + activityItem.id + "]";
                callback.onTriggerGroup(activityItem.id,activityItem.trigger);
            }
        }

    }

/**************** 其他 ****************/

    /**
     * 检查指定数据所属节点
     */
    @Nullable
    private ActivityItem findActivity(String dataId) {
        for (String key : activities.keySet()) {
            ActivityItem activity = activities.get(key);
            if (activity != null && activity.hasData(dataId)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 根据控件id获取节点
     */
    @Nullable
    private ActivityItem findActivityByName(String itemId) {
        // Matches through hasContactor and returns the first hit in map iteration order.
        for (String key : activities.keySet()) {
            ActivityItem activity = activities.get(key);
            if (activity != null && activity.hasContactor(itemId)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 检查Activity节点组别是否已完成加载
     * 每次回调均遍历查找该activity的条目信息
     */
    @Nullable
    private List<ContactorNode> getActionsByGroup(@NonNull ActivityItem activity, @NonNull String gruop) {
        ExecuteRule rule = activity.executeRule;
        if (rule == null) {
            return null;
        }

        // Returns the group only when every member's dataId has stored data. It returns null when
        // any member is missing, and also when no group has that name.
        List<ContactorNode> items = rule.groups.get(gruop);
        if (items != null) {
            for (ContactorNode item : items) {
                DataItem data = dataModules.get(item.dataId);
                // 组别信息不完整
                if (data == null) {
                    return null;
                }
            }
        }
        return items;
    }

    /**
     * 根据控件id获取触发条目
     */
    @Nullable
    private ContactorNode getActionItem(@NonNull String itemId, @NonNull ActivityItem activity) {
        ExecuteRule rule = activity.executeRule;
        if (rule == null) {
            return null;
        }

        // by dataId
        Map<String, ContactorNode> actionMap = rule.contactorsByDataId;
        // itemId is treated as a dataId here, because the map is keyed by dataId. An empty or
        // absent map yields null.
        return (actionMap == null || actionMap.size() == 0) ? null : actionMap.get(itemId);
    }

    /**************** 接口方法 ****************/


    /**
     * 接口方法：暴露缓存文件的路径
     */
    @Nullable
    public String getCachePath(String url) {
        // The loader returns a path relative to the cache directory; for example, "x.png" becomes
        // the cache directory plus separator plus "x.png". An empty result means the URL is not
        // cached, and null is returned.
        String cachePath = loader.getCachedPath(url);
        if (TextUtils.isEmpty(cachePath)) {
            return null;
        }
        return ArtisanFileCache.getCacheDirPath(context) + File.separator + cachePath;
    }

    /**
     * 接口方法：暴露数据
     */
    @Nullable
    public JSONObject getData(String id) {
        // id is a contactor name; it is resolved to a dataId and then to the stored JSON.
        String dataId = getDataIdByName(id);
        if (TextUtils.isEmpty(dataId)) {
            return null;
        }

        DataItem item = dataModules.get(dataId);
        return item == null ? null : item.json;
    }

    /**
     * 根据类型获取数据
     */
    @NonNull
    public List<JSONObject> getDataByType(String type) {
        List<JSONObject> list = new ArrayList<>();
        // type is compared with contactorId, ignoring case. The result is never null and is empty
        // when nothing matches.
        for (String dataId : dataModules.keySet()) {
            DataItem module = dataModules.get(dataId);
            if (module != null && type.equalsIgnoreCase(module.contactorId)) {
                list.add(module.json);
            }
        }
        return list;
    }

    /**
     * 根据contactor的name找到dataId
     */
    @Nullable
    private String getDataIdByName(String name) {
        ActivityItem item = findActivityByName(name);
        if (item == null) {
            return null;
        }

        ExecuteRule executeRule = item.executeRule;
        if (executeRule == null) {
            return null;
        }

        List<ContactorNode> contactors = executeRule.contactors;
        if (ArtisanUtils.isListEmpty(contactors)) {
            return null;
        }

        // Null contactors are skipped, and the first name match, ignoring case, wins.
        for (ContactorNode tmp : contactors) {
            if (tmp == null) {
                continue;
            }

            String contactorId = tmp.contactorId;
            if (contactorId != null && contactorId.equalsIgnoreCase(name)) {
                return tmp.dataId;
            }
        }

        return null;
    }
    /**************** trigger ****************/

    private List<Trigger> diffTriggers(TriggerGroup oldTriggers, TriggerGroup newTriggers) {
        // If either group is missing, nothing counts as changed.
        if (oldTriggers == null || newTriggers == null) {
            return Collections.emptyList();
        }
        List<Trigger> newList = newTriggers.triggers;
        List<Trigger> oldList = oldTriggers.triggers;

        // 相同id的 trigger，比较内容是否有更新
        List<Trigger> changed = new ArrayList<>();
        // For each pair sharing a trigger id but differing in signature, the old trigger is
        // recorded. Separately, an old trigger that is not in newList (by equals) is recorded
        // once. For example, old {A:s1, B} and new {A:s2} yield A and B. If newList is empty, the
        // inner loop never runs and nothing is reported.
        for (Trigger trigger : newList) {
            for (Trigger item : oldList) {
                if (item.triggerId.equalsIgnoreCase(trigger.triggerId)) {
                    if (!item.signature.equalsIgnoreCase(trigger.signature)) {
                        String msg = "checkTriggerChanged: [changed][" + item.triggerName + "]";
                        changed.add(item);

                    }
                }
                // 新列表中不存在的旧条目
                if (!newList.contains(item) && !changed.contains(item)) {
                    String msg = "checkTriggerChanged: [new][" + item.triggerName + "]";
                    changed.add(item);
                }
            }
        }
        return changed;
    }
}
