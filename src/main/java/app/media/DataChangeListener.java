/*
 * Declares a single callback, notifyDataSetChanged, which takes no arguments and returns nothing.
 */
package app.media;

public interface DataChangeListener {
    void notifyDataSetChanged();
}
