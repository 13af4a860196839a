package com.taobao.taopai.business.bizrouter.linkList;

/**
 * A route as a chain of nodes, each holding one step and the next.
 */
public class TPLinkedList {

    public static class Node<T> {
        public T value;
        public Node<T> next;
    }
}
