/*
 * A GLContext whose work goes to a Dispatcher. create() is the only way to build one, and it
 * always uses a provider that supplies empty buffer and program spec sets. The constructor hands a
 * FlushRunnable to the dispatcher, so initialize() runs only when the dispatcher runs that task.
 * Every later post() goes to the same dispatcher, after that initialization task.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;
import java.util.Set;

public final class ChannelRunner extends GLContext {
    public static transient volatile IpChange $ipChange;
    /**
     * One instance shared by every runner; each call returns a new empty HashSet, so no set is
     * shared between callers.
     */
    private static final ObjectProvider emptyCallbacks = new ObjectProvider() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Set<BufferSource> getBufferSpecs() {
            IpChange ipChange2 = $ipChange;
            return ipChange2 != null ? (Set) ipChange2.ipc$dispatch("b.()Ljava/util/Set;", new Object[]{this}) : new HashSet();
        }

        @Override
        public Set<ShaderSource> getProgramSpecs() {
            IpChange ipChange2 = $ipChange;
            return ipChange2 != null ? (Set) ipChange2.ipc$dispatch("a.()Ljava/util/Set;", new Object[]{this}) : new HashSet();
        }
    };
    private final Dispatcher source;

    public static final GLContext create(Dispatcher dispatcher) {
        IpChange ipChange2 = $ipChange;
        return ipChange2 != null ? (GLContext) ipChange2.ipc$dispatch("a.(Ltb/edq;)Ltb/cft;", new Object[]{dispatcher}) : new ChannelRunner(emptyCallbacks, dispatcher);
    }

    private ChannelRunner(ObjectProvider objectProvider, Dispatcher dispatcher) {
        super(objectProvider);
        this.source = dispatcher;
        // Posting instead of calling initialize() here defers it to the dispatcher; the
        // FlushRunnable calls registerDefaults, which calls initialize().
        this.source.post(new FlushRunnable(this));
    }

    public final void registerDefaults() {
        initialize();
    }

    @Override
    public void post(Runnable runnable) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            this.source.post(runnable);
        }
    }
}
