package com.taobao.taopai.mediafw;

/**
 * Takes one item handed on by a linked node; answers whether it took it.
 */
public interface Consumer2<T> {
    boolean accept(T item);
}
