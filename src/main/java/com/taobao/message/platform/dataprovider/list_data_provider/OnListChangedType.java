/*
 * Names three kinds of list change: items in a range changed, were inserted or were removed.
 */
package com.taobao.message.platform.dataprovider.list_data_provider;

/**
 * Description:list内容监听
 */
public enum OnListChangedType {

    onItemRangeChanged ,

    onItemRangeInserted,

    onItemRangeRemoved


}
