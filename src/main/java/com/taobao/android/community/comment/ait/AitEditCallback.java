package com.taobao.android.community.comment.ait;

/**
 * Callback for indicating what text was inserted or deleted.
 */
public interface AitEditCallback {
    /**
     * Called when a range is being deleted because of a character delete.
     * Only fires when a single character is being deleted.
     */
    public void onRangeRemoved(int removePosition, int removeLength);
    /**
     * Called with the mention text to insert at position; the watcher shifts ranges after this
     * returns.
     */
    public void onTextInserted(String insertText, int position, int length);
}
