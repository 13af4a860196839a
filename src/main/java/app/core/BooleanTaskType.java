/*
 * Defines a task type with an extra strict flag. It builds StreamHandler connections, and its
 * equality adds strict to the base type's fields. The constructor always passes null and 0 to
 * TaskType, so only key, bizType and enabled come from the caller.
 */
package app.core;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class BooleanTaskType extends TaskType {

    /**
     * When set, a and equals pass their call and arguments to this object instead of running their
     * own bodies.
     */
    public static transient volatile IpChange $ipChange;
    public final boolean strict;

    public BooleanTaskType(String key, int bizType, boolean enabled, boolean strict) {
        super(key, bizType, null, 0, enabled);
        this.strict = strict;
    }

    @Override
    public Connection2 a(com.uploader.implement.c cfg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Connection2) ipChange.ipc$dispatch("a.(Lcom/uploader/implement/c;)Ltb/fbn;", new Object[]{this, cfg});
        } else if (enabled) {
            // Without a patch, each call builds a new StreamHandler over cfg and this type.
            return new StreamHandler(cfg, this);
        } else {
            return new StreamHandler(cfg, this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            // Accepts this class or a subclass and leaves the base fields to TaskType.equals; two
            // such objects with equal base fields differ only when strict differs.
            if (!(obj instanceof BooleanTaskType) || !super.equals(obj)) {
                return false;
            }
            if (this.strict == ((BooleanTaskType) obj).strict) {
                return true;
            }
            return false;
        }
    }

    // Lets a hot patch call the superclass implementation of a patched method.
    public static Object ipc$super(BooleanTaskType instance, String name, Object... args) throws InstantReloadException {
        // Dispatches on the hash of the name. Only the equals name is handled: it calls
        // super$equals with the first argument and boxes the result. Any other name throws, with
        // the name and its hash in the message.
        switch (name.hashCode()) {
            case 1814730534:
                {
                    boolean equals = instance.super$equals(args[0]);
                    return new Boolean(equals);
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/fbi"));
        }
    }

    /**
     * Gives the static ipc$super a way to reach TaskType.equals on a given instance.
     */
    private boolean super$equals(Object other) {
        return super.equals(other);
    }
}
