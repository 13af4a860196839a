/*
 * A process-wide store of integer counts, keyed first by a positive int version and then by a
 * non-empty string id. The single instance maps each version to a QueryBucket, and each bucket
 * maps ids to mutable CountEntry objects. put creates the bucket and entry as needed and
 * overwrites the count, get returns 0 for anything absent or invalid, and remove drops a whole
 * version at once.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

/**
 * 按整数键和字符串 id 缓存计数
 */
public class QueryCache {

    public static transient volatile IpChange $ipChange;

    /**
     * Created eagerly when the class loads and handed out by getInstance; the private constructor
     * allows no other instance.
     */
    private static final QueryCache instance = new QueryCache();
    private HashMap<Integer, QueryBucket> buckets = new HashMap<>();

    public static class QueryBucket {

        public static transient volatile IpChange $ipChange;

        private HashMap<String, CountEntry> entries = new HashMap<>();

        /**
         * An inner, non-static class, so each entry keeps a reference to the bucket that made it;
         * put rewrites count in place.
         */
        public class CountEntry {
            public static transient volatile IpChange $ipChange;

            public int count;

            private CountEntry() {
            }
        }

        private QueryBucket() {
        }

        public void put(String id, int count) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V", new Object[]{this, id, new Integer(count)});
                return;
            }

            if (TextUtils.isEmpty(id)) {
                return;
            }

            // An existing entry is updated in place, so putting it back under the same id leaves
            // the map's contents unchanged.
            CountEntry entry = entries.get(id);
            if (entry == null) {
                entry = new CountEntry();
            }
            entry.count = count;
            entries.put(id, entry);
        }

        public int get(String id) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{this, id})).intValue();
            }

            if (TextUtils.isEmpty(id)) {
                return 0;
            }

            CountEntry entry = entries.get(id);
            // A stored 0 and a missing id both read as 0, so callers cannot tell them apart.
            return entry != null ? entry.count : 0;
        }
    }

    private QueryCache() {
    }

    public static QueryCache getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (QueryCache) ipChange.ipc$dispatch("a.()Ltb/dqo;", new Object[]{});
        }
        return instance;
    }

    public void put(int version, String id, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/lang/String;I)V", new Object[]{this, new Integer(version), id, new Integer(count)});
            return;
        }

        // Versions of 0 or below and null or empty ids are dropped silently, and get returns 0 for
        // the same inputs. For example, put(3, "a", 7) then get(3, "a") gives 7, get(3, "b") gives
        // 0, and put(0, "a", 7) stores nothing.
        if (version <= 0 || TextUtils.isEmpty(id)) {
            return;
        }
        QueryBucket bucket = buckets.get(version);
        if (bucket == null) {
            bucket = new QueryBucket();
        }
        bucket.put(id, count);
        buckets.put(version, bucket);
    }

    public int get(int version, String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(ILjava/lang/String;)I", new Object[]{this, new Integer(version), id})).intValue();
        }

        if (version <= 0 || TextUtils.isEmpty(id)) {
            return 0;
        }
        QueryBucket bucket = buckets.get(version);
        if (bucket == null) {
            return 0;
        }
        return bucket.get(id);
    }

    public void remove(int version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(version)});
            return;
        }
        // Removes every id under that version, so get(version, id) returns 0 until put creates a
        // new bucket; an unknown version is simply ignored.
        buckets.remove(version);
    }
}
