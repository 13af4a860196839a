package com.taobao.android.detail.datasdk.model.viewmodel.main;

/** An entry of the gallery that knows its position among the gallery's entries. */
public interface Indexable {
    int getIndex();

    void setIndex(int index);
}
