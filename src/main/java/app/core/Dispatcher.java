/*
 * Deprecated abstract poster of Runnable tasks: post submits one, and removePost withdraws a
 * submitted task.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

@Deprecated
public abstract class Dispatcher {
    public static transient volatile IpChange $ipChange;

    public abstract void post(Runnable runnable);

    public abstract void removePost(Runnable task);
}
