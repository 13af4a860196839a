/*
 * Keeps one Entry per key and type pair, creating it on first lookup, and lets callers remove
 * entries or clear all of them. Each Entry gathers string values under ids and tracks their total
 * length and how many values were added. getEntries returns the internal map itself, so changes
 * made through it affect the cache.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class EntryCache2 {

    private Map<String, Entry> entries = new HashMap<String, Entry>();

    public Entry getOrCreate(String key, String type) {
        Entry e = null;
        StringBuilder b = new StringBuilder();
        // Key is prefixed with its length before type is joined, so remove must build the lookup
        // key the same way.
        b.append(key == null ? -1 : key.length()).append(':').append(key).append(type);
        // Key "ab" with type "c" gives "2:abc", while key "a" with type "bc" gives "1:abc", so the
        // two pairs stay apart. A null key gives "-1:null" followed by the type.
        String k = b.toString();
        e = entries.get(k);

        if (e == null) {
            e = new Entry(key, type);

            entries.put(k, e);
        }
        return e;
    }

    public Entry remove(String key, String type) {
        StringBuilder b = new StringBuilder();
        b.append(key == null ? -1 : key.length()).append(':').append(key).append(type);
        String k = b.toString();

        return entries.remove(k);
    }

    public Map<String, Entry> getEntries() {
        return entries;
    }

    public void clear() {
        this.entries.clear();
    }

    public static class Entry {
        private final Map<String, StringBuilder> parts = new HashMap<String, StringBuilder>();
        private int length = 0;
        private int count = 0;
        private final String key;
        private final String tag;

        public Entry(String key, String tag) {
            this.key = key;
            this.tag = tag;
        }

        public void append4(String id, String value) {
            if (id == null || value == null) {
                throw new IllegalArgumentException();
            }

            StringBuilder builder = parts.get(id);
            if (builder == null) {
                builder = new StringBuilder(value);
                parts.put(id, builder);
            } else {
                builder.append((char) 0x01).append(value);
            }

            length += value.length();
            count++;
        }

        public int getLength() {
            return length;
        }

        /**
         * Returns a new map of string snapshots, so later appends do not change it.
         */
        public Map<String, String> getParts() {
            Map<String, String> strs = new HashMap<String, String>();
            for (Map.Entry<String, StringBuilder> en : parts.entrySet()) {
                strs.put(en.getKey(), en.getValue().toString());
            }

            return strs;
        }

        public String getKey() {
            return key;
        }

        public int getCount() {
            return count;
        }

        public String getTag() {
            return tag;
        }
    }

}
