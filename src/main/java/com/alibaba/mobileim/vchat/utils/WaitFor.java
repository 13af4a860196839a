package com.alibaba.mobileim.vchat.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Numbered slots a worker thread waits on until another thread signals them. A signalled slot
 * stays open: every later wait on it returns at once.
 */
public class WaitFor {
    private final Set<Integer> signalled = new HashSet<>();

    /** Blocks until slot has been signalled. */
    public synchronized void wait(int slot) {
        while (!signalled.contains(slot)) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Opens slot and wakes the threads waiting on it. */
    public synchronized void signal(int slot) {
        signalled.add(slot);
        notifyAll();
    }

    public synchronized boolean isAvailavle(int slot) {
        return signalled.contains(slot);
    }
}
