package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU cache bounded by the summed sizeOf2 values, which default to 1 each and so count entries.
 * Map access is synchronized on this; create runs outside the lock.
 */
public class BoundedLruCache<K, V> {

    /**
     * LinkedHashMap 是一个同时使用链表和散列来实现接口的有序实现

     * LinkedHashMap 与 HashMap 的不同之处在于前者维护着一个运行于所有条目的双重链表。此链接列表定义了迭代顺序，该迭代顺序可以是插入顺序或是访问顺序。
     * LinkedHashMap 依靠 HashMap 来保存元素和快速访问。其内部定义的 Entry 等同于 HashMap 中的 Node。但是由于 LinkedHashMap 还需要维护一个双向链表，因此其中的 Entry 多定义了 before 和 after 两个对象引用。不过基本的数据存储还是和 HashMap 中一样的。

     * 在获取节点时，会将访问到的节点放置到链表尾部；在删除节点时，从链表头删除
     * 高效查找的同时能按照访问的顺序来进行排序
     */
    private final LinkedHashMap<K, V> map;

    /** Size of this cache in units. Not necessarily the number of elements. */
    private int size;
    private int maxSize;

    private int putCount;
    private int createCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;

    /**
     * Create a new cache with the given size.
     */
    public BoundedLruCache(int maxSize) {
        // maxSize must be positive.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // false 根据插入的顺序计数 ，true 根据 访问 的顺序计数
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    /**
     * Returns the value for {@code key} if it exists in the cache or can be
     * created by {@code #create}. If a value was returned, it is moved to the
     * head of the queue. This returns null if a value is not cached and cannot
     * be created.
     */
    public final V get(K key) {
        // Null keys are rejected because a null from map.get signals a miss.
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            // 存在 直接返回
            if (mapValue != null) {
                hitCount++;
                return mapValue;
            }
            missCount++;
        }

        /*
         * Attempt to create a value. This may take a long time, and the map
         * may be different when create() returns. If a conflicting value was
         * added to the map while create() was working, we leave that value in
         * the map and release the created value.
         */
        // 不存在 然后进行创建
        V createdValue = create(key);
        if (createdValue == null) {
            return null;
        }

        synchronized (this) {
            createCount++;
            // size grows only when the created value is actually kept.
            mapValue = map.put(key, createdValue);

            if (mapValue != null) {
                // There was a conflict so undo that last put
                map.put(key, mapValue);
            } else {
                // 新增统计 size 大小
                size += safeSizeOf(key, createdValue);
            }
        }

        if (mapValue != null) {
            return mapValue;
        } else {
            // Trimming happens only after a new value was inserted, and outside the lock.
            trimToSize(maxSize);
            return createdValue;
        }
    }

    /**
     * Caches {@code value} for {@code key}. The value is moved to the head of
     * the queue.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        V previous;
        synchronized (this) {
            putCount++;
            // The new size is added and the replaced size is subtracted. For example, size 3 with
            // an entry replaced by one weighing 2 instead of 1 becomes 4.
            size += safeSizeOf(key, value);
            previous = map.put(key, value);
            // 有老的 已经存在的key   减去老的值
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }

        // An entry whose own size exceeds maxSize is evicted immediately. With maxSize 5, a single
        // entry of size 6 leaves the cache empty.
        trimToSize(maxSize);
        return previous;
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning. May be -1
     *                to evict even 0-sized elements.
     */
    public void trimToSize(int maxSize) {
        // 一直删除最老的条目，直到总大小不超过阈值
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // A negative size, or a nonzero size with an empty map, means sizeOf2 returned
                // different values for the same entry.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }
                // size 在 maxsize 之内或者 map 是空的
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }


                // The head of the access-ordered map is the least recently used entry.
                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= safeSizeOf(key, value);
                evictionCount++;
            }
        }
    }

    /**
     * Called after a cache miss to compute a value for the corresponding key.
     * Returns the computed value or null if no value can be computed. The
     * default implementation returns null.
     */
    public V create(K key) {
        return null;
    }

    /**
     * Negative sizes are refused so the running total can never undercount.
     */
    private int safeSizeOf(K key, V value) {
        int result = sizeOf2(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }

    /**
     * Returns the size of the entry for {@code key} and {@code value} in
     * user-defined units. 默认返回 1，统计的是个数
     */
    public int sizeOf2(K key, V value) {
        return 1;
    }

    @Override
    public final synchronized String toString() {
        int accesses = hitCount + missCount;
        // Integer division truncates: 2 hits and 1 miss give 66.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                maxSize, hitCount, missCount, hitPercent);
    }
}
