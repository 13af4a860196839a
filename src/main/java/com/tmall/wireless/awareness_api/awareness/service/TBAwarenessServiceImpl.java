/*
 * Implements the awareness service front end. init sets up the engine singleton and reports
 * location permission and Bluetooth state. registerRule builds a rule whose matches go to the
 * caller's callback, adds it to the engine and files it under its owner id. unRegisterRule and
 * shutdown undo both steps. mValidRulesMap is only touched under mLock, while engine calls run
 * outside it. init must come before any rule call, because mAwarenessEngine is only set there.
 */
package com.tmall.wireless.awareness_api.awareness.service;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tmall.awareness_sdk.rule.AbsExecutor;
import com.tmall.awareness_sdk.rule.AbsTrigger;
import com.tmall.awareness_sdk.rule.ExecutorRegistry;
import com.tmall.awareness_sdk.rule.RuleListener;
import com.tmall.awareness_sdk.rule.TriggerRegistry;
import com.tmall.wireless.awareness_api.awareness.plugin.trigger.DataTrigger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import tb.AwarenessEngine;
import tb.AwarenessRule;
import tb.AwarenessService;
import tb.AwarenessTracker;
import tb.ExecuteInfo;

@Keep
public class TBAwarenessServiceImpl implements Serializable, AwarenessService {

    /**
     * The 0 and -1 codes returned by the int methods.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR = -1;
    /**
     * ownerId to (ruleId to rule); read and written only inside mLock.
     */
    private ArrayMap<String, ArrayMap<String, AwarenessRule>> mValidRulesMap
            = new ArrayMap<>();
    private final Object mLock = new Object();

    private AwarenessEngine mAwarenessEngine;
    private Context mContext;

    @Override
    public int init(Context context) {
        int result;
        // The engine is set up once per instance, but mContext is replaced on every call.
        if (mAwarenessEngine == null) {
            mAwarenessEngine = AwarenessEngine.getInstance();
            mAwarenessEngine.init(context, null);
        }
        this.mContext = context;
        // Reporting errors are swallowed, so init returns 0 in every case.
        try {
            this.utReport();
        } catch (Throwable e) {
        }
        result = 0;
        return result;
    }

    @Override
    public int shutdown(String ownerId) {
        // An empty ownerId returns -1. Otherwise the owner's rules leave the engine, then its
        // entry is dropped; 0 is returned even for an unknown owner.
        byte result = -1;
        if(!TextUtils.isEmpty(ownerId)) {
            this.unRegisterRule(ownerId);
            synchronized(this.mLock) {
                this.mValidRulesMap.remove(ownerId);
                result = 0;
                return result;
            }
        } else {
            return result;
        }
    }

    @Override
    public String registerRule(String ownerId, String name, String source, String condition, String action, final AwarenessCallback callback) {
        String ruleId = "";
        // Invalid params leave ruleId as "", the caller's only sign of failure.
        if(this.isRuleParamsValid(ownerId, name, source, condition, action, callback)) {
            AwarenessRule rule = (new AwarenessRule.AwarenessRuleBuilder()).setName(name).setSource(source).setCondition(condition).setAction(action).setListener(new RuleListener() {
                @Override
                public boolean onMatch(String first, String second) {
                    return callback.onMatch(first, second);
                }

                @Override
                public boolean onMatch(String value) {
                    return callback.onMatch(value);
                }
            }).build();
            // The rule joins the engine before it is filed, and outside the lock.
            this.mAwarenessEngine.addRule(rule);
            synchronized(this.mLock) {
                ArrayMap<String, AwarenessRule> rules = this.mValidRulesMap.get(ownerId);
                if(rules == null) {
                    rules = new ArrayMap<>();
                    this.mValidRulesMap.put(ownerId, rules);
                }

                rules.put(rule.getId(), rule);
                ruleId = rule.getId();
            }
        }

        return ruleId;
    }

