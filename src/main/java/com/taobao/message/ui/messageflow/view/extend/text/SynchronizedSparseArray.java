package com.taobao.message.ui.messageflow.view.extend.text;

import android.util.SparseArray;

/**
 * A SparseArray whose reads and writes hold its lock, for the span and parse-task tables that
 * TextMessageView fills on background parses and reads on binds.
 */
public class SynchronizedSparseArray<E> extends SparseArray<E> {

    @Override
    public synchronized E get(int key) {
        return super.get(key);
    }

    @Override
    public synchronized E get(int key, E valueIfKeyNotFound) {
        return super.get(key, valueIfKeyNotFound);
    }

    @Override
    public synchronized void put(int key, E value) {
        super.put(key, value);
    }

    @Override
    public synchronized void append(int key, E value) {
        super.append(key, value);
    }

    @Override
    public synchronized void delete(int key) {
        super.delete(key);
    }

    @Override
    public synchronized void remove(int key) {
        super.remove(key);
    }

    @Override
    public synchronized void removeAt(int index) {
        super.removeAt(index);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    public synchronized int size() {
        return super.size();
    }

    @Override
    public synchronized int keyAt(int index) {
        return super.keyAt(index);
    }

    @Override
    public synchronized E valueAt(int index) {
        return super.valueAt(index);
    }

    @Override
    public synchronized int indexOfKey(int key) {
        return super.indexOfKey(key);
    }
}
