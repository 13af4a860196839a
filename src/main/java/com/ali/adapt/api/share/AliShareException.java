/*
 * Checked exception for share failures that offers the four standard Exception constructors. Its
 * ipc$super never returns: it always throws InstantReloadException naming the requested string,
 * that string's hash code, and this class.
 */
package com.ali.adapt.api.share;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class AliShareException extends Exception {
    public static transient volatile IpChange $ipChange;

    public AliShareException() {
        super();
    }

    public AliShareException(String message) {
        super(message);
    }

    public AliShareException(String message, Throwable cause) {
        super(message, cause);
    }

    public AliShareException(Throwable cause) {
        super(cause);
    }

    public static Object ipc$super(AliShareException e, String s, Object... os) throws InstantReloadException {
        // With a null s this throws NullPointerException before the InstantReloadException is
        // built.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/ali/adapt/api/share/AliShareException"));
    }
}
