/*
 * Keeps key-value entries in a HashMap plus a circular doubly linked ring of LruNode, weighs each
 * value with sizeOf, and evicts from head.prev whenever total weight would exceed maxSize. A tail
 * pointer splits the ring: nodes from head up to but not including tail form a hot region whose
 * weight is held in coldWeight and capped by hotLimit, and nodes from tail round to head.prev
 * carry inColdRegion. Nodes visited twice or more are rotated back to the head instead of being
 * evicted. A second budget, preEvictLimit, marks likely victims as pre-evicted ahead of time and
 * reports each flag change through onPreEvictedStateChange. When $ipChange is set, each method
 * except the constructor hands its arguments to ipc$dispatch and returns that result instead of
 * running its own body.
 */
package com.taobao.phenix.cache;

import com.android.alibaba.ip.runtime.IpChange;
import app.core.Preconditions;

import java.util.HashMap;

import app.core.LogUtil;

public class HotEndLruCache<K, V> implements Cache2<K, V> {
    public static transient volatile IpChange $ipChange;
    /**
     * Lookup and eviction counters, read only by logStats.
     */
    private int hitCount;
    private int missCount;
    private int evictCount;
    /**
     * Sum of sizes of nodes whose preEvicted flag is set; updatePreEvicted changes it only when
     * the flag actually flips, so repeated marks do not count twice.
     */
    private int preEvictedWeight;
    /**
     * Budget for preEvictedWeight; it stays 0 until setPreEvictedLimit is called, so nothing is
     * pre-evicted before then, and it must stay below maxSize.
     */
    private int preEvictLimit;
    /**
     * Cap on coldWeight; configure keeps it within 1..maxSize-1.
     */
    private int hotLimit;
    /**
     * Despite its name, this is the total size of nodes whose inColdRegion is false, that is the
     * hot region; assignHead adds to it, while assignTail and subtractWeight take from it.
     */
    private int coldWeight;
    /**
     * Weight at the end of the last pre-eviction scan; trimPreEvicted skips unforced scans unless
     * weight has grown past it.
     */
    private int lastTrimWeight;
    private int maxSize;
    /**
     * Sum of sizeOf over linked nodes; a node that is mapped but not yet linked is not counted.
     */
    private int weight;
    private HashMap<K, LruNode<K, V>> map;
    /**
     * Node most recently pushed or rotated to the hot end; head.prev is the next eviction victim.
     */
    private LruNode<K, V> head;
    /**
     * First node of the cold region; null while the ring is empty and until a put first leaves
     * weight above hotLimit.
     */
    private LruNode<K, V> tail;


