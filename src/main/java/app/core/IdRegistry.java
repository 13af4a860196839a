/*
 * Process-wide registry holding a static map of SourceEntry objects by key, one optional
 * IdListener, and the IdSettings and IdStore that IdStrategy and DeviceIdManager read and write.
 * The instance is created lazily, with a volatile field checked before and inside a lock. The
 * listener and its flag are changed together under a private lock, while the sources map is static
 * and read and written without that lock.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class IdRegistry {
    public static transient volatile IpChange $ipChange;
    private static final Object lock = new Object();
    /**
     * Public and static, so entries can also be changed directly without calling putSource.
     */
    public static Map<String, SourceEntry> sources = new HashMap<>();
    private static volatile IdRegistry instance;
    /**
     * Tracked apart from listener, so setListener(null) still reports hasListener as true.
     */
    private boolean hasListener = false;
    private IdListener listener = null;
    private IdSettings settings = new IdSettings();
    private IdStore store = new IdStore();

    private IdRegistry() {
    }

    /**
     * The second null check inside the lock means only the first thread to enter creates the
     * instance, and threads waiting behind it see it already set.
     */
    private static synchronized void createInstance() {
        synchronized (IdRegistry.class) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("h.()V", new Object[0]);
            } else if (instance == null) {
                instance = new IdRegistry();
            }
        }
    }

    public static IdRegistry getInstance() {
        if ($ipChange != null) {
            return (IdRegistry) $ipChange.ipc$dispatch("a.()Ltb/aht;", new Object[0]);
        }
        // Lock-free fast path; because the field is volatile, a fully constructed instance is
        // visible once it is set.
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public SourceEntry getSource(String key) {
        return $ipChange != null ? (SourceEntry) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/ahx;", new Object[]{this, key}) : sources.get(key);
    }

    public void putSource(String key, SourceEntry source) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/ahx;)V", new Object[]{this, key, source});
        } else {
            sources.put(key, source);
        }
    }

    public void setListener(IdListener listener) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ltb/ahy;)V", new Object[]{this, listener});
            return;
        }
        synchronized (lock) {
            this.listener = listener;
            this.hasListener = true;
        }
    }

    /**
     * Returns the live key view of the static map. Later putSource calls appear in it, and
     * removing a key from the set removes that entry from the map.
     */
    public Set<String> getSourceKeys() {
        return $ipChange != null ? (Set) $ipChange.ipc$dispatch("b.()Ljava/util/Set;", new Object[]{this}) : sources.keySet();
    }

    public void clearListener() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        synchronized (lock) {
            this.listener = null;
            this.hasListener = false;
        }
    }

    public boolean hasListener() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        boolean result;
        // Read under the same lock as the writers, so the flag matches the listener set in the
        // same call.
        synchronized (lock) {
            result = this.hasListener;
        }
        return result;
    }

    public IdListener getListener() {
        if ($ipChange != null) {
            return (IdListener) $ipChange.ipc$dispatch("e.()Ltb/ahy;", new Object[]{this});
        }
        IdListener current;
        synchronized (lock) {
            current = this.listener;
        }
        return current;
    }

    public IdStore getStore() {
        return $ipChange != null ? (IdStore) $ipChange.ipc$dispatch("f.()Ltb/ahw;", new Object[]{this}) : this.store;
    }

    public IdSettings getSettings() {
        return $ipChange != null ? (IdSettings) $ipChange.ipc$dispatch("g.()Ltb/ahz;", new Object[]{this}) : this.settings;
    }
}
