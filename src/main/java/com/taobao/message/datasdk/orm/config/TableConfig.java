/*
 * Names one table and lists its ColumnConfig entries. Both constructors start the list empty
 * rather than null. Accessors go through the static $ipChange hook, as in the other config beans.
 */
package com.taobao.message.datasdk.orm.config;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class TableConfig {
  public static transient volatile IpChange $ipChange;
  private String tableName;

  /**
   * Leaves tableName null until setTableName is called.
   */
  public TableConfig() {
    config = new ArrayList<>();
  }

  public TableConfig(String tableName) {
    this.tableName = tableName;
    this.config = new ArrayList<>();
  }

  public String getTableName() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getTableName.()Ljava/lang/String;", new Object[]{this});
    } else {
      return tableName;
    }
  }

  public void setTableName(String tableName) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setTableName.(Ljava/lang/String;)V", new Object[]{this, tableName});
    } else {
      this.tableName = tableName;
    }
  }

  /**
   * Declared with the raw ColumnConfig type, so each entry's default value comes back as Object.
   */
  private List<ColumnConfig> config;

  public List<ColumnConfig> getConfig() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (List<ColumnConfig>) ipChange.ipc$dispatch("getConfig.()Ljava/util/List;", new Object[]{this});
    } else {
      return config;
    }
  }

  public void setConfig(List<ColumnConfig> config) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setConfig.(Ljava/util/List;)V", new Object[]{this, config});
    } else {
      // Stores the given reference, so passing null makes getConfig return null despite both
      // constructors creating a list.
      this.config = config;
    }
  }
}
