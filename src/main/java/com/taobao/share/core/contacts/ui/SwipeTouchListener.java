/*
 * Empty interface; SwipeDetectorListView only stores an instance and returns it.
 */
package com.taobao.share.core.contacts.ui;

public interface SwipeTouchListener {
}
