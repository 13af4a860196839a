package com.taobao.phenix.cache.memory;

/**
 * Thrown when memOnly=true but the memory cache cannot supply the final result.
 */

public class MemOnlyFailedException extends Exception {
    /**
     * Fixed message only; no key or cause is attached.
     */
    public MemOnlyFailedException() {
        super("no memory cache , MemCache cannot conduct final result at memOnly=true");
    }
}