    /**
     * A default weight of one per value makes maxSize a count of entries; a subclass can override
     * this to weigh values, and put refuses any value heavier than maxSize.
     */
    public int sizeOf(V value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, value};
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)I", objArr)).intValue();
        }
        return 1;
    }

    /**
     * Called when a node's pre-evicted flag flips; evicted is true when the flip comes from
     * removal. Empty by default.
     */
    public void onPreEvictedStateChange(boolean preEvicted, K key, V value, boolean evicted) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, new Boolean(preEvicted), key, value, new Boolean(evicted)};
            ipChange.ipc$dispatch("a.(ZLjava/lang/Object;Ljava/lang/Object;Z)V", objArr);
        }
    }

    /**
     * configure runs before map exists; that works only because weight is still 0, so its trimTo
     * returns at once without touching map.
     */
    public HotEndLruCache(int size, float hotRatio) {
        configure(size, hotRatio);
        this.map = new HashMap<>();
    }

    @Override // com.taobao.phenix.cache.Cache2
    public void configure(int maxSize, float hotRatio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, new Integer(maxSize), new Float(hotRatio)};
            ipChange.ipc$dispatch("a.(IF)V", objArr);
            return;
        }
        // A maxSize below 2 would leave no value in 1..maxSize-1 for hotLimit.
        if (maxSize < 2 || hotRatio < 0.0f || hotRatio >= 1.0f) {
            throw new RuntimeException("HotEndLruCache size parameters error");
        }
        synchronized (this) {
            this.maxSize = maxSize;
            // Example: maxSize 10 with hotRatio 0.25 gives 2, while hotRatio 0.05 gives 0, which
            // is raised to 1.
            this.hotLimit = (int) (maxSize * hotRatio);
            if (this.hotLimit <= 0) {
                this.hotLimit = 1;
            } else if (maxSize - this.hotLimit <= 0) {
                this.hotLimit = maxSize - 1;
            }
        }
        // Re-checks the existing preEvictLimit against the new maxSize, then evicts down to it if
        // the cache shrank.
        checkPreEvictedLimit();
        trimTo(this.maxSize);
    }

    public final synchronized int size() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return this.map.size();
    }

    @Override // com.taobao.phenix.cache.Cache2
    public final synchronized int weight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        return this.weight;
    }

    @Override // com.taobao.phenix.cache.Cache2
    public final synchronized int maxSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return this.maxSize;
    }

    public final synchronized int getPreEvictedLimit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        return this.preEvictLimit;
    }

    @Override // com.taobao.phenix.cache.Cache2
    public final synchronized float hotRatio() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e.()F", new Object[]{this})).floatValue();
        }
        // Derived from the clamped hotLimit, so it can differ from the configured ratio: maxSize
        // 10 with 0.05 reports 0.1.
        return (float) this.hotLimit / this.maxSize;
    }

    private void checkPreEvictedLimit() {
        boolean valid = true;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // A limit equal to maxSize is rejected as well; it must be strictly lower.
        if (this.preEvictLimit >= this.maxSize) {
            valid = false;
        }
        Preconditions.checkArgument(valid, "MAX_PRE_EVICTED_SIZE(" + this.preEvictLimit + ") must lower than MAX_LIMIT_SIZE(" + this.maxSize + ")");
    }

    public synchronized void setPreEvictedLimit(int preEvictedLimit) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, new Integer(preEvictedLimit)};
            ipChange.ipc$dispatch("b.(I)V", objArr);
            return;
        }
        this.preEvictLimit = preEvictedLimit;
        checkPreEvictedLimit();
        // Forced so that a raised limit marks more victims right away, even if weight has not
        // grown since the last scan.
        trimPreEvicted(true);
    }

    private void subtractWeight(LruNode<K, V> entry) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, entry};
            ipChange.ipc$dispatch("a.(Lcom/taobao/phenix/cache/d;)V", objArr);
        } else if (entry != null) {
            this.weight -= entry.size;
            // Only hot-region nodes were counted in coldWeight, so cold ones are not subtracted
            // from it.
            if (!entry.inColdRegion) {
                this.coldWeight -= entry.size;
            }
        }
    }

    private void addWeight(LruNode<K, V> entry) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, entry};
            ipChange.ipc$dispatch("b.(Lcom/taobao/phenix/cache/d;)V", objArr);
        } else if (entry != null) {
            // Only the total changes here; pushHot has already counted the node in coldWeight, and
            // pushCold links it as cold.
            this.weight += entry.size;
        }
    }

    private void onEntryRemoved(boolean replaced, LruNode<K, V> entry, boolean evicted) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, new Boolean(replaced), entry, new Boolean(evicted)};
            ipChange.ipc$dispatch("a.(ZLcom/taobao/phenix/cache/d;Z)V", objArr);
        } else {
            // A removed node always leaves pre-evicted state, and the listener hears of it only
            // when evicted is true and the node was pre-evicted.
            updatePreEvicted(entry, false, evicted, true);
        }
    }

    /**
     * Flips entry.preEvicted and adjusts preEvictedWeight under the monitor, then, after leaving
     * that block, calls the listener only if the flag changed and needEvictedListener is set;
     * evicted is passed through unchanged.
     */
    private void updatePreEvicted(LruNode<K, V> entry, boolean preEvicted, boolean needEvictedListener, boolean evicted) {
        int diff = 1;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, entry, new Boolean(preEvicted), new Boolean(needEvictedListener), new Boolean(evicted)};
            ipChange.ipc$dispatch("a.(Lcom/taobao/phenix/cache/d;ZZZ)V", objArr);
            return;
        }
        synchronized (this) {
            if (preEvicted == entry.preEvicted) {
                diff = 0;
            }
            if (diff != 0) {
                entry.preEvicted = preEvicted;
                if (preEvicted) {
                    this.preEvictedWeight += entry.size;
                } else {
                    this.preEvictedWeight -= entry.size;
                }
            }
        }
        if (diff != 0 && needEvictedListener) {
            onPreEvictedStateChange(preEvicted, entry.key, entry.value, evicted);
        }
    }

    /**
     * Splices the node out of the ring and removes its weight; the node's own prev and next are
     * left as they were, and removing it from map is the caller's job.
     */
    private void unlink(LruNode<K, V> entry) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, entry};
            ipChange.ipc$dispatch("c.(Lcom/taobao/phenix/cache/d;)V", objArr);
            return;
        }
        // A node that points at itself is alone in the ring, so the ring becomes empty.
        if (entry.next == entry) {
            setHead(null);
            setTail(null);
        } else {
            entry.next.prev = entry.prev;
            entry.prev.next = entry.next;
            if (this.head == entry) {
                setHead(entry.next);
            }
            // Moving tail to entry.next shifts the cold boundary toward the eviction end, and
            // setTail counts that node as cold.
            if (this.tail == entry) {
                setTail(entry.next);
            }
        }
        // Uses entry's own inColdRegion flag, which the relinking above did not change.
        subtractWeight(entry);
    }


    /**
     * Removes key from map and, if the node is linked, from the ring, then clears its pre-evicted
     * state; evicted decides whether the listener hears about it. Returns the removed value, or
     * null if the key was absent.
     */
    public V removeEntry(K key, boolean evicted) {
        V v;
        LruNode<K, V> old;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, key, new Boolean(evicted)};
            return (V) ipChange.ipc$dispatch("a.(Ljava/lang/Object;Z)Ljava/lang/Object;", objArr);
        }
        synchronized (this) {
            old = this.map.remove(key);
            if (old != null) {
                // Marks the removed node with a negative visitCount; get restarts any negative
                // count at 1.
                old.visitCount = -1;
                if (old.prev != null) {
                    unlink(old);
                }
            }
        }
        if (old != null) {
            onEntryRemoved(false, old, evicted);
            v = old.value;
        } else {
            v = null;
        }
        return v;
    }

    @Override // com.taobao.phenix.cache.Cache2
    public final V remove(K key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, key};
            return (V) ipChange.ipc$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Object;", objArr);
        }
        // Removal through the public API counts as an eviction for the listener.
        return removeEntry(key, true);
    }

    @Override // com.taobao.phenix.cache.Cache2
    public synchronized void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        this.map.clear();
        setHead(null);
        setTail(null);
        this.weight = 0;
        this.coldWeight = 0;
        this.preEvictedWeight = 0;
        this.lastTrimWeight = 0;
    }

    public final synchronized boolean contains(K key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, key};
            return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/Object;)Z", objArr)).booleanValue();
        }
        return this.map.containsKey(key);
    }

    @Override // com.taobao.phenix.cache.Cache2
    public V get(K key) {
        V v;
        LruNode<K, V> entry;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, key};
            return (V) ipChange.ipc$dispatch("d.(Ljava/lang/Object;)Ljava/lang/Object;", objArr);
        }
        synchronized (this) {
            entry = this.map.get(key);
            if (entry != null) {
                // Each hit raises visitCount; once it reaches 2, trimTo rotates the node back to
                // the head instead of evicting it, and trimPreEvicted no longer marks it.
                entry.visitCount = entry.visitCount < 0 ? 1 : entry.visitCount + 1;
            }
        }
        if (entry != null) {
            // A hit takes the node out of pre-evicted state, telling the listener with evicted
            // false.
            updatePreEvicted(entry, false, true, false);
            this.hitCount++;
            v = entry.value;
        } else {
            this.missCount++;
            v = null;
        }
        return v;
    }

    /**
     * Makes entry the new head and counts it in coldWeight; if that pushes the hot region over
     * hotLimit, the tail boundary moves one node toward the head.
     */
    private void pushHot(LruNode<K, V> entry) {
        boolean onlyEntry = false;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, entry};
            ipChange.ipc$dispatch("d.(Lcom/taobao/phenix/cache/d;)V", objArr);
            return;
        }
        if (this.head != null) {
            entry.link(this.head);
        } else {
            entry.prev = entry;
            entry.next = entry;
        }
        // Checked before the new head is assigned: tail equal to head means the ring held at most
        // one node, which assignTail never marked cold.
        if (this.tail == this.head) {
            onlyEntry = true;
        }
        assignHead(entry, true);
        if (this.coldWeight > this.hotLimit && this.tail != null) {
            // That lone node is still counted in coldWeight, so it is moved out of the hot region
            // by hand before the boundary shifts.
            if (onlyEntry && this.tail.prev != this.tail) {
                this.coldWeight -= this.tail.size;
                this.tail.inColdRegion = true;
            }
            setTail(this.tail.prev);
        }
    }

    /**
     * Used after put had to evict: the new node becomes the tail inside the cold region, and
     * isTail stops assignTail from subtracting weight never added to coldWeight.
     */
    private void pushCold(LruNode<K, V> entry) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, entry};
            ipChange.ipc$dispatch("e.(Lcom/taobao/phenix/cache/d;)V", objArr);
            return;
        }
        if (this.tail != null) {
            entry.link(this.tail);
        }
        assignTail(entry, true);
    }

    private void setHead(LruNode<K, V> entry) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, entry};
            ipChange.ipc$dispatch("f.(Lcom/taobao/phenix/cache/d;)V", objArr);
        } else {
            // The node is already linked, so assignHead counts it in coldWeight only if it was
            // cold.
            assignHead(entry, false);
        }
    }

    /**
     * With isHead true the node is new to the ring and is always added to coldWeight; null clears
     * head without touching any counter.
     */
    private void assignHead(LruNode<K, V> entry, boolean isHead) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, entry, new Boolean(isHead)};
            ipChange.ipc$dispatch("a.(Lcom/taobao/phenix/cache/d;Z)V", objArr);
            return;
        }
        if (entry != null) {
            if (isHead || entry.inColdRegion) {
                this.coldWeight += entry.size;
            }
            entry.inColdRegion = false;
        }
        this.head = entry;
    }

    private boolean setTail(LruNode<K, V> entry) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, entry};
            return ((Boolean) ipChange.ipc$dispatch("g.(Lcom/taobao/phenix/cache/d;)Z", objArr)).booleanValue();
        }
        return assignTail(entry, false);
    }

    /**
     * Returns false when the boundary lands on null or on head, which trimTo's loop uses to stop
     * moving the tail; head itself is never marked cold.
     */
    private boolean assignTail(LruNode<K, V> entry, boolean isTail) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, entry, new Boolean(isTail)};
            return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/phenix/cache/d;Z)Z", objArr)).booleanValue();
        }
        this.tail = entry;
        if (entry == null || this.head == entry) {
            return false;
        }
        // A freshly pushed tail was never counted in coldWeight, and a node already cold was
        // already subtracted.
        if (!isTail && !entry.inColdRegion) {
            this.coldWeight -= entry.size;
        }
        entry.inColdRegion = true;
        return true;
    }

    @Override // com.taobao.phenix.cache.Cache2
    public boolean put(int policy, K key, V value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, new Integer(policy), key, value};
            return ((Boolean) ipChange.ipc$dispatch("a.(ILjava/lang/Object;Ljava/lang/Object;)Z", objArr)).booleanValue();
        } else if (key == null || value == null) {
            return false;
        } else {
            // sizeOf is called once and its result is stored in the node, so later weight updates
            // use this value.
            LruNode<K, V> entry = new LruNode<>(key, value, sizeOf(value));
            // policy 34 starts the entry as already visited twice
            if (policy == 34) {
                entry.visitCount = 2;
            }
            // A value heavier than maxSize could not fit even after evicting everything, so it is
            // refused before map is touched.
            if (entry.size > this.maxSize) {
                return false;
            }
            LruNode<K, V> old = null;
            synchronized (this) {
                old = this.map.put(key, entry);
                if (old != null) {
                    int hot = old.visitCount;
                    // The old node may be mapped but not yet linked by another put.
                    if (old.prev != null) {
                        unlink(old);
                    }
                    // The replacement inherits the old node's visits plus one, so an old count of
                    // 1 becomes 2 and protects it from the next eviction pass.
                    entry.visitCount = hot + 1;
                }
            }
            if (old != null) {
                // The replaced node is reported as evicted, so the listener fires if it was
                // pre-evicted.
                onEntryRemoved(true, old, true);
            }
            // Makes room before linking, leaving weight at most maxSize minus the new size;
            // whether anything had to go decides where the node is placed.
            boolean evicted = trimTo(this.maxSize - entry.size);
            synchronized (this) {
                // If nothing was evicted or no boundary exists yet, the node goes to the hot end;
                // otherwise it enters at the cold boundary.
                if (this.head == null || this.tail == null || !evicted) {
                    pushHot(entry);
                    addWeight(entry);
                    // The first time weight passes hotLimit, the boundary is set at the eviction
                    // end, head.prev.
                    if (this.tail == null && this.weight > this.hotLimit) {
                        setTail(this.head.prev);
                    }
                } else {
                    pushCold(entry);
                    addWeight(entry);
                }
            }
            // Any eviction forces a pre-eviction scan; otherwise the scan runs only if weight grew
            // since the last one.
            trimPreEvicted(evicted);
            return true;
        }
    }

    @Override // com.taobao.phenix.cache.Cache2
    public final boolean trimTo(int maxWeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, new Integer(maxWeight)};
            return ((Boolean) ipChange.ipc$dispatch("c.(I)Z", objArr)).booleanValue();
        }
        boolean evictedAny = false;
        while (true) {
            LruNode<K, V> evictEntry = null;
            synchronized (this) {
                if (this.weight <= maxWeight) {
                    break;
                }
                // entries visited at least twice get another round at the head instead of being evicted
                while (this.head.prev.visitCount >= 2) {
                    // Resetting to 1 means the node must be visited again to be spared next time;
                    // because each pass lowers a count, the loop ends within one lap.
                    this.head.prev.visitCount = 1;
                    // The ring is circular, so making head.prev the head moves that node to the
                    // hot end without relinking.
                    setHead(this.head.prev);
                    // Each rotated node joins the hot region, so the boundary is pushed toward the
                    // head until coldWeight fits hotLimit or the boundary reaches head.
                    while (this.hotLimit > 0 && this.coldWeight > this.hotLimit && setTail(this.tail.prev)) {
                    }
                }
                evictEntry = this.head.prev;
                // The victim leaves the map and the ring together under the lock, so get can no
                // longer find it.
                this.map.remove(evictEntry.key);
                unlink(evictEntry);
                this.evictCount++;
            }
            onEntryRemoved(false, evictEntry, true);
            evictedAny = true;
        }
        return evictedAny;
    }

    /**
     * Walks from head.prev toward the head, marking nodes with fewer than 2 visits as pre-evicted
     * until preEvictedWeight reaches preEvictLimit; the listener runs while the monitor is held.
     * With the default limit of 0 nothing is marked.
     */
    private synchronized void trimPreEvicted(boolean force) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, new Boolean(force)};
            ipChange.ipc$dispatch("a.(Z)V", objArr);
        } else if (this.head != null && (force || this.weight > this.lastTrimWeight)) {
            LruNode<K, V> start = this.head.prev;
            LruNode<K, V> iterator = start;
            while (this.preEvictedWeight < this.preEvictLimit) {
                if (iterator.visitCount < 2) {
                    updatePreEvicted(iterator, true, true, false);
                }
                iterator = iterator.prev;
                // Stops after one full lap even if the limit is not reached, for example when most
                // nodes have 2 or more visits.
                if (iterator == start) {
                    break;
                }
            }
            this.lastTrimWeight = this.weight;
        }
    }

    public void logStats(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, tag};
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", objArr);
        } else if (LogUtil.isLoggable(3)) {
            Object[] objArr2 = new Object[10];
            objArr2[0] = Integer.valueOf(this.weight);
            objArr2[1] = Integer.valueOf(this.coldWeight);
            objArr2[2] = Integer.valueOf(this.maxSize);
            objArr2[3] = Integer.valueOf(this.preEvictedWeight);
            objArr2[4] = Integer.valueOf(this.preEvictLimit);
            // Hits times 100 over all lookups: 3 hits and 1 miss give 75.0, while with no lookups
            // the float division yields NaN.
            objArr2[5] = Float.valueOf((this.hitCount * 100.0f) / (this.hitCount + this.missCount));
            objArr2[6] = Integer.valueOf(size());
            objArr2[7] = Integer.valueOf(this.hitCount);
            objArr2[8] = Integer.valueOf(this.missCount);
            objArr2[9] = Integer.valueOf(this.evictCount);
            LogUtil.debug(tag, "%K(%K)/%K, pre-evicted:%K/%K, rate:%.1f%%, count:%d, hits:%d, misses:%d, evicts:%d", objArr2);
        }
    }
}
