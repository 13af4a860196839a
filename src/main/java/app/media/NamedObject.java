/*
 * Base class for values that carry an optional name. Its helper passes an object through only when
 * the object has a non-null name.
 */
package app.media;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class NamedObject {
    public static transient volatile IpChange $ipChange;

    /**
     * This field is public and final, so subclasses and callers can read it directly as well as
     * through getName.
     */
    public final String name;

    public NamedObject(@Nullable String name) {
        this.name = name;
    }

    public final String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (java.lang.String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    /**
     * Returns null for a null object or for an object whose name is null, and otherwise returns
     * the same object. For example, a color from NamedColor.fromArgb gives null.
     */
    public static <T extends NamedObject> T requireNamed(final T object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a.(Ltb/fxf;)Ltb/fxf;", new Object[]{object});
        }
        if (null != object && null != object.getName()) {
            return object;
        }
        return null;
    }
}
