/*
 * Abstract accessor that reads and writes a named float on a target of type T; subclasses supply
 * getValue and setValue.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class FloatProperty<T> {

    public static transient volatile IpChange $ipChange;

    public final String name;

    public abstract float getValue(T target);

    public abstract void setValue(T target, float value);

    public FloatProperty(String name) {
        this.name = name;
    }
}
