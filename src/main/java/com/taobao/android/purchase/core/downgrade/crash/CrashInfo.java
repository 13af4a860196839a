package com.taobao.android.purchase.core.downgrade.crash;

/**
 * One stored crash of a purchase page, read back from DowngradeStore's JSON records.
 */
public class CrashInfo {
    public long crashTime;
}
