/*
 * Pairs a gallery view model with an integer position that is set and read through Indexable.
 */
package com.taobao.android.detail.datasdk.model.viewmodel.main;

public class IndexedViewModel implements Indexable {

    private int               index;
    /**
     * Gallery组件相应的数据
     */
    public GalleryViewModel2 data;

    @Override
    public int getIndex()
    {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
