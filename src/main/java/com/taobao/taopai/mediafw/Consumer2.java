package com.taobao.taopai.mediafw;

/**
 * A node's input port that takes each item the linked node hands on; answers whether it took it.
 */
public interface Consumer2<T> extends OutputPort {
    boolean accept(T item);
}