    @Override
    public int unRegisterRule(String ownerId, String ruleId) {
        // Returns -1 for an unknown owner or rule id; engine removal runs after the lock is
        // released.
        byte result = -1;
        ArrayMap<String, AwarenessRule> rules;
        AwarenessRule rule;
        synchronized(this.mLock) {
            rules = this.mValidRulesMap.get(ownerId);
            if(rules == null) {
                return result;
            }
            rule = rules.remove(ruleId);
        }

        if(rule == null) {
            result = -1;
        } else {
            this.mAwarenessEngine.removeRule(rule);
            result = 0;
        }

        return result;
    }

    /**
     * Removes the owner's rules from the engine but leaves the map entry, which shutdown drops
     * afterwards.
     */
    public int unRegisterRule(String ownerId) {
        byte result = 0;

        try {
            ArrayMap<String, AwarenessRule> rules;
            synchronized (this.mLock) {
                rules = this.mValidRulesMap.get(ownerId);
                if (rules == null) {
                    int notFound = -1;
                    return notFound;
                }
                // Copying under the lock lets the loop run unlocked while registerRule changes the
                // live map.
                rules = new ArrayMap<>(rules);
            }

            for(int i = 0; i < rules.size(); ++i) {
                AwarenessRule rule = rules.valueAt(i);
                if(rule != null) {
                    this.mAwarenessEngine.removeRule(rule);
                }
            }
        } catch (Throwable e) {
        }

        // 0 unless the owner is unknown; an exception partway through still returns 0.
        return result;
    }

    public int fetchData(String ownerId, String key, DataFetchCallback callback) {
        return 0;
    }

    @Override
    public int doExecutor(String ownerId, @NonNull String executorName, @NonNull String params) {
        byte result = -1;
        // Yields -1 for empty arguments, an unregistered executor, invalid JSON or an execute call
        // returning false. For example, params "{}" with an executor that returns true gives 0.
        if(!TextUtils.isEmpty(executorName) && !TextUtils.isEmpty(params)) {
            AbsExecutor executor = ExecutorRegistry.getInstance().getExecutor(executorName);
            if(executor != null) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    ExecuteInfo executeInfo = new ExecuteInfo();
                    executeInfo.executorName = executorName;
                    executeInfo.params = jsonObject;
                    boolean executed = executor.execute(executeInfo);
                    if(executed) {
                        result = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = -1;
                }
            }
        }

        return result;
    }

    public int updateData(String ownerId, String key, String value) {
        // The value is forwarded only if the registered trigger is a DataTrigger; 0 is returned
        // either way.
        AbsTrigger trigger = TriggerRegistry.getInstance().getTrigger("taobaoData");
        if(trigger instanceof DataTrigger) {
            DataTrigger dataTrigger = (DataTrigger)trigger;
            dataTrigger.notifyDataChanged(key, value);
        }

        return 0;
    }

    private boolean isRuleParamsValid(String ownerId, String name, String source, String condition, String action, AwarenessService.AwarenessCallback callback) {
        // Every string must be non-empty and the callback non-null.
        return !TextUtils.isEmpty(ownerId) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(source) && !TextUtils.isEmpty(condition) && !TextUtils.isEmpty(action) && null != callback;
    }

    private void utReport() {
        this.checkPermission();
        this.checkBluetoothState();
    }

    private void checkPermission() {
        if(Build.VERSION.SDK_INT >= 23) {
            // Checked only on API 23 and above; the result is tracked as "on" or "off".
            boolean granted = ActivityCompat.checkSelfPermission(this.mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if(!granted) {
                AwarenessTracker.track("Awareness", 19999, "SentryTrigger_location_permission", "off", "", null);
            } else {
                AwarenessTracker.track("Awareness", 19999, "SentryTrigger_location_permission", "on", "", null);
            }
        }

    }

    private void checkBluetoothState() {
        // A device without a Bluetooth adapter is reported as "off".
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if(defaultAdapter != null && defaultAdapter.isEnabled()) {
            AwarenessTracker.track("Awareness", 19999, "Sentry_bluetooth_switch", "on", "", null);
        } else {
            AwarenessTracker.track("Awareness", 19999, "Sentry_bluetooth_switch", "off", "", null);
        }

    }
}
