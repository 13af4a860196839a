/*
 * Marks an R4 gray experiment as its own ExperData type, so Page can keep and index these apart
 * from other experiments; ipc$super always throws InstantReloadException naming the requested
 * string and its hash code.
 */
package com.taobao.ranger3.data;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class R4Gray extends ExperData {
    public static transient volatile IpChange $ipChange;

    public static Object ipc$super(R4Gray gray, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/ranger3/data/R4Gray"));
    }
}
