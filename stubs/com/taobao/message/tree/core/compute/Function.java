// Stand-in for the message tree's node function (com.taobao.message.tree.core.compute.Function, outside code: its package holds no first-commit file), written from BCActionUrlFunc and ConvActionUrlFunc.
package com.taobao.message.tree.core.compute;

/**
 * A node function of the conversation tree: computes a value of type R from an input of type T
 * (the action-url functions compute a node's link from its content node).
 */
public interface Function<T, R> {
    R apply(T t);
}
