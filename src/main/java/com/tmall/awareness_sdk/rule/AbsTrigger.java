/*
 * Base for triggers that hold pending trigger entries and fire their callbacks when a subclass
 * detects its condition. setup must run first, because it creates the lists and a main-thread
 * Handler. addTrigger and the remove methods change the entry list under mLock. Each uuid that has
 * fired is kept in a second list so it cannot be added again. The check helpers give subclasses
 * shared tests for a time window, a maximum trigger count and a quiet period between triggers.
 */
package com.tmall.awareness_sdk.rule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import tb.LocalTriggerInfo;
import tb.TriggerInfo;
import tb.AwarenessLog;
import app.media.ServerClock;

/**
 * Description： 触发器
 */
public abstract class AbsTrigger {
    private static final String TAG = "AbsTrigger";
    protected static final String KEY_MAX_TRIGGER = "maxTriggerCount";
    protected static final String KEY_FATIGUE_TIME = "fatigueTime";
    protected static final String KEY_TIME_START = "startTime";
    protected static final String KEY_TIME_END = "endTime";
    protected Context mContext;
    /**
     * Pending entries, guarded by mLock in the add and remove paths.
     */
    protected ArrayList<TriggerInfo> mTriggerInfoList;
    // 记录已触发的规则，不再触发
    protected ArrayList<String> mTriggeredRuleList;
    /**
     * Java monitors are re-entrant, so the remove-all methods can call removeTrigger, which locks
     * again, while they already hold this lock.
     */
    protected Object mLock = new Object();
    private Handler mHandler;

    /**
     * @param context context
     */
    public void setup(Context context) {
        mTriggerInfoList = new ArrayList<>();
        mTriggeredRuleList = new ArrayList<>();
        mContext = context;

        mHandler = new Handler(Looper.getMainLooper());
        init();
    }

    /**
     * 子类在这里初始化
     */
    public abstract void init();

    /*******************************增加 Trigger及移除 *************************************/
    public void addTrigger(final TriggerInfo triggerInfo) {
        synchronized (mLock) {
            if (triggerInfo != null && mTriggerInfoList != null) {
                // Entries with an empty uuid are always accepted; others are refused once their
                // uuid has fired.
                if (TextUtils.isEmpty(triggerInfo.uuid) || !mTriggeredRuleList.contains(triggerInfo.uuid)) {
                    mTriggerInfoList.add(triggerInfo);
                    // The subclass hook runs later on the main thread, outside the lock, by which
                    // time the entry is already in the list.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onTriggerInfoAdded(triggerInfo);
                        }
                    });
                }
            }
        }
    }

    public abstract void onTriggerInfoAdded(TriggerInfo triggerInfo);

    public void removeTrigger(TriggerInfo triggerInfo) {
        synchronized (mLock) {
            if (triggerInfo != null && mTriggerInfoList != null) {
                mTriggerInfoList.remove(triggerInfo);
                // Unlike onTriggerInfoAdded, this hook runs at once on the calling thread while
                // mLock is held.
                onTriggerInfoRemoved(triggerInfo);
            }
        }
    }

    public abstract void onTriggerInfoRemoved(TriggerInfo triggerInfo);

    /**
     * 覆写时需确认 mTriggerInfoList 的线程同步问题。
     */
    public void removeAllLocalTrigger() {
        synchronized (mLock) {
            // Walks from the end so removals do not shift indexes still to be visited; only
            // entries that are not LocalTriggerInfo are removed, and onAllTriggerRemoved is not
            // called.
            for (int i = mTriggerInfoList.size() - 1; i >= 0; i--) {
                TriggerInfo triggerInfo = mTriggerInfoList.get(i);
                if (!(triggerInfo instanceof LocalTriggerInfo)) {
                    removeTrigger(triggerInfo);
                }
            }
        }
    }

    /**
     * 覆写时需确认 mTriggerInfoList 的线程同步问题。
     */
    public void removeAllTrigger() {
        synchronized (mLock) {
            //注意触发后从list中remove，所以从后面开始remove
            for (int i = mTriggerInfoList.size() - 1; i >= 0; i--) {
                removeTrigger(mTriggerInfoList.get(i));
            }
            // Called once after every entry has gone, still under the lock.
            onAllTriggerRemoved();
        }
    }

    public abstract void onAllTriggerRemoved();

    /**
     * remove all Trigger
     */
    public void release() {
        removeAllTrigger();
    }

    /********************************* Trigger 触发 **********************************/
    protected void onTrigger(TriggerInfo triggerInfo) {
        if (triggerInfo != null && triggerInfo.callback != null) {
            // The uuid is recorded before isTriggerable, so later addTrigger calls reject it even
            // if isTriggerable returns false or throws.
            mTriggeredRuleList.add(triggerInfo.uuid);
            try {
                if (triggerInfo.callback.isTriggerable(triggerInfo.uuid, triggerInfo.triggerParam)) {
                    // onTriggered is only called when the callback agrees; exceptions from either
                    // call are caught and printed below.
                    triggerInfo.callback.onTriggered(triggerInfo.uuid);
                }
                HashMap<String, String> extras = new HashMap<>();
                extras.put("uuid", triggerInfo.uuid);
                if (!TextUtils.isEmpty(triggerInfo.triggerParam)) {
                    extras.put("onTriggerParamOut", triggerInfo.triggerParam);
                }
                extras.put("triggerId", String.valueOf(triggerInfo.triggerId));
                extras.put("triggerName", triggerInfo.triggerName);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    protected boolean checkTimeValid(long startTime, long endTime) {
        long currentTime = ServerClock.currentTime();
        // A zero bound leaves that side open: start 0 and end 0 always pass; start 100 with end 0
        // passes from time 100 on; when both are set, only times inside the inclusive range pass.
        boolean timeInTimeRange = (startTime == 0 && endTime == 0)
                || (startTime == 0 && currentTime <= endTime)
                || (endTime == 0 && currentTime >= startTime)
                || (currentTime >= startTime && currentTime <= endTime);
        if (!timeInTimeRange) {
            AwarenessLog.warn(TAG, "not checkTimeValid start " + startTime + "  end " + endTime + "  current  " + currentTime);
        }
        return timeInTimeRange;
    }

    /**
     * @param maxCount             最大触发次数
     * @param lastTriggeredCount   上次触发次数
     */
    protected boolean checkTriggerTimeValid(int maxCount,  int lastTriggeredCount) {
        boolean triggerTimeValid = true;

        // A maxCount of 0 or less means no limit; with maxCount 3, a last count of 3 fails.
        if (maxCount > 0 && lastTriggeredCount >= maxCount) {
            triggerTimeValid = false;
            AwarenessLog.info(TAG, "checkTriggerTimeValid: ");
        }

        return triggerTimeValid;
    }

    protected boolean checkFatigueValid(long currentTime, long lastTriggeredTime, long fatigueTime) {
        boolean fitFatigueTime = true;
        // A fatigue time of 0 or less disables the check; with fatigue 60000, last 1000 and
        // current 30000, the gap of 29000 is too short, so this returns false.
        if (fatigueTime > 0 && currentTime - lastTriggeredTime < fatigueTime) {
            //免打扰,不执行
            fitFatigueTime = false;
            AwarenessLog.warn(TAG, "isExecutedInTheTime  mFatigueTime is " + fatigueTime);
        }
        return fitFatigueTime;
    }


}
