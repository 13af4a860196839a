/*
 * Declares one callback that opens or closes a sliding collection manager, per isOpen.
 */
package com.taobao.homeai.collection.fragment;

public interface SlidingCollectionView {
    void showSlidingCollectionManager(boolean isOpen);
}
