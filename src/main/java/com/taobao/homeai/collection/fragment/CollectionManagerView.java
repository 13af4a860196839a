/*
 * Declares one method that passes a boolean show flag to implementers.
 */
package com.taobao.homeai.collection.fragment;

public interface CollectionManagerView {

    void showSlidingCollectionManager(boolean show);
}
