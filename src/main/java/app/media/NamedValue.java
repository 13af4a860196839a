/*
 * Pairs a name with a value of any type. Instances are built only through the static of factory
 * because the constructor is private.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class NamedValue<T> extends NamedObject {
    public static transient volatile IpChange $ipChange;

    /**
     * Set once by the constructor, and none of the methods shown reassign it.
     */
    private T value;

    public T getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a.()Ljava/lang/Object;", new Object[]{this});
        }
        return value;
    }

    @NonNull
    public static <T> NamedValue<T> of(final @NonNull String name, final @Nullable T value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NamedValue) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)Ltb/fxe;", new Object[]{name, value});
        }
        return new NamedValue<>(name, value);
    }

    private NamedValue(@Nullable String name, @NonNull T value) {
        super(name);
        this.value = value;
    }

    /**
     * Always throws InstantReloadException, with a message naming the method and its hash code. It
     * never returns a value.
     */
    public static Object ipc$super(NamedValue namedValue, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/fxe"));
    }
}
