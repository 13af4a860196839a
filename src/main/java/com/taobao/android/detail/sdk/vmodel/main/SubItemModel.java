package com.taobao.android.detail.sdk.vmodel.main;

/**
 * An item of a view model's list (a picture, a video, a rating), kept with its place in the list.
 */
public interface SubItemModel {
    int getIndex();

    void setIndex(int index);
}
