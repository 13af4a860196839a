/*
 * Keeps items in an ArrayList whose end is the top of the stack. push, pop and peek work at the
 * last index, while get, removeAt and insert address positions counted from the bottom. When
 * $ipChange is set, every call goes through its ipc$dispatch instead.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple generic stack backed by an ArrayList.
 */
public class GenericStack<T> {

    public static transient volatile IpChange $ipChange;
    /**
     * Starts with room for four items, and the list grows as needed.
     */
    private ArrayList<T> items = new ArrayList<>(4);

    public int size() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.items.size() : ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    }

    public T pop() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Removes the last element. On an empty stack, ArrayList throws
            // IndexOutOfBoundsException rather than returning null, so callers check isEmpty
            // first.
            return this.items.remove(this.items.size() - 1);
        }
        return (T) ipChange.ipc$dispatch("b.()Ljava/lang/Object;", new Object[]{this});
    }

    public void push(T t) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.items.add(t);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, t});
        }
    }

    public T peek() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Same as pop but leaves the item in place; it also throws on an empty stack.
            return this.items.get(this.items.size() - 1);
        }
        return (T) ipChange.ipc$dispatch("c.()Ljava/lang/Object;", new Object[]{this});
    }

    public T get(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.items.get(i);
        }
        return (T) ipChange.ipc$dispatch("a.(I)Ljava/lang/Object;", new Object[]{this, Integer.valueOf(i)});
    }

    public T removeAt(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.items.remove(i);
        }
        return (T) ipChange.ipc$dispatch("b.(I)Ljava/lang/Object;", new Object[]{this, Integer.valueOf(i)});
    }

    public void insert(int i, T t) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // i may range from 0 to size(), and inserting at size() has the same effect as push.
            this.items.add(i, t);
        } else {
            ipChange.ipc$dispatch("a.(ILjava/lang/Object;)V", new Object[]{this, Integer.valueOf(i), t});
        }
    }

    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.items.isEmpty() : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }

    public List<T> toList() {
        IpChange ipChange = $ipChange;
        // Returns the backing list itself, not a copy, so changes made through it change the
        // stack.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.items : (List) ipChange.ipc$dispatch("e.()Ljava/util/List;", new Object[]{this});
    }
}
