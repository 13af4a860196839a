/*
 * Decides whether a rule may fire, using three independent gates read once from the rule's
 * ruleParams: a maximum trigger count, an absolute time window, and a minimum gap since the
 * previous trigger. canTrigger only checks the gates. The caller must call recordTrigger after
 * each real trigger and must supply the last trigger time, since neither is tracked here.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 触发限制，根据UuidRule的配置
 *
 */
public class TriggerLimiter {

    public static transient volatile IpChange $ipChange;

    /**
     * These -1 defaults, kept when ruleParams is null, disable the count and gap gates; startTime
     * and endTime stay 0, which means no time window.
     */
    private long fatigueMillis = -1;
    private int maxTriggerCount = -1;
    private int triggerCount = 0;

    private long startTime;
    private long endTime;

    private UuidRule config;

    public TriggerLimiter(UuidRule config) {
        this.config = config;

        if (config.ruleParams != null) {
            // Converts seconds to milliseconds in long arithmetic, so a value of 30 becomes 30000.
            fatigueMillis = config.ruleParams.optInt("fatigueTime") * 1000L;
            maxTriggerCount = config.ruleParams.optInt("maxTriggerCount");

            startTime = config.ruleParams.optLong("startTime");
            endTime = config.ruleParams.optLong("endTime");
        }
    }

    public boolean canTrigger(long eventTime, long lastTriggerTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(JJ)Z", new Object[]{ this, eventTime, lastTriggerTime })).booleanValue();
        }
        else {
            // Short-circuits in this order, so the count is checked first and the clock is read
            // only if the count allows it.
            return belowMaxCount() && withinTimeWindow() && fatigueElapsed(eventTime, lastTriggerTime);
        }
    }

    public void recordTrigger() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{ this });
        }
        else {
            // The count only grows, so once maxTriggerCount is reached, canTrigger returns false
            // for the rest of this object's life.
            triggerCount++;
        }
    }

    public UuidRule getConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UuidRule) ipChange.ipc$dispatch("b.()Ltb/ers;", new Object[]{ this });
        }
        else {
            return config;
        }
    }

    private boolean belowMaxCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{ this })).booleanValue();
        }
        else {
            // A value of 0 or less means unlimited; with a maximum of 3, the third recordTrigger
            // makes 3 < 3 false.
            return maxTriggerCount <= 0 || triggerCount < maxTriggerCount;
        }
    }

    private boolean withinTimeWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{ this })).booleanValue();
        }
        else {
            // Checks the wall clock, not eventTime; both bounds are inclusive epoch milliseconds,
            // and a bound of 0 leaves that side open.
            long currentTime = System.currentTimeMillis();
            if (startTime == 0 && endTime == 0) {
                return true;
            }
            if (startTime == 0) {
                return currentTime <= endTime;
            }
            if (endTime == 0) {
                return currentTime >= startTime;
            }
            return currentTime >= startTime && currentTime <= endTime;
        }
    }

    private boolean fatigueElapsed(long eventTime, long lastTriggerTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(JJ)Z", new Object[]{ this, eventTime, lastTriggerTime })).booleanValue();
        }
        else {
            if (fatigueMillis <= 0) {
                return true;
            }
            // With a 30 s gap, eventTime 100000 and lastTriggerTime 80000 give 20000 < 30000, so
            // the trigger is refused.
            return eventTime - lastTriggerTime >= fatigueMillis;
        }
    }
}
