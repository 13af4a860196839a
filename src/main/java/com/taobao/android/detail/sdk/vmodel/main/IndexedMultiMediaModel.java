/*
 * Pairs a multimedia model with a position so it can be handled as an indexed sub-item.
 */
package com.taobao.android.detail.sdk.vmodel.main;

public class IndexedMultiMediaModel implements SubItemModel {

    public MultiMediaModel multiMediaModel;
    private int index;

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
