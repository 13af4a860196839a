/*
 * Provides a stack over an ArrayList whose last element is the top; pop and peek on an empty stack
 * throw from the list, so callers check isEmpty or size first.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class ObjectStack<T> {

    private ArrayList<T> items = new ArrayList<>(4);

    public int size() {
        return this.items.size();
    }

    public T pop() {
        ArrayList<T> arrayList = this.items;
        return arrayList.remove(this.items.size() - 1);
    }

    public void push(T item) {
        this.items.add(item);
    }

    public T peek() {
        return this.items.get(this.items.size() - 1);
    }

    public T get(int index) {
        return this.items.get(index);
    }

    public T remove(int index) {
        return this.items.remove(index);
    }

    public void add(int index, T item) {
        this.items.add(index, item);
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    /**
     * Returns the backing list itself, so changes through it change the stack; index 0 is the
     * bottom.
     */
    public List<T> getList() {
        return this.items;
    }
}
