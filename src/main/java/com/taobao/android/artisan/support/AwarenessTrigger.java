/*
 * Registers Artisan trigger rules with the awareness service and limits how often each activity
 * may fire. addTrigger admits a config only while the stored count is below its maxTriggerCount.
 * addAwarenessTrigger then records the trigger key, files a TriggerRule in the app or page map and
 * may call registerRule. The callback built in registerRule closes the loop: checkCondition runs
 * triggerIfNeed, which raises the count and stores the fire time, and runRuleAction sends the
 * action, posts a sign-in through checkIn and unregisters the rule once the count reaches the
 * maximum. removeTrigger shuts down the activity's rule group and clears its entries from both
 * maps and the key list.
 */
package com.taobao.android.artisan.support;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.artisan.ArtisanManager;
import com.taobao.android.artisan.TriggerSink;
import com.taobao.android.artisan.network.mtop.MtopTmallWirelessArtisanSigninRequest;
import com.taobao.application.common.ApmFacade;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import com.taobao.statistic.TBS;

import app.core.ArtisanUtils;
import app.core.PreferenceHelper;
import tb.AwarenessService;

/**
 * Turns per-activity trigger configs into rules on the awareness service; activityId is the activity id
 * and triggerKey the trigger key. Rules whose pageName is "APP" register at once. Others are stored per
 * page and register only if that page is current when they are added. Counts and last-fire times
 * persist in the "com.tmall.artisan.executor" prefs.
 */
@Keep
public class AwarenessTrigger implements TriggerSink {
    /**
     * When non-null, each method below forwards to ipc$dispatch with its signature string and
     * skips its body; the nested and anonymous classes check their own field of the same name.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AwarenessTrigger";
    /**
     * Activity ids that currently have at least one rule; it is filled in addAwarenessTrigger and
     * emptied per id in removeAwarenessTrigger.
     */
    private ArrayList<String> mActivityList = new ArrayList<>();
    /**
     * Only doExecute uses it, passing data on under the name AwarenessSpot.
     */
    private AwarenessSpot mAwarenessSpot;
    /**
     * Maps an activity id to its APP-page rules; removeAwarenessTrigger drops a whole entry at
     * once.
     */
    private ArrayMap<String, List<TriggerRule>> mAppRuleMap = new ArrayMap<>();
    private Context mContext;
    /**
     * Guards both rule maps and mTriggerList while rules are added or removed.
     */
    private final Object mLock = new Object();
    /**
     * Two levels deep: page name, then activity id, then that pair's rules, e.g.
     * mPageRuleMap.get("Home").get("a1").
     */
    private ArrayMap<String, ArrayMap<String, List<TriggerRule>>> mPageRuleMap = new ArrayMap<>();
    private AwarenessService mTBAwareness;
    /**
     * Trigger keys admitted and not yet removed. A key already here is rejected, so one key gives
     * at most one rule across both maps until its activity is removed.
     */
    private ArrayList<String> mTriggerList = new ArrayList<>();
    private final String SP_ARTISAN_EXECUTOR = "com.tmall.artisan.executor";
    private final String KEY_MAX_TRIGGER_COUNT = "maxTriggerCount";
    private final String KEY_FATIGUE_TIME = "fatigueTime";

    /**
     * ruleId is set only when the rule is registered with the service; it stays null for a page
     * rule stored while another page is current, and is empty when registerRule declines.
     */
    public class TriggerRule {
        public static transient volatile IpChange $ipChange;
        public String activityName;
        public JSONObject config;
        public String ruleId;
        public String triggerKey;
        public String triggerName;

        public TriggerRule(String activityId, String key, JSONObject ruleConfig, String name) {
            this.activityName = activityId;
            this.triggerKey = key;
            this.config = ruleConfig;
            this.triggerName = name;
        }

