package com.taobao.message.tree.core;

/**
 * Hands out the node id of a dynamic node, by the unique key of the data it shows.
 */
public interface NodeIdAllocator {

    String requestId(String uniqueKey);
}
