/*
 * Gives the three publish outcomes an integer status: 0 for PROCESS, 1 for SUCCESS and -1 for
 * RETRY_FAILED. getStatus returns that value or, with an IpChange hook set, the hook's result
 * unboxed from a Number.
 */
package com.taobao.homeai.publisher.enums;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum PublishStatus {

    PROCESS(0),
    SUCCESS(1),
    RETRY_FAILED(-1);

    public static transient volatile IpChange $ipChange;
    private int status;

    PublishStatus(int status) {
        this.status = status;
    }

    /**
     * The value is not the ordinal: RETRY_FAILED is -1 even though it is declared third.
     */
    public int getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.status;
        }
        return ((Number) ipChange.ipc$dispatch("getStatus.()I", new Object[]{this})).intValue();
    }

    public static Object ipc$super(PublishStatus publishStatus, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/publisher/enums/PublishStatus"));
    }
}
