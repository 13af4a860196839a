package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A blocking waiter in a canvas call scheduler's queue (`CanvasCallScheduler.newWaiter`): when the
 * scheduler's thread reaches it, the calls queued behind it wait until the canvas component
 * releases it (`CanvasWidget.removeFences`), or until the scheduler's time limit of 2 seconds has
 * passed.
 */
public class ScheduleFence implements Runnable {
    private static final long TIMEOUT_MS = 2000;

    private final Lock lock = new ReentrantLock();
    private final Condition released = lock.newCondition();
    private boolean open;

    @Override
    public void run() {
        lock.lock();
        try {
            long left = TimeUnit.MILLISECONDS.toNanos(TIMEOUT_MS);
            while (!open && left > 0) {
                left = released.awaitNanos(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }

    public void release() {
        lock.lock();
        try {
            open = true;
            released.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
