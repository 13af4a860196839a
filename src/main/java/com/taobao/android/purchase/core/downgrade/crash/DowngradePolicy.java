/*
 * Supplies the crash rule and how long, in milliseconds, a downgrade lasts.
 */
package com.taobao.android.purchase.core.downgrade.crash;

public interface DowngradePolicy {
    CrashRule getCrashRule();
    long getDowngradeDuration();
}
