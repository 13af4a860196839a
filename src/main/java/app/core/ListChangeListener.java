/*
 * Callback contract for range-based list updates: changes with a payload, insertions, removals and
 * single-item moves.
 */
package app.core;

public interface ListChangeListener {

    void onChanged(int start, int count, Object payload);

    void onInserted(int start, int count);

    void onRemoved(int start, int count);

    void onMoved(int fromPosition, int toPosition);
}
