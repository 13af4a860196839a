package com.taobao.android.detail.datasdk.model.viewmodel.main;

/**
 * A gallery entry that knows its position in the gallery (written from its implementers and
 * {@code GalleryViewModel2}'s item list).
 */
public interface Indexable {
    int getIndex();

    void setIndex(int index);
}
