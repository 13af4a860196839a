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
 * Turns per-activity trigger configs into rules on the awareness service; str is the activity id
 * and str2 the trigger key. Rules whose pageName is "APP" register at once. Others are stored per
 * page and register only if that page is current when they are added. Counts and last-fire times
 * persist in the "com.tmall.artisan.executor" prefs.
 */
@Keep
public class AwarenessTrigger implements TriggerSink {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AwarenessTrigger";
    private ArrayList<String> mActivityList = new ArrayList<>();
    private AwarenessSpot mAwarenessSpot;
    private ArrayMap<String, List<TriggerRule>> mAppRuleMap = new ArrayMap<>();
    private Context mContext;
    /**
     * Held while add and remove change mTriggerList and the two rule maps.
     */
    private final Object mLock = new Object();
    private ArrayMap<String, ArrayMap<String, List<TriggerRule>>> mPageRuleMap = new ArrayMap<>();
    private AwarenessService mTBAwareness;
    private ArrayList<String> mTriggerList = new ArrayList<>();
    private final String SP_ARTISAN_EXECUTOR = "com.tmall.artisan.executor";
    private final String KEY_MAX_TRIGGER_COUNT = "maxTriggerCount";
    private final String KEY_FATIGUE_TIME = "fatigueTime";

    public class TriggerRule {
        public static transient volatile IpChange $ipChange;
        public String activityName;
        public JSONObject config;
        public String ruleId;
        public String triggerKey;
        public String triggerName;

        public TriggerRule(String str, String str2, JSONObject jSONObject, String str3) {
            this.activityName = str;
            this.triggerKey = str2;
            this.config = jSONObject;
            this.triggerName = str3;
        }

