/*
 * Receives a SWIPE_* direction code from SwipeDetectorListView on each detected move.
 */
package com.taobao.share.core.contacts.ui;

public interface SwipeListener {
    void onSwipe(int direction);
}
