// Stand-in for the file-cache SDK's copy of Fresco's DiskStorage (com.taobao.alivfssdk.fresco.cache.disk, short name a): where a disk cache keeps its entries.
package com.taobao.alivfssdk.fresco.cache.disk;

import com.taobao.alivfssdk.fresco.cache.common.e;
import com.taobao.alivfssdk.fresco.cache.common.f;

import java.io.IOException;
import java.util.List;

import app.media.InputSource;

public interface a {
    boolean contains(e key);

    /** The entry, or null when there is none; a read marks it as used now. */
    InputSource getResource(e key) throws IOException;

    /** Writes the entry through the writer; it replaces the old one only once written whole. */
    void insert(e key, f writer) throws IOException;

    boolean remove(e key);

    /** The sub-keys stored under the key. */
    List<String> getSubKeys(String key);

    List<Entry> getEntries();

    /** Removes the entry; the bytes freed, or -1 when it could not be removed. */
    long remove(Entry entry);

    void clearAll();

    void close();

    /** A stored entry: its id in the storage, when it was last used, its length. */
    class Entry {
        public final String id;
        public final long timestamp;
        public final long size;

        public Entry(String id, long timestamp, long size) {
            this.id = id;
            this.timestamp = timestamp;
            this.size = size;
        }
    }
}
