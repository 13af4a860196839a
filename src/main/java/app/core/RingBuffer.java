/*
 * A fixed-size circular buffer. exchange writes at head, advances it and returns whatever occupied
 * that slot. poll removes the oldest element still held, counting back from head.
 */
package app.core;

/**
 * 缓冲区。
 * 
 * <p>
 * 该缓存新加入到缓冲区的元素会把最老的元素挤出。
 */
public class RingBuffer<T> {
    private final Object[] items;
    private int head = 0;
    private int count = 0;
    private final int capacity;

    public RingBuffer(int capacity) {
        this.items = new Object[capacity];
        this.capacity = capacity;
    }

    /**
     * 插入一个元素，并返回被替换掉的元素。
     */
    @SuppressWarnings("unchecked")
    public T exchange(T element) {
        // This is null while the slot has never been written or was cleared by poll.
        T t = (T) items[head];
        items[head] = element;

        // head wraps to 0 after the last slot. count stops at capacity because further inserts
        // overwrite.
        head = (++head) % capacity;
        if (count < capacity) {
            count++;
        }

        return t;
    }

    /**
     * 取出最后一个元素。
     */
    @SuppressWarnings("unchecked")
    public T poll() {
        T t = null;

        if (!this.isEmpty()) {
            // With capacity 4, after five exchanges head is 1 and count is 4, so tail is (1-4+4)%4
            // = 1, the second element inserted.
            int tail = (head - count + capacity) % capacity;
            t = (T) items[tail];
            items[tail] = null;

            count--;
        }

        return t;
    }

    /**
     * 缓冲区是不是为空。
     */
    public boolean isEmpty() {
        return count == 0;
    }
}
