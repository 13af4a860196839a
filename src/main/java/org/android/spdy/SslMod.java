/*
 * Two SSL modes, each holding an int code that getint returns unless $ipChange is set, in which
 * case the call goes to it.
 */
package org.android.spdy;

import com.android.alibaba.ip.runtime.IpChange;

public enum SslMod {
    SLIGHT_SLL_NOT_ENCRYT(0),  SLIGHT_SSL_0_RTT(1);

    public static transient volatile IpChange $ipChange;
    private int code;

    private SslMod(int param) {
        this.code = param;
    }

    public int getint() {
        IpChange change = $ipChange;
        return change != null ? ((Number) change.ipc$dispatch("getint.()I", new Object[]{this})).intValue() : code;
    }
}
