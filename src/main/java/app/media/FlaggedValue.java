/*
 * Wraps a long value passed to BaseValue's constructor and adds a mutable enabled flag, read by
 * getEnabled and written by setEnabled. When $ipChange holds an IpChange, both accessors forward
 * to it and never touch the field.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class FlaggedValue extends BaseValue {
    public static transient volatile IpChange $ipChange;
    /**
     * Starts as false until setEnabled stores a value; being public, it can also be read or
     * written directly without the accessors' forwarding.
     */
    public boolean enabled;

    public boolean getEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.enabled = enabled;
    }

    public FlaggedValue(long val) {
        super(val);
    }

    public static Object ipc$super(FlaggedValue self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/ciq"));
    }
}
