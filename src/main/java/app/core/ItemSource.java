package app.core;

/**
 * The items a list view shows, by position (written from its one source, ListWrapper).
 */
public interface ItemSource {
    Object getItem(int position);

    int size();
}
