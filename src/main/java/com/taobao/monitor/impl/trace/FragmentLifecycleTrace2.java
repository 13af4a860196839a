/*
 * Relays fourteen separate events, each carrying a Fragment and a long time, to
 * FragmentLifecycleListener subscribers held by the inherited publisher. Each public method a
 * through n builds an anonymous OnUpdateListener that captures its two arguments and hands it to
 * the inherited dispatch. When that callback runs, it calls the listener method with the same
 * letter, passing those captured values. Every outer method, and every callback, first takes one
 * snapshot of its own $ipChange field. If a hot-patch handler is found there, the arguments go to
 * the handler and the method's own body is skipped.
 */
package com.taobao.monitor.impl.trace;

import android.support.v4.app.Fragment;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class FragmentLifecycleTrace2 extends BasePublishController<FragmentLifecycleTrace2.FragmentLifecycleListener> {
    /**
     * This one hot-patch handler field serves all fourteen outer methods. Each anonymous callback
     * class declares its own separate field with the same name, so the two levels are patched
     * independently.
     */
    public static transient volatile IpChange $ipChange;

    public void a(final Fragment fragment, final long time) {
        // Method a reads the volatile handler once, so the choice between the normal and the
        // patched path rests on a single read.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The fragment and time are captured when the callback is created. The reference still
            // points to the same Fragment object, and time keeps the value passed now even if
            // delivery happens later.
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Forwards to the listener's a with the captured values. For example, a(f,
                        // 1200L) reaches each listener that dispatch hands to this callback as
                        // a(f, 1200L).
                        fragmentLifecycleListener.a(fragment, time);
                        return;
                    }
                    // The patched callback path sends only this and the listener. The captured
                    // fragment and time travel as state inside this rather than as separate array
                    // elements.
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            // Patched outer path: time is boxed, so a(f, 1200L) sends [this, f, Long 1200] under
            // the descriptor for a, and no callback is dispatched at all.
            ipChange.ipc$dispatch("a.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void b(final Fragment fragment, final long time) {
        // Method b repeats the pattern of a, except that its callback forwards to the listener's
        // b.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        fragmentLifecycleListener.b(fragment, time);
                        return;
                    }
                    // This descriptor string is identical in all fourteen callbacks of this class.
                    // Only the this reference passed alongside it differs from one callback to
                    // another.
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            // The descriptor's leading letter and its (Fragment, long) signature match the method
            // being replaced, b here. A null fragment is passed to the handler unchanged.
            ipChange.ipc$dispatch("b.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void c(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        // Method c dispatches a callback only when no handler was read, so a patched c never
        // reaches any listener through this body.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Calls the listener's c. A null fragment given to c arrives here as null,
                        // because nothing in this class checks it.
                        fragmentLifecycleListener.c(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            // Under a patch, c(f, 10L) sends [this, f, Long 10] with the descriptor for c and
            // returns.
            ipChange.ipc$dispatch("c.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void d(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        // Method d follows the same two-way choice, and the callback it builds calls the
        // listener's d.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    // This snapshot reads the callback class's own handler. A patch installed on
                    // that class alone diverts delivery even when the outer d ran normally.
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        fragmentLifecycleListener.d(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            ipChange.ipc$dispatch("d.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void e(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        // Method e has the same flow and forwards to the listener's e.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        fragmentLifecycleListener.e(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            // new Long allocates a fresh wrapper on each patched call. For example, e(f, 0L) sends
            // [this, f, Long 0].
            ipChange.ipc$dispatch("e.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void f(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        // Method f snapshots the handler and branches exactly as the methods above do.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Calls the listener's f with the captured values. A time of -1 would be
                        // forwarded as -1, because no range is checked anywhere here.
                        fragmentLifecycleListener.f(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            ipChange.ipc$dispatch("f.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void g(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        // Method g builds a callback that calls the listener's g.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        fragmentLifecycleListener.g(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            // The patched g receives the same three-element layout as every other method here:
            // this, the fragment, then the boxed time.
            ipChange.ipc$dispatch("g.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void h(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Calls the listener's h with the values captured when h ran; they are not
                        // re-read at delivery time.
                        fragmentLifecycleListener.h(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            // Patched h sends its arguments under the descriptor for h and skips dispatch.
            ipChange.ipc$dispatch("h.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void i(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        // Method i builds a new callback object on every call, so two calls with equal arguments
        // still produce two separate dispatch calls.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Forwards to the listener's i with the fragment reference and time from
                        // that particular call.
                        fragmentLifecycleListener.i(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            ipChange.ipc$dispatch("i.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void j(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Calls the listener's j with the pair captured by j.
                        fragmentLifecycleListener.j(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            // Patched j: for example, j(f, 5L) sends [this, f, Long 5].
            ipChange.ipc$dispatch("j.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void k(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        // Method k follows the same snapshot-then-branch pattern, and its callback calls the
        // listener's k.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        fragmentLifecycleListener.k(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            // Patched k sends its arguments to the handler with the descriptor for k.
            ipChange.ipc$dispatch("k.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void l(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Calls the listener's l with the values captured by l.
                        fragmentLifecycleListener.l(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            // Patched path of l: for example, l(f, 42L) sends [this, f, Long 42] and notifies no
            // listener.
            ipChange.ipc$dispatch("l.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void m(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Calls the listener's m. Any exception thrown by the listener propagates
                        // out of onUpdate, because nothing here catches it.
                        fragmentLifecycleListener.m(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            // Patched m sends its arguments under the descriptor for m.
            ipChange.ipc$dispatch("m.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    public void n(final Fragment fragment, final long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dispatch(new OnUpdateListener<FragmentLifecycleTrace2.FragmentLifecycleListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUpdate(FragmentLifecycleTrace2.FragmentLifecycleListener fragmentLifecycleListener) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Calls the listener's n, the last of the fourteen events.
                        fragmentLifecycleListener.n(fragment, time);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/trace/k$a;)V", new Object[]{this, fragmentLifecycleListener});
                }
            });
        } else {
            // Patched path of n. Like all the others, it returns without dispatching anything.
            ipChange.ipc$dispatch("n.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(time)});
        }
    }

    // Hot-patch hook for super calls; this class exposes none, so every name is rejected.
    public static Object ipc$super(FragmentLifecycleTrace2 trace, String name, Object... args) throws InstantReloadException {
        // A null name throws NullPointerException here, before the InstantReloadException is
        // built. The hash is then computed again for the message.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/monitor/impl/trace/k"));
    }

    /**
     * Receiver of the fourteen events. In this class, each letter's method is called only from the
     * callback of the outer method with the same letter.
     */
    public interface FragmentLifecycleListener {
        void a(Fragment fragment, long time);

        void b(Fragment fragment, long time);

        void c(Fragment fragment, long time);

        void d(Fragment fragment, long time);

        void e(Fragment fragment, long time);

        void f(Fragment fragment, long time);

        void g(Fragment fragment, long time);

        void h(Fragment fragment, long time);

        void i(Fragment fragment, long time);

        void j(Fragment fragment, long time);

        void k(Fragment fragment, long time);

        void l(Fragment fragment, long time);

        void m(Fragment fragment, long time);

        void n(Fragment fragment, long time);
    }
}
