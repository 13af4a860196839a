package app.media;

import java.util.List;

/**
 * A result made of a list of items (the description's view models...), which its users read as
 * {@code items}.
 */
public class ListBase<T> {
    public List<T> items;

    public ListBase(List<T> items) {
        this.items = items;
    }
}
