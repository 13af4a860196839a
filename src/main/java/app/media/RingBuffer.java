/*
 * Fixed-size FIFO: put writes at head, replacing and returning the oldest entry when full (null
 * otherwise), and take removes the oldest. A capacity of zero makes put's modulo throw.
 */
package app.media;

public class RingBuffer<T> {

  private final Object[] buffer;
  private final int capacity;
  private int head;
  private int size;

  public RingBuffer(int capacity) {
    buffer = new Object[capacity];
    head = 0;
    size = 0;
    this.capacity = capacity;
  }

  /**
   * throw away older one if full
   */
  public T put(T item) {
    T ret = (T) buffer[head];
    buffer[head] = item;
    head = (head + 1) % capacity;
    if (size < capacity) {
      size ++;
    }
    return ret;
  }

  /**
   * retrieve element and then delete it in the buffer
   */
  public T take() {
    if (isEmpty()) {
      return null;
    }
    // The oldest entry sits size slots behind head, e.g. capacity 3 after putting a, b, c:
    // (0-3+3)%3 = 0 gives a.
    int anchor = ((head - size + capacity) % capacity);
    T item = (T) buffer[anchor];
    buffer[anchor] = null;
    size --;
    return item;
  }

  public boolean isEmpty() {
    return size == 0;
  }
}
