/*
 * Start and stop callbacks, plus two points where a hook returns a data list: before handling,
 * with a CallContext, and after.
 */
package com.taobao.message.platform.dataprovider.list_data_provider;

import java.util.List;

public interface IDataProviderHook<T> {
  void onStart();

  void onStop();

  List<T> hookBeforeDataHandle(List<T> dataList,CallContext callContext);

  List<T> hookAfterDataHandle(final ListDataProvider listDataProvider);


}
