/*
 * Receives adapter-position requests to remove one item or move one.
 */
package com.taobao.android.publisher.modules.publish.ui;

public interface ItemEditListener {
    void removeItem(int from);
    void onItemMoved(int from, int to);
}
