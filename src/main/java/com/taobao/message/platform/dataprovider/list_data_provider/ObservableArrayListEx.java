/*
 * Makes removeRange public, so code holding an ObservableTransmitList can remove an index range
 * through the parent list's own removeRange.
 */
package com.taobao.message.platform.dataprovider.list_data_provider;

import android.databinding.ObservableArrayList;

public class ObservableArrayListEx<T> extends ObservableArrayList<T> implements ObservableTransmitList {

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }
}
