/*
 * Carries a public mutable key and value on top of PairBase; ipc$super matches no name, so every
 * call throws InstantReloadException naming the requested method and its hash code.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class KeyValuePair extends PairBase {
    public static transient volatile IpChange $ipChange;
    public String key;
    public String value;

    public static Object ipc$super(KeyValuePair instance, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/bos"));
    }
}
