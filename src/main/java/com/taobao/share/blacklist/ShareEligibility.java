/*
 * Holds one mutable share flag, read and written only through static helpers that take the
 * instance; the setter returns the value it stored.
 */
package com.taobao.share.blacklist;

import com.android.alibaba.ip.runtime.IpChange;

public class ShareEligibility {
    public static transient volatile IpChange $ipChange = null;

    private boolean canShare;

    public static boolean canShare(ShareEligibility eligibility) {
        return eligibility.canShare;
    }

    public static boolean setCanShare(ShareEligibility eligibility, boolean canShare) {
        eligibility.canShare = canShare;
        return canShare;
    }

}
