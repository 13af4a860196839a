package com.taobao.message.kit.cache;

import java.io.Serializable;

/**
 * A cache value that releases what it holds (a file, a nested cache) when a cache evicts or
 * clears it. Values are stored with their cache, so they are serializable.
 */
public interface Clearable extends Serializable {
    void onClear();
}
