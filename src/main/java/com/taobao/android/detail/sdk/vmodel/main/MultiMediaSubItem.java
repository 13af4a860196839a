/*
 * Sub-item that pairs a public multimedia model with a position index set and read through the
 * interface.
 */
package com.taobao.android.detail.sdk.vmodel.main;

public class MultiMediaSubItem implements SubItemModel{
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