        /**
         * Equality is by triggerKey only, so contains() treats rules with the same key as
         * duplicates whatever their config.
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
     * With no service found, isServiceEmpty() turns every entry point into a no-op.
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

    private void addAwarenessTrigger(String str, String str2, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addAwarenessTrigger.(Ljava/lang/String;Ljava/lang/String;Lorg/json/JSONObject;)V", new Object[]{this, str, str2, jSONObject});
        } else if (!isServiceEmpty()) {
            synchronized (this.mLock) {
                // A key already in mTriggerList is ignored, so re-adding a key with new config has
                // no effect until the activity's triggers are removed.
                if (!(TextUtils.isEmpty(str) || jSONObject == null || this.mTriggerList.contains(str2))) {
                    // The key is recorded before pageName is checked, so a config with an empty
                    // pageName still blocks later adds of that key.
                    this.mTriggerList.add(str2);
                    String optString = jSONObject.optString("pageName");
                    if (!TextUtils.isEmpty(optString)) {
                        String optString2 = jSONObject.optString("triggerName");
                        if (!this.mActivityList.contains(str)) {
                            this.mActivityList.add(str);
                        }
                        // APP rules are registered at once. The key check above already keeps
                        // duplicates out of this list.
                        if (optString.equals("APP")) {
                            List<TriggerRule> list = this.mAppRuleMap.get(str);
                            if (list == null) {
                                list = new ArrayList<>();
                                this.mAppRuleMap.put(str, list);
                            }
                            TriggerRule triggerRule = new TriggerRule(str, str2, jSONObject, optString2);
                            list.add(triggerRule);
                            triggerRule.ruleId = registerRule(str, str2, jSONObject);
                        } else {
                            ArrayMap<String, List<TriggerRule>> arrayMap = this.mPageRuleMap.get(optString);
                            if (arrayMap == null) {
                                arrayMap = new ArrayMap<>();
                                this.mPageRuleMap.put(optString, arrayMap);
                            }
                            List<TriggerRule> list2 = arrayMap.get(str);
                            if (list2 == null) {
                                list2 = new ArrayList<>();
                                arrayMap.put(str, list2);
                            }
                            TriggerRule triggerRule2 = new TriggerRule(str, str2, jSONObject, optString2);
                            if (!list2.contains(triggerRule2)) {
                                list2.add(triggerRule2);
                            }
                            // getCurrentPageName() is the current activity's local class name, or
                            // "default" when there is none. On a mismatch the rule is stored with
                            // a null ruleId.
                            if (optString.equals(getCurrentPageName())) {
                                triggerRule2.ruleId = registerRule(str, str2, jSONObject);
                            }
                        }
                        // Tracked even when no rule id was obtained.
                        TBS.Ext.commitEvent("Awareness", 19999, "addTrigger", optString2, jSONObject.optString("name"), (java.util.Map<String, String>) null);
                    }
                }
            }
        }
    }

    /**
     * Returns "" with no service or an empty triggerName, otherwise the service's rule id. All
     * rules of one activity share the group "artisan_" + activity id, which removeAwarenessTrigger
     * shuts down in one call.
     */
    private String registerRule(final String str, final String str2, final JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("registerRule.(Ljava/lang/String;Ljava/lang/String;Lorg/json/JSONObject;)Ljava/lang/String;", new Object[]{this, str, str2, jSONObject});
        } else if (isServiceEmpty()) {
            return "";
        } else {
            String optString = jSONObject.optString("triggerName");
            if (TextUtils.isEmpty(optString)) {
                return "";
            }
            return this.mTBAwareness.registerRule("artisan_" + str, str2, str, optString, jSONObject.toString(), new AwarenessService.AwarenessCallback() {
                public static transient volatile IpChange $ipChange;

                // Rule fired: record the action, check in, and drop the rule once its count is used up
                @Override
                public boolean runRuleAction(String ruleId) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, ruleId})).booleanValue();
                    }
                    int optInt = jSONObject.optInt("action");
                    // The fire is recorded and checked in before the count test. The count itself
                    // is raised in triggerIfNeed, not here.
                    ArtisanManager.getInstance().sendTriggerAction(str, optInt);
                    AwarenessTrigger.this.checkIn(str, str2, null);
                    // Once the count reaches maxTriggerCount the rule is unregistered, e.g. with
                    // max 3 a count of 3 fails checkCount. Max 0 means unlimited, so that rule
                    // stays.
                    if (!AwarenessTrigger.this.checkCount(str, jSONObject.optInt("maxTriggerCount", 0))) {
                        AwarenessTrigger.this.mTBAwareness.unRegisterRule("artisan_" + str, ruleId);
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
                    // fatigueTime is given in seconds: 600 becomes 600000 ms. Passing this check
                    // also bumps the stored count and time.
                    return AwarenessTrigger.this.triggerIfNeed(str, jSONObject.optInt("maxTriggerCount", 0), jSONObject.optLong("fatigueTime", 0) * 1000);
                }
            });
        }
    }

    private void removeAwarenessTrigger(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeAwarenessTrigger.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (!isServiceEmpty()) {
            this.mTBAwareness.shutdown("artisan_" + str);
            synchronized (this.mLock) {
                if (this.mAppRuleMap != null && !this.mAppRuleMap.isEmpty()) {
                    List<TriggerRule> list = this.mAppRuleMap.remove(str);
                    if (!ArtisanUtils.isListEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            this.mTriggerList.remove(list.get(i).triggerKey);
                        }
                    }
                }
                if (this.mPageRuleMap != null) {
                    int size = this.mPageRuleMap.size();
                    // Drops this activity's list from every page map. Page entries left empty stay
                    // in mPageRuleMap.
                    for (int i = 0; i < size; i++) {
                        List<TriggerRule> remove = this.mPageRuleMap.valueAt(i).remove(str);
                        if (!ArtisanUtils.isListEmpty(remove)) {
                            for (int i2 = 0; i2 < remove.size(); i2++) {
                                this.mTriggerList.remove(remove.get(i2).triggerKey);
                            }
                        }
                    }
                }
            }
            this.mActivityList.remove(str);
        }
    }

    private String getCurrentPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCurrentPageName.()Ljava/lang/String;", new Object[]{this});
        }
        Activity currentActivity = ApmFacade.getCurrentActivity();
        // "default" when no activity is held, so a pageName of "default" matches then.
        return currentActivity != null ? currentActivity.getLocalClassName() : "default";
    }

    @Override
    public void addTrigger(String str, String str2, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addTrigger.(Ljava/lang/String;Ljava/lang/String;Lorg/json/JSONObject;)V", new Object[]{this, str, str2, jSONObject});
        } else if (!isServiceEmpty() && !TextUtils.isEmpty(str2) && jSONObject != null && checkCount(str, jSONObject.optInt("maxTriggerCount", 0))) {
            addAwarenessTrigger(str, str2, jSONObject);
        }
    }

    @Override
    public void removeTrigger(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeTrigger.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (!isServiceEmpty()) {
            removeAwarenessTrigger(str);
        }
    }

    private int getCount(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.(Ljava/lang/String;)I", new Object[]{this, str})).intValue();
        } else if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            // The count is keyed by activity id alone, so all triggers of one activity share it. A
            // missing entry reads as 0.
            return PreferenceHelper.getPreferences(this.mContext, "com.tmall.artisan.executor").getInt(str, 0);
        }
    }

    private void putCount(String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putCount.(Ljava/lang/String;I)V", new Object[]{this, str, new Integer(i)});
        } else {
            PreferenceHelper.putIntPreference(this.mContext, "com.tmall.artisan.executor", str, i);
        }
    }

    private long getLastTriggerTime(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLastTriggerTime.(Ljava/lang/String;)J", new Object[]{this, str})).longValue();
        } else if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            // The time key is activity id + "triggerTime", e.g. "a1" gives "a1triggerTime".
            String str2 = str + "triggerTime";
            return PreferenceHelper.getPreferences(this.mContext, "com.tmall.artisan.executor").getLong(str2, 0);
        }
    }

    private void putLastTriggerTime(String str, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putLastTriggerTime.(Ljava/lang/String;J)V", new Object[]{this, str, new Long(j)});
        } else {
            PreferenceHelper.getEditor(this.mContext, "com.tmall.artisan.executor").putLong(str + "triggerTime", j).apply();
        }
    }

    /**
     * Both limits must pass. Then the count goes up by one and now is stored as the last fire
     * time.
     */
    private boolean triggerIfNeed(String str, int i, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("triggerIfNeed.(Ljava/lang/String;IJ)Z", new Object[]{this, str, new Integer(i), new Long(j)})).booleanValue();
        } else if (!checkCount(str, i) || !checkFatigueTime(str, j)) {
            return false;
        } else {
            putCount(str, getCount(str) + 1);
            putLastTriggerTime(str, System.currentTimeMillis());
            return true;
        }
    }

    private boolean checkCount(String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkCount.(Ljava/lang/String;I)Z", new Object[]{this, str, new Integer(i)})).booleanValue();
        }
        int count = getCount(str);
        // A max of 0 or less means unlimited; otherwise firing is allowed while count < max. With
        // max 3, count 2 passes and count 3 fails.
        return i <= 0 || i > count;
    }

    private boolean checkFatigueTime(String str, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkFatigueTime.(Ljava/lang/String;J)Z", new Object[]{this, str, new Long(j)})).booleanValue();
        } else if (j <= 0) {
            return true;
        } else {
            // Blocks inside the window: with j = 600000 and the last fire 1000 ms ago, 1000 <
            // 600000 returns false. With no stored time the elapsed value is the whole current
            // epoch time, so the first fire passes.
            if (System.currentTimeMillis() - getLastTriggerTime(str) < j) {
                return false;
            }
            return true;
        }
    }

    /**
     * Reports the fire to the server with bizType 1. runRuleAction passes null, so no meta info is
     * sent. The result is not used: the listener bodies do nothing unless $ipChange is set.
     */
    private void checkIn(String str, String str2, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkIn.(Ljava/lang/String;Ljava/lang/String;Lorg/json/JSONObject;)V", new Object[]{this, str, str2, jSONObject});
            return;
        }
        MtopTmallWirelessArtisanSigninRequest mtopTmallWirelessArtisanSigninRequest = new MtopTmallWirelessArtisanSigninRequest();
        mtopTmallWirelessArtisanSigninRequest.setActivityId(str);
        mtopTmallWirelessArtisanSigninRequest.setAppName("TBArtisan");
        mtopTmallWirelessArtisanSigninRequest.setBizId(str2);
        mtopTmallWirelessArtisanSigninRequest.setBizType(1L);
        if (jSONObject != null) {
            mtopTmallWirelessArtisanSigninRequest.setMetaInfo(jSONObject.toString());
        }
        RemoteBusiness.build(mtopTmallWirelessArtisanSigninRequest).registeListener((MtopListener) new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
                }
            }
        }).startRequest();
    }

    private void doExecute(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doExecute.(Lorg/json/JSONObject;)V", new Object[]{this, jSONObject});
        } else {
            this.mAwarenessSpot.execute("AwarenessSpot", jSONObject);
        }
    }

    /**
     * Every public entry point checks this first.
     */
    private boolean isServiceEmpty() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isServiceEmpty.()Z", new Object[]{this})).booleanValue() : this.mTBAwareness == null;
    }
}
