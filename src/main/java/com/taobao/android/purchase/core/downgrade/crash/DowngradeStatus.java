package com.taobao.android.purchase.core.downgrade.crash;

/**
 * The purchase flow's stored downgrade state: whether it runs downgraded, and since when (the
 * time of the last change).
 */
public class DowngradeStatus {
    public boolean downgraded;
    public long downgradeTime;
}
