package com.taobao.android.bifrost.event;

/**
 * A first-in first-out queue of the bus's pending posts, chained through PendingPost2.next.
 */
final class PendingQueue {
    private PendingPost2 head;
    private PendingPost2 tail;

    synchronized void enqueue(PendingPost2 pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else {
            head = tail = pendingPost;
        }
        notifyAll();
    }

    synchronized PendingPost2 poll() {
        PendingPost2 pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    synchronized PendingPost2 poll(int maxMillisToWait) throws InterruptedException {
        if (head == null) {
            wait(maxMillisToWait);
        }
        return poll();
    }
}
