/*
 * Carries the item IDs for a goods-detail request: they are stored as an array and serialised by
 * fastjson as one comma-joined string through getItemIds.
 */
package com.taobao.taopai.business.request.share;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class GoodsDetailQueryParams implements Serializable {
  public static transient  volatile IpChange $ipChange;


  // 单品字符串
  private String [] itemIds;

  // 拼接字符串
  // FastJson
  @JSONField
  public String getItemIds() {
    IpChange ipChange = $ipChange;
    // For example, {"1","2"} becomes "1,2", an empty array gives "", and unset IDs give null.
    return ipChange != null ? (String) ipChange.ipc$dispatch("getItemIds.()Ljava/lang/String;", new Object[]{this}) : itemIds != null ? TextUtils.join(",", itemIds) : null;
  }

  public void setItemIdList(String... itemIdList) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setItemIdList.([Ljava/lang/String;)V", new Object[]{this, itemIdList});
      return;
    }
    // The varargs array is stored by reference, and a call with no arguments stores an empty
    // array.
    itemIds = itemIdList;
  }
}
