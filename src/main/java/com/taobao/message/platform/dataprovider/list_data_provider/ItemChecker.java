/*
 * check returns true for an item the lookup may return; the scan stops at that item.
 */
package com.taobao.message.platform.dataprovider.list_data_provider;

/**
 * DataManager中getOldData和getNewData方法，用ItemChecker筛选符合筛选条件的数据。
 */
public interface ItemChecker<T> {
  boolean check(T data);
}
