/*
 * Defines a task type that carries one header name and value. It creates ChunkHandler connections,
 * and its equality compares the header pair on top of the base type's fields. The base type is
 * always built with null, 0 and false, so enabled is never set from this constructor.
 */
package app.core;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class KeyValueTaskType extends TaskType {

    /**
     * When set, a and equals forward their call and arguments to this object instead of running
     * their own bodies.
     */
    public static transient volatile IpChange $ipChange;
    public final String headerName;
    public final String headerValue;

    public KeyValueTaskType(String key, int bizType, String name, String value) {
        super(key, bizType, null, 0, false);
        this.headerName = name;
        this.headerValue = value;
    }

    @Override
    public Connection2 a(com.uploader.implement.c cfg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Connection2) ipChange.ipc$dispatch("a.(Lcom/uploader/implement/c;)Ltb/fbn;", new Object[]{this, cfg});
        }
        // Each call builds a new ChunkHandler over cfg and this type.
        return new ChunkHandler(cfg, this);
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            // Accepts this class or a subclass, and requires the base fields to match through
            // TaskType.equals before the header pair is compared.
            if (!(obj instanceof KeyValueTaskType) || !super.equals(obj)) {
                return false;
            }
            KeyValueTaskType that = (KeyValueTaskType) obj;
            // The name comparison treats nulls safely: two null names match, but one null and one
            // non-null do not. For example, name null and value "x" equals name null and value
            // "x", but not name "a" and value "x".
            if (this.headerName != null) {
                if (!this.headerName.equals(that.headerName)) {
                    return false;
                }
            } else if (that.headerName != null) {
                return false;
            }
            // The value follows the same null rule as the name, and its result is the final answer
            // because the name already matched.
            if (this.headerValue != null) {
                return this.headerValue.equals(that.headerValue);
            }
            if (that.headerValue == null) {
                return true;
            }
            return false;
        }
    }

    // Lets a hot patch call the superclass implementation of a patched method.
    public static Object ipc$super(KeyValueTaskType instance, String name, Object... args) throws InstantReloadException {
        // Only the equals name is handled: it calls super$equals with the first argument and boxes
        // the result. Any other name throws, with the name and its hash in the message.
        switch (name.hashCode()) {
            case 1814730534:
                {
                    boolean equals = instance.super$equals(args[0]);
                    return new Boolean(equals);
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/fbj"));
        }
    }

    /**
     * Lets the static ipc$super reach TaskType.equals on a given instance.
     */
    private boolean super$equals(Object other) {
        return super.equals(other);
    }
}
