/*
 * Holds the list of per-table configurations that the search-key config text is parsed into, with
 * the same $ipChange dispatch on each accessor as the other config beans.
 */
package com.taobao.message.datasdk.orm.config;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class DynamicColumnConfig {
  public static transient volatile IpChange $ipChange;
  /**
   * Starts as an empty list rather than null, so a fresh instance can be iterated without a check.
   */
  @NonNull
  private List<TableConfig> tableConfigs = new ArrayList<>();

  @NonNull
  public List<TableConfig> getTableConfigs() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (List<TableConfig>) ipChange.ipc$dispatch("getTableConfigs.()Ljava/util/List;", new Object[]{this});
    } else {
      return tableConfigs;
    }
  }

  public void setTableConfigs(@NonNull List<TableConfig> tableConfigs) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setTableConfigs.(Ljava/util/List;)V", new Object[]{this, tableConfigs});
    } else {
      // @NonNull is only an annotation here, so nothing stops a null list from being stored.
      this.tableConfigs = tableConfigs;
    }
  }
}
