/*
 * Wraps a list with a selection index starting at 0; out-of-range indexes are ignored by setIndex
 * and removeItem, and getItem returns null for them.
 */
package app.media;

import java.util.List;

public abstract class SelectableList<T> {
    private List<T> items;
    private int index = 0;

    public SelectableList(List<T> items) {
        this.items = items;
    }

    public int size() {
        return items == null ? 0 : items.size();
    }

    public void setIndex(int index) {
        if (index >= 0 && index < this.items.size()) {
            this.index = index;
        }
    }

    public int getIndex() {
        return index;
    }

    public T getCurrent() {
        return getItem(this.index);
    }

    public T getItem(int index) {
        if (index >= 0 && index < this.items.size()) {
            return this.items.get(index);
        }
        return null;
    }

    /**
     * Index is not adjusted, so getCurrent may then return a different item or null.
     */
    public void removeItem(int index) {
        if (index >= 0 && index < this.items.size()) {
            this.items.remove(index);
        }
    }

    /**
     * Returns the backing list itself, so changes through it affect this selection.
     */
    public List<T> getItems() {
        return this.items;
    }

}
