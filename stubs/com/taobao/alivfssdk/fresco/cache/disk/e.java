// Stand-in for the file-cache SDK's copy of Fresco's FileCache (com.taobao.alivfssdk.fresco.cache.disk, short name e): a disk cache's entries by key.
package com.taobao.alivfssdk.fresco.cache.disk;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import app.media.InputSource;

public interface e extends Closeable {
    /** Whether the key has an entry. */
    boolean d(com.taobao.alivfssdk.fresco.cache.common.e key);

    /** The entry, or null when there is none or it can't be read. */
    InputSource a(com.taobao.alivfssdk.fresco.cache.common.e key);

    /** The sub-keys stored under the key. */
    List<String> e(com.taobao.alivfssdk.fresco.cache.common.e key);

    /** Stores the entry the writer writes. */
    void a(com.taobao.alivfssdk.fresco.cache.common.e key, com.taobao.alivfssdk.fresco.cache.common.f writer) throws IOException;

    /** Removes the entry; false when there was none. */
    boolean b(com.taobao.alivfssdk.fresco.cache.common.e key);

    /** Removes every entry. */
    void a();
}
