/*
 * Permission states returned by AuthManager; UNKNOWN also covers unsupported types and undeclared
 * permissions.
 */
package com.alibaba.wireless.aliprivacy;

import com.android.alibaba.ip.runtime.IpChange;

public enum AuthStatus {
    UNKNOWN,
    FIRST_TIME_OR_NEVER_AGAIN,
    SHOULD_SHOW_RATIONALE,
    GRANTED;

    public static transient volatile IpChange $ipChange;
}
