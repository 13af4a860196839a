/*
 * Declares an abstract base whose eleven public methods each only forward their arguments to a
 * shared static IpChange handler when one is set. Each method calls ipc$dispatch with a string
 * naming its own name and parameter types, plus an array holding this and the arguments. With no
 * handler set, every call returns without effect.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseSettings {
    /**
     * Shared by every instance and every method here. Volatile, so a handler assigned on one
     * thread is seen by calls on others; while it is null, all methods are no-ops.
     */
    public static transient volatile IpChange $ipChange;

    public void a(boolean enabled) {
        // Copied into a local so the null check and the dispatch use the same handler even if the
        // field is reassigned between them.
        IpChange change = $ipChange;
        if (change != null) {
            // The boolean is boxed because the dispatch takes an Object array, whose first element
            // is always the receiver.
            change.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
        }
    }

    public void a(String key, String value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        }
    }

    public void b(String key, String value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        }
    }

    public void b(boolean visible) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(visible)});
        }
    }

    public void c(String key, String value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        }
    }

    public void d(String key, String value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        }
    }

    public void e(String key, String value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        }
    }

    public void f(String key, String value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        }
    }

    public void g(String key, String value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("g.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        }
    }

    public void h(String key, String value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("h.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        }
    }

    /**
     * A handler can tell overloads apart only by the parameter types in the signature string; b,
     * for instance, is dispatched both as b.(Z)V and as b with two strings.
     */
    public void i(String key, String value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        }
    }

}
