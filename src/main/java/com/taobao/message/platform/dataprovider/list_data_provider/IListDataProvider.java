/*
 * Contract for a list data provider: add data by fetch type; remove it by item or by index; update
 * it or notify a change; start and destroy the provider; attach or detach hooks; set one event
 * listener.
 */
package com.taobao.message.platform.dataprovider.list_data_provider;

import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.List;

public interface IListDataProvider<K, T> {
  boolean addData(List<T> data, FetchType fetchType);

  List<T> getListData();

  boolean removeDataList(List<T> data);

  void removeDataByIndex(List<Integer> indexList);

  boolean updateData(List<T> data);

  void notifyDataSetChanged(List<T> dataList);

  void onStart();

  void onDestroy();

  void addDataProviderHook(IDataProviderHook dataProviderHook);

  void removeDataProviderHook(IDataProviderHook dataProviderHook);

  void setEventListener(EventListener eventListener);
}
