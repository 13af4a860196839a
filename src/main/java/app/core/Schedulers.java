/*
 * Provides the standard RxJava schedulers: single, computation, io, new-thread and trampoline,
 * plus wrapping of an arbitrary Executor. At class load, every default except trampoline is passed
 * to an RxJavaPlugins init hook as a Callable supplier. Each supplier reads a holder class whose
 * static field builds the scheduler, so a scheduler is created only if its supplier runs. The
 * public accessors pass the stored field through the matching RxJavaPlugins on-hook on each call.
 * When $ipChange is set, the accessors and supplier getters return its ipc$dispatch result
 * instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Schedulers {
    /**
     * The static accessors dispatch through this field with an empty argument array because they
     * have no instance to pass.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These initialisers run in textual order when the class loads. Each default scheduler is
     * offered to RxJavaPlugins through a supplier, so the hook decides whether the default is
     * built.
     */
    @NonNull
    public static final Scheduler singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleSupplier());

    @NonNull
    public static final Scheduler computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());

    @NonNull
    public static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoSupplier());

    /**
     * Trampoline skips RxJavaPlugins both here and in trampoline(), unlike the other four.
     */
    @NonNull
    public static final Scheduler trampolineScheduler = TrampolineScheduler.instance();

    /**
     * Each initializer builds its scheduler independently and none reads another field, so their
     * order affects only when each hook runs.
     */
    @NonNull
    public static final Scheduler newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());

    /**
     * Hands the computation scheduler to RxJavaPlugins as a Callable. ComputationHolder is only
     * loaded, and its scheduler created, when this is called.
     */
    public static final class ComputationSupplier implements Callable {
        public static transient volatile IpChange $ipChange;

        @Override // java.util.concurrent.Callable
        public Object call() throws Exception {
            // call only forwards to the typed getter, so the plugin hook and direct callers share
            // one path.
            return getComputation();
        }

        public Scheduler getComputation() throws Exception {
            IpChange ipChange = $ipChange;
            // Unlike the static accessors, this dispatch passes the supplier instance as its
            // argument.
            return ipChange != null ? (Scheduler) ipChange.ipc$dispatch("a.()Lio/reactivex/af;", new Object[]{this}) : ComputationHolder.instance;
        }
    }

    public static final class ComputationHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * The JVM initializes a class once, on first use and under its initialization lock, so
         * concurrent first calls share a single ComputationScheduler.
         */
        public static final Scheduler instance = new ComputationScheduler();
    }

    public static final class IoSupplier implements Callable {
        public static transient volatile IpChange $ipChange;

        @Override // java.util.concurrent.Callable
        public Object call() throws Exception {
            return getIo();
        }

        public Scheduler getIo() throws Exception {
            IpChange ipChange = $ipChange;
            // IoHolder is loaded, and its IoScheduler created, only when this getter first runs.
            return ipChange != null ? (Scheduler) ipChange.ipc$dispatch("a.()Lio/reactivex/af;", new Object[]{this}) : IoHolder.instance;
        }
    }

    public static final class IoHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Class initialization gives one IoScheduler for all threads, created on first access.
         */
        public static final Scheduler instance = new IoScheduler();
    }

    public static final class NewThreadSupplier implements Callable {
        public static transient volatile IpChange $ipChange;

        @Override // java.util.concurrent.Callable
        public Object call() throws Exception {
            return getNewThread();
        }

        public Scheduler getNewThread() throws Exception {
            IpChange ipChange = $ipChange;
            // NewThreadHolder is loaded, and its NewThreadScheduler created, only when this getter
            // first runs.
            return ipChange != null ? (Scheduler) ipChange.ipc$dispatch("a.()Lio/reactivex/af;", new Object[]{this}) : NewThreadHolder.instance;
        }
    }

    public static final class NewThreadHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Built once on first access through class initialization and then shared.
         */
        public static final Scheduler instance = new NewThreadScheduler();
    }

    public static final class SingleSupplier implements Callable {
        public static transient volatile IpChange $ipChange;

        @Override // java.util.concurrent.Callable
        public Object call() throws Exception {
            return getSingle();
        }

        public Scheduler getSingle() throws Exception {
            IpChange ipChange = $ipChange;
            // SingleHolder is loaded, and its SingleScheduler created, only when this getter first
            // runs.
            return ipChange != null ? (Scheduler) ipChange.ipc$dispatch("a.()Lio/reactivex/af;", new Object[]{this}) : SingleHolder.instance;
        }
    }

    public static final class SingleHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Built once on first access through class initialization and then shared.
         */
        public static final Scheduler instance = new SingleScheduler();
    }

    /**
     * Passes the stored scheduler through RxJavaPlugins on every call, not only at class load.
     */
    @NonNull
    public static Scheduler computation() {
        IpChange ipChange = $ipChange;
        // The hook may return a different scheduler, while the computationScheduler field keeps
        // the one chosen at class load.
        return ipChange != null ? (Scheduler) ipChange.ipc$dispatch("a.()Lio/reactivex/af;", new Object[0]) : RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    @NonNull
    public static Scheduler io() {
        IpChange ipChange = $ipChange;
        // Same pattern as computation: the stored io scheduler goes through onIoScheduler on each
        // call.
        return ipChange != null ? (Scheduler) ipChange.ipc$dispatch("b.()Lio/reactivex/af;", new Object[0]) : RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    @NonNull
    public static Scheduler trampoline() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Scheduler) ipChange.ipc$dispatch("c.()Lio/reactivex/af;", new Object[0]) : trampolineScheduler;
    }

    @NonNull
    public static Scheduler newThread() {
        IpChange ipChange = $ipChange;
        // The new-thread scheduler goes through onNewThreadScheduler on each call, so the hook can
        // replace it.
        return ipChange != null ? (Scheduler) ipChange.ipc$dispatch("d.()Lio/reactivex/af;", new Object[0]) : RxJavaPlugins.onNewThreadScheduler(newThreadScheduler);
    }

    @NonNull
    public static Scheduler single() {
        IpChange ipChange = $ipChange;
        // The single scheduler goes through onSingleScheduler on each call, so the hook can
        // replace it.
        return ipChange != null ? (Scheduler) ipChange.ipc$dispatch("e.()Lio/reactivex/af;", new Object[0]) : RxJavaPlugins.onSingleScheduler(singleScheduler);
    }

    /**
     * Builds a new ExecutorScheduler on every call and does not pass it through RxJavaPlugins.
     * Callers that want one scheduler per executor must keep the returned instance.
     */
    @NonNull
    public static Scheduler fromExecutor(@NonNull Executor executor) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Scheduler) ipChange.ipc$dispatch("a.(Ljava/util/concurrent/Executor;)Lio/reactivex/af;", new Object[]{executor}) : new ExecutorScheduler(executor, false);
    }
}
