/*
 * Pairs a container with the key it is stored under; ContainerAggregator keeps its ordered list as
 * these entries. Equality and hashing cover both fields and accept nulls, so two entries are equal
 * only when both their names and their containers are equal.
 */
package com.alibaba.android.cart.kit.core.container;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Description: Container 名字 + Container
 */
public class NamedContainer {
    /**
     * When this static hook holds an IpChange, each method below passes its call to ipc$dispatch
     * and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * key
     */
    public String name;
    /**
     * container 实例
     */
    public BaseContainer container;

    public NamedContainer(String key, BaseContainer container) {
        this.name = key;
        this.container = container;
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        } else if (obj == null) {
            return false;
        } else {
            if (!(obj instanceof NamedContainer)) {
                return false;
            }
            NamedContainer other = (NamedContainer) obj;
            // Either field may be null; objectsEqual treats two nulls as equal.
            if (!objectsEqual(name, other.name) || !objectsEqual(container, other.container)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // A null field counts as 0, so an entry with both fields null hashes to 0 and one with
        // only a name hashes to the name's hash; equal entries get equal hashes as long as each
        // field's hashCode agrees with its equals.
        int result;
        int i = 0;
        if (this.name == null) {
            result = 0;
        } else {
            result = this.name.hashCode();
        }
        if (this.container != null) {
            i = this.container.hashCode();
        }
        return result ^ i;
    }

    /**
     * Returns true for two nulls and false when only one argument is null; otherwise it uses the
     * first argument's equals.
     */
    private boolean objectsEqual(Object a, Object b) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/Object;)Z", new Object[]{this, a, b})).booleanValue();
        } else if (a == null && b == null) {
            return true;
        } else {
            if (a == null || b == null) {
                return false;
            }
            return a.equals(b);
        }
    }
}