        /**
         * Rules compare equal by trigger key alone, which is what list2.contains relies on in
         * addAwarenessTrigger.
         */
        public boolean equals(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
            } else if (obj instanceof TriggerRule) {
                return this.triggerKey.equals(((TriggerRule) obj).triggerKey);
            } else {
                return super.equals(obj);
            }
        }
    }

    /**
     * Looks the service up once. If none is found, mTBAwareness stays null and isServiceEmpty
     * turns adding, removing and registering into no-ops. The AwarenessSpot does its own lookup
     * and init.
     */
    public AwarenessTrigger(Context context) {
        this.mTBAwareness = AliAdaptServiceManager.getInstance().findAliAdaptService(AwarenessService.class);
        AwarenessService awarenessService = this.mTBAwareness;
        if (awarenessService != null) {
            awarenessService.init(context);
        }
        this.mContext = context;
        this.mAwarenessSpot = new AwarenessSpot(context);
    }

    private void addAwarenessTrigger(String activityId, String triggerKey, JSONObject config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addAwarenessTrigger.(Ljava/lang/String;Ljava/lang/String;Lorg/json/JSONObject;)V", new Object[]{this, activityId, triggerKey, config});
        } else if (!isServiceEmpty()) {
            synchronized (this.mLock) {
                // Rejects an empty activity id, a null config or a key already held. The key is
                // recorded before pageName is checked, so a config with no pageName still takes up
                // its key without creating a rule.
                if (!(TextUtils.isEmpty(activityId) || config == null || this.mTriggerList.contains(triggerKey))) {
                    this.mTriggerList.add(triggerKey);
                    String pageName = config.optString("pageName");
                    if (!TextUtils.isEmpty(pageName)) {
                        String triggerName = config.optString("triggerName");
                        if (!this.mActivityList.contains(activityId)) {
                            this.mActivityList.add(activityId);
                        }
                        if (pageName.equals("APP")) {
                            List<TriggerRule> list = this.mAppRuleMap.get(activityId);
                            if (list == null) {
                                list = new ArrayList<>();
                                this.mAppRuleMap.put(activityId, list);
                            }
                            // The rule joins the list first, and its ruleId then comes from
                            // registerRule, which is an empty string when triggerName is empty.
                            TriggerRule triggerRule = new TriggerRule(activityId, triggerKey, config, triggerName);
                            list.add(triggerRule);
                            triggerRule.ruleId = registerRule(activityId, triggerKey, config);
                        } else {
                            ArrayMap<String, List<TriggerRule>> arrayMap = this.mPageRuleMap.get(pageName);
                            if (arrayMap == null) {
                                arrayMap = new ArrayMap<>();
                                this.mPageRuleMap.put(pageName, arrayMap);
                            }
                            List<TriggerRule> list2 = arrayMap.get(activityId);
                            if (list2 == null) {
                                list2 = new ArrayList<>();
                                arrayMap.put(activityId, list2);
                            }
                            TriggerRule triggerRule2 = new TriggerRule(activityId, triggerKey, config, triggerName);
                            // Membership uses TriggerRule.equals, so it compares trigger keys
                            // only.
                            if (!list2.contains(triggerRule2)) {
                                list2.add(triggerRule2);
                            }
                            // pageName must match Activity.getLocalClassName of the current
                            // activity, i.e. the class name relative to the app package, e.g.
                            // ui.HomeActivity; with no current activity it is compared against
                            // default.
                            if (pageName.equals(getCurrentPageName())) {
                                triggerRule2.ruleId = registerRule(activityId, triggerKey, config);
                            }
                        }
                        // One statistics event per rule that has a pageName, carrying its
                        // triggerName and the config's name.
                        TBS.Ext.commitEvent("Awareness", 19999, "addTrigger", triggerName, config.optString("name"), (java.util.Map<String, String>) null);
                    }
                }
            }
        }
    }

    /**
     * Registers under group artisan_<activityId>, e.g. activityId 1001 gives artisan_1001.
     * removeAwarenessTrigger shuts down that same group and runRuleAction unregisters from it.
     * Returns the service's rule id, or an empty string when there is no service or no
     * triggerName.
     */
    private String registerRule(final String activityId, final String triggerKey, final JSONObject config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("registerRule.(Ljava/lang/String;Ljava/lang/String;Lorg/json/JSONObject;)Ljava/lang/String;", new Object[]{this, activityId, triggerKey, config});
        } else if (isServiceEmpty()) {
            return "";
        } else {
            String triggerName = config.optString("triggerName");
            if (TextUtils.isEmpty(triggerName)) {
                return "";
            }
            return this.mTBAwareness.registerRule("artisan_" + activityId, triggerKey, activityId, triggerName, config.toString(), new AwarenessService.AwarenessCallback() {
                public static transient volatile IpChange $ipChange;

                // Rule fired: record the action, check in, and drop the rule once its count is used up
                @Override
                public boolean runRuleAction(String ruleId) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, ruleId})).booleanValue();
                    }
                    // The action code comes from the config, 0 when absent, and is sent before any
                    // limits are rechecked.
                    int optInt = config.optInt("action");
                    ArtisanManager.getInstance().sendTriggerAction(activityId, optInt);
                    // No meta info is passed, so the sign-in carries only the activity, app name,
                    // key and biz type.
                    AwarenessTrigger.this.checkIn(activityId, triggerKey, null);
                    // The count is read after triggerIfNeed may have raised it. With
                    // maxTriggerCount 3 and a stored count of 3, 3 > 3 fails and the rule is
                    // unregistered; a maximum of 0 or less never unregisters.
                    if (!AwarenessTrigger.this.checkCount(activityId, config.optInt("maxTriggerCount", 0))) {
                        AwarenessTrigger.this.mTBAwareness.unRegisterRule("artisan_" + activityId, ruleId);
                    }
                    return true;
                }

                // Allows the trigger only within the count and fatigue-time limits
                @Override
                public boolean checkCondition(String ruleId, String extra) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, ruleId, extra})).booleanValue();
                    }
                    // fatigueTime is read in seconds and turned into ms, e.g. 600 becomes 600000.
                    // A passing check also records the fire, since triggerIfNeed writes the count
                    // and time.
                    return AwarenessTrigger.this.triggerIfNeed(activityId, config.optInt("maxTriggerCount", 0), config.optLong("fatigueTime", 0) * 1000);
                }
            });
        }
    }

    private void removeAwarenessTrigger(String activityId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeAwarenessTrigger.(Ljava/lang/String;)V", new Object[]{this, activityId});
        } else if (!isServiceEmpty()) {
            // The service group is shut down first, outside the lock, before the local records are
            // cleared.
            this.mTBAwareness.shutdown("artisan_" + activityId);
            synchronized (this.mLock) {
                // Dropping the activity's APP list frees its keys in mTriggerList, so the same
                // keys can be added again.
                if (this.mAppRuleMap != null && !this.mAppRuleMap.isEmpty()) {
                    List<TriggerRule> list = this.mAppRuleMap.remove(activityId);
                    if (!ArtisanUtils.isListEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            this.mTriggerList.remove(list.get(i).triggerKey);
                        }
                    }
                }
                // Each page map loses the activity's entry, and the page maps themselves stay in
                // mPageRuleMap even when they become empty.
                if (this.mPageRuleMap != null) {
                    int size = this.mPageRuleMap.size();
                    for (int i = 0; i < size; i++) {
                        List<TriggerRule> remove = this.mPageRuleMap.valueAt(i).remove(activityId);
                        if (!ArtisanUtils.isListEmpty(remove)) {
                            for (int ruleIndex = 0; ruleIndex < remove.size(); ruleIndex++) {
                                this.mTriggerList.remove(remove.get(ruleIndex).triggerKey);
                            }
                        }
                    }
                }
            }
            this.mActivityList.remove(activityId);
        }
    }

    private String getCurrentPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCurrentPageName.()Ljava/lang/String;", new Object[]{this});
        }
        Activity currentActivity = ApmFacade.getCurrentActivity();
        return currentActivity != null ? currentActivity.getLocalClassName() : "default";
    }

    @Override
    public void addTrigger(String activityId, String triggerKey, JSONObject config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addTrigger.(Ljava/lang/String;Ljava/lang/String;Lorg/json/JSONObject;)V", new Object[]{this, activityId, triggerKey, config});
        } else if (!isServiceEmpty() && !TextUtils.isEmpty(triggerKey) && config != null && checkCount(activityId, config.optInt("maxTriggerCount", 0))) {
            addAwarenessTrigger(activityId, triggerKey, config);
        }
    }

    @Override
    public void removeTrigger(String activityId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeTrigger.(Ljava/lang/String;)V", new Object[]{this, activityId});
        } else if (!isServiceEmpty()) {
            removeAwarenessTrigger(activityId);
        }
    }

    private int getCount(String activityId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.(Ljava/lang/String;)I", new Object[]{this, activityId})).intValue();
        } else if (TextUtils.isEmpty(activityId)) {
            return 0;
        } else {
            // The count is stored under the bare activity id as its key; a missing key gives 0.
            return PreferenceHelper.getPreferences(this.mContext, "com.tmall.artisan.executor").getInt(activityId, 0);
        }
    }

    private void putCount(String activityId, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putCount.(Ljava/lang/String;I)V", new Object[]{this, activityId, new Integer(count)});
        } else {
            PreferenceHelper.putIntPreference(this.mContext, "com.tmall.artisan.executor", activityId, count);
        }
    }

    private long getLastTriggerTime(String activityId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLastTriggerTime.(Ljava/lang/String;)J", new Object[]{this, activityId})).longValue();
        } else if (TextUtils.isEmpty(activityId)) {
            return 0;
        } else {
            // Appends triggerTime to the id, e.g. a1 becomes a1triggerTime, so it sits beside the
            // count key a1 in the same preference file.
            String timeKey = activityId + "triggerTime";
            return PreferenceHelper.getPreferences(this.mContext, "com.tmall.artisan.executor").getLong(timeKey, 0);
        }
    }

    private void putLastTriggerTime(String activityId, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putLastTriggerTime.(Ljava/lang/String;J)V", new Object[]{this, activityId, new Long(time)});
        } else {
            // Stores epoch milliseconds, which checkFatigueTime subtracts from the current time.
            PreferenceHelper.getEditor(this.mContext, "com.tmall.artisan.executor").putLong(activityId + "triggerTime", time).apply();
        }
    }

    private boolean triggerIfNeed(String activityId, int maxCount, long fatigueTimeMs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("triggerIfNeed.(Ljava/lang/String;IJ)Z", new Object[]{this, activityId, new Integer(maxCount), new Long(fatigueTimeMs)})).booleanValue();
        } else if (!checkCount(activityId, maxCount) || !checkFatigueTime(activityId, fatigueTimeMs)) {
            return false;
        } else {
            putCount(activityId, getCount(activityId) + 1);
            putLastTriggerTime(activityId, System.currentTimeMillis());
            return true;
        }
    }

    private boolean checkCount(String activityId, int maxCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkCount.(Ljava/lang/String;I)Z", new Object[]{this, activityId, new Integer(maxCount)})).booleanValue();
        }
        int count = getCount(activityId);
        // A maxCount of 0 or less means no limit. Otherwise the stored count must be below it: max
        // 5 allows count 4 and refuses count 5.
        return maxCount <= 0 || maxCount > count;
    }

    private boolean checkFatigueTime(String activityId, long fatigueTimeMs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkFatigueTime.(Ljava/lang/String;J)Z", new Object[]{this, activityId, new Long(fatigueTimeMs)})).booleanValue();
        } else if (fatigueTimeMs <= 0) {
            return true;
        } else {
            // Blocks inside the window: with fatigueTimeMs = 600000 and the last fire 1000 ms ago, 1000 <
            // 600000 returns false. With no stored time the elapsed value is the whole current
            // epoch time, so the first fire passes.
            if (System.currentTimeMillis() - getLastTriggerTime(activityId) < fatigueTimeMs) {
                return false;
            }
            return true;
        }
    }

    private void checkIn(String activityId, String triggerKey, JSONObject metaInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkIn.(Ljava/lang/String;Ljava/lang/String;Lorg/json/JSONObject;)V", new Object[]{this, activityId, triggerKey, metaInfo});
            return;
        }
        // Builds a one-off sign-in request with app name TBArtisan, the trigger key as bizId and
        // bizType 1.
        MtopTmallWirelessArtisanSigninRequest mtopTmallWirelessArtisanSigninRequest = new MtopTmallWirelessArtisanSigninRequest();
        mtopTmallWirelessArtisanSigninRequest.setActivityId(activityId);
        mtopTmallWirelessArtisanSigninRequest.setAppName("TBArtisan");
        mtopTmallWirelessArtisanSigninRequest.setBizId(triggerKey);
        mtopTmallWirelessArtisanSigninRequest.setBizType(1L);
        if (metaInfo != null) {
            mtopTmallWirelessArtisanSigninRequest.setMetaInfo(metaInfo.toString());
        }
        // Without a dispatcher the listener methods have empty bodies, so success and both error
        // outcomes are ignored and the caller never waits.
        RemoteBusiness.build(mtopTmallWirelessArtisanSigninRequest).registeListener((MtopListener) new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, requestContext});
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                }
            }
        }).startRequest();
    }

    private void doExecute(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doExecute.(Lorg/json/JSONObject;)V", new Object[]{this, data});
        } else {
            // The shared AwarenessSpot maps awarenessType and calls the service itself.
            this.mAwarenessSpot.execute("AwarenessSpot", data);
        }
    }

    private boolean isServiceEmpty() {
        IpChange ipChange = $ipChange;
        // True when the constructor's lookup found no awareness service; the add, remove and
        // register paths return early on it.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isServiceEmpty.()Z", new Object[]{this})).booleanValue() : this.mTBAwareness == null;
    }
}
