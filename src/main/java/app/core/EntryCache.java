/*
 * Abstract per-key store of ImageLoadHandle values kept in a ConcurrentHashMap; subclasses supply
 * createEntry to build a handle from an ImageRequest2. Reads, writes and removals go straight to
 * the concurrent map, so they can be called from several threads.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ConcurrentHashMap;

public abstract class EntryCache {
    public static transient volatile IpChange $ipChange;
    public EntryCache() {
    }
    /**
     * Does nothing on its own; it only has an effect when the hook is set or a subclass overrides
     * it.
     */
    public void notifyEntryRemoved(String key){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, key});
        }
    }
    public ImageLoadHandle getEntry(String key){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (ImageLoadHandle) ipc.ipc$dispatch("b.(Ljava/lang/String;)Ltb/eml;", new Object[]{this, key});
        }
        // Returns null for a key that was never put or has been removed.
        return entries.get(key);
    }
    public void putEntry(String key,ImageLoadHandle entry){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(Ljava/lang/String;Ltb/eml;)V", new Object[]{this, key, entry});
        } else {
            // ConcurrentHashMap rejects null keys and values with a NullPointerException, and a
            // second put for the same key replaces the first.
            entries.put(key, entry);
        }
    }
    public void removeEntry(String key){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            entries.remove(key);
        }
    }
    /**
     * The returned handle is not stored here; callers use putEntry to cache it.
     */
    public abstract ImageLoadHandle createEntry(ImageRequest2 request);
    private ConcurrentHashMap<String, ImageLoadHandle> entries = new ConcurrentHashMap<String, ImageLoadHandle>();
}
