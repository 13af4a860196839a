/*
 * Lets callers remove items by index range without knowing the list's concrete type.
 */
package com.taobao.message.platform.dataprovider.list_data_provider;

public interface ObservableTransmitList {

    void removeRange(int fromIndex, int toIndex);

}
