/*
 * Abstract checked exception that is the base for the liquid package. It holds only the static
 * $ipChange hook and an ipc$super lookup that always fails.
 */
package com.alibaba.liquid.error;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class LSBaseException extends Exception {
    public static transient volatile IpChange $ipChange;

    /**
     * Never resolves a signature. It hashes the signature, then throws InstantReloadException
     * naming the signature, its hash and this class path. A null signature throws
     * NullPointerException at the first hashCode call.
     */
    public static Object ipc$super(LSBaseException exception, String signature, Object... args) throws InstantReloadException {
        signature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature,
                Integer.valueOf(signature.hashCode()), "com/alibaba/liquid/error/LSBaseException"));
    }
}
