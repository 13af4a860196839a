/*
 * Decides whether the purchase flow should run downgraded, using crash records and saved downgrade
 * state read through DowngradeStore. shouldDowngrade is the entry point. If a downgrade is already
 * saved, it asks isDowngradeExpired, which clears the saved state once the policy duration has
 * passed. Otherwise it asks isCrashThresholdReached and, on a hit, saves a new downgrade stamped
 * with the current time. Both paths share that saved time, so crashes at or before the last state
 * change are never counted again.
 */
package com.taobao.android.purchase.core.downgrade.crash;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class CrashDowngradeChecker {
    public static transient volatile IpChange $ipChange;

    private Context context;
    private DowngradePolicy policy;

    public CrashDowngradeChecker(Context context, DowngradePolicy policy) {
        this.context = context;
        this.policy = policy;
    }

    /**
     * 为true，则应该实行降级
     *
     * @return is downgrade true/false
     */
    public boolean shouldDowngrade() {
        // When the static hook is set, the call is forwarded to it and its result is returned
        // instead of running the body below.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        boolean downgrade = false;
        // Without a context or a policy, nothing is read or written and the result is false.
        if (context != null && policy != null) {
            DowngradeStatus downgradeStatus = DowngradeStore.getDowngradeStatus(context);
            if (null != downgradeStatus && downgradeStatus.downgraded) {
                // 降级过，判断是否需要回滚
                boolean isExpired = isDowngradeExpired(downgradeStatus);
                // An expired downgrade returns false for this call without rechecking crashes; the
                // next call takes the other branch.
                downgrade = !isExpired;
            } else {
                // 未降级，判断崩溃次数是否达到阈值
                boolean reachThreshold = isCrashThresholdReached();
                if (reachThreshold) {
                    downgrade = true;
                    // 本次降级
                    long downgradeTime = System.currentTimeMillis();
                    // The saved time is where the expiry check later starts counting, and it also
                    // bounds the crash window in isCrashThresholdReached.
                    DowngradeStore.saveDowngradeStatus(context, true, downgradeTime);
                }
            }
        }
        return downgrade;
    }

    /**
     * 降级是否已过期，过期则恢复为未降级状态
     *
     * @param status status
     * @return is expired true/false
     */
    private boolean isDowngradeExpired(DowngradeStatus status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/purchase/core/downgrade/crash/d;)Z", new Object[]{this, status})).booleanValue();
        }

        if (status == null || !status.downgraded || context == null || policy == null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: downgraded at 1,000 with a duration of 5,000 and now at 7,000 gives 6,000 >
        // 5,000, so the state is rewritten as not downgraded with time 7,000.
        long duration = currentTimeMillis - status.downgradeTime;
        // 如果duration大于设定时间，则返回真
        boolean realDowngradeExpired = duration > policy.getDowngradeDuration();
        if (realDowngradeExpired) {
            // 降级时间已经过去了
            DowngradeStore.saveDowngradeStatus(context, false, currentTimeMillis);
        }
        return realDowngradeExpired;
    }

    /**
     * 达到崩溃阈值，则应该实行降级
     *
     * @return is reached true/false
     */
    public boolean isCrashThresholdReached() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }

        if (policy == null || context == null) {
            return false;
        }
        List<CrashInfo> data = DowngradeStore.getCrashInfos(context);
        if (data == null || data.size() <= 0) {
            return false;
        }
        CrashRule crashRule = policy.getCrashRule();
        int threshold = crashRule.count;

        // Fewer stored records than the count can never reach it, so the time filter is skipped.
        if (data.size() < threshold) {
            return false;
        }
        // Example: count 3, window 60,000 and now 1,000,000 give 940,000. A saved time of 950,000
        // raises that bound, so crashes at 945,000, 960,000, 970,000 and 990,000 count as 3 and
        // the result is true.
        long validTime = System.currentTimeMillis() - crashRule.windowMillis;
        DowngradeStatus downgradeStatus = DowngradeStore.getDowngradeStatus(context);
        if (downgradeStatus != null && downgradeStatus.downgradeTime > validTime) {
            validTime = downgradeStatus.downgradeTime;
        }
        // 统计校验时间之后的崩溃次数
        int crashCount = 0;
        for (CrashInfo crashInfo : data) {
            if (crashInfo.crashTime > validTime) {
                crashCount++;
            }
        }
        return crashCount >= threshold;
    }
}
