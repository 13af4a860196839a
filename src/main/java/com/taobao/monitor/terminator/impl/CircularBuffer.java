/*
 * Fixed-capacity ring buffer that keeps the most recent elements. add writes at head, moves head
 * forward modulo capacity and returns whatever that slot held, which is null until the buffer has
 * wrapped. The iterator walks from the oldest to the newest retained element and throws
 * ConcurrentModificationException when add ran after the iterator was created. The static
 * accessors expose the private fields, and the inner iterator reads the buffer's state through
 * them. The class has no locking, so add and iteration must not overlap across threads.
 */
package com.taobao.monitor.terminator.impl;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public class CircularBuffer<T> implements Iterable<T> {

    public static transient volatile IpChange $ipChange;
    private final Object[] elements;
    private final int capacity;
    /**
     * Slot the next add writes to; once the buffer is full it is also the slot of the oldest
     * element.
     */
    private int head = 0;
    /**
     * Grows by one per add until it equals capacity, then stays there.
     */
    private int size = 0;
    /**
     * Incremented on every add; iterators compare it with the value they captured.
     */
    private int modCount = 0;

    public static int modCountOf(CircularBuffer circularBuffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/terminator/impl/c;)I", new Object[]{circularBuffer})).intValue();
        }
        return circularBuffer.modCount;
    }

    public static int sizeOf(CircularBuffer circularBuffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/monitor/terminator/impl/c;)I", new Object[]{circularBuffer})).intValue();
        }
        return circularBuffer.size;
    }

    public static Object[] elementsOf(CircularBuffer circularBuffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Object[]) ipChange.ipc$dispatch("c.(Lcom/taobao/monitor/terminator/impl/c;)[Ljava/lang/Object;", new Object[]{circularBuffer});
        }
        return circularBuffer.elements;
    }

    public static int headOf(CircularBuffer circularBuffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("d.(Lcom/taobao/monitor/terminator/impl/c;)I", new Object[]{circularBuffer})).intValue();
        }
        return circularBuffer.head;
    }

    public static int capacityOf(CircularBuffer circularBuffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("e.(Lcom/taobao/monitor/terminator/impl/c;)I", new Object[]{circularBuffer})).intValue();
        }
        return circularBuffer.capacity;
    }

    /**
     * maxSize must be at least 1: a negative value fails here with NegativeArraySizeException, and
     * 0 makes the first add fail on the empty array.
     */
    public CircularBuffer(int maxSize) {
        this.elements = new Object[maxSize];
        this.capacity = maxSize;
    }

    /**
     * 添加新的元素 返回被覆盖的元素
     */
    public T add(T event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, event});
        }
        modCount++;
        // Until the buffer wraps this slot is null, so add returns null. For example, with
        // capacity 3, adding A, B and C returns null each time; adding D writes slot 0, returns A
        // and moves head to 1.
        Object overwritten = elements[head];

        // 覆盖旧数据
        elements[head] = event;
        // 更新头部位置
        head = (head + 1) % capacity;

        // Once size reaches capacity, later adds replace elements without changing the count.
        if (size < capacity) {
            size++;
        }

        return (T) overwritten;
    }

    @Override
    public Iterator<T> iterator() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Iterator) ipChange.ipc$dispatch("iterator.()Ljava/util/Iterator;", new Object[]{this});
        }
        return new CircularBufferIterator();
    }

    public class CircularBufferIterator implements Iterator<T> {
        public static transient volatile IpChange $ipChange;
        /**
         * Snapshot of modCount taken at creation; next compares against it.
         */
        private final int expectedModCount;
        /**
         * Number of elements still to return, starting from the buffer's size.
         */
        private int remaining;

        public CircularBufferIterator() {
            expectedModCount = modCountOf(CircularBuffer.this);
            remaining = sizeOf(CircularBuffer.this);
        }

        @Override
        public boolean hasNext() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("hasNext.()Z", new Object[]{this})).booleanValue();
            }
            return remaining > 0;
        }

        @Override
        public T next() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (T) ipChange.ipc$dispatch("next.()Ljava/lang/Object;", new Object[]{this});
            }
            if (modCountOf(CircularBuffer.this) != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            // Counts back from head by remaining to reach the oldest unread slot. With capacity 3
            // after adding A to D, elements is [D,B,C], head is 1 and remaining is 3. The index
            // goes (1-3+3)%3=1 giving B, then 2 giving C, then 0 giving D. Adding capacity keeps
            // the left side non-negative because remaining never exceeds capacity.
            int index  = (headOf(CircularBuffer.this) - remaining + capacityOf(CircularBuffer.this)) % capacityOf(CircularBuffer.this);
            T element = (T) elementsOf(CircularBuffer.this)[index];
            remaining--;
            return element;
        }
    }
}
