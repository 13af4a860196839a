/*
 * Wraps a non-null fastjson object for an item label and reads its "id" and "name" strings on each
 * call. toString joins both through the getters, so a set $ipChange also redirects those reads.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class ItemLabel
{
  public static transient volatile IpChange $ipChange;
  private JSONObject itemJson;

  public ItemLabel(JSONObject paramJSONObject)
  {
    // Null is rejected up front so the getters never need a check.
    if (paramJSONObject == null)
      throw new IllegalStateException();
    this.itemJson = paramJSONObject;
  }

  public String getId()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
      return (String)localIpChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[] { this });
    return this.itemJson.getString("id");
  }

  public String getName()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
      return (String)localIpChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[] { this });
    return this.itemJson.getString("name");
  }

  @Override
  public String toString()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
      return (String)localIpChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
    // Missing keys print as null, for example "[name=null, id=7]".
    return "[name=" + getName() + ", id=" + getId() + "]";
  }
}
