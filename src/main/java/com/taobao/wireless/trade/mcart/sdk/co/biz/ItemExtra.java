/*
 * Wraps a fastjson object of extra item data and reads its flags on each call rather than caching
 * them. The constructor rejects null so that later reads can use the object without checks. Each
 * getter and toString first hands the call to $ipChange when that static field is set, and
 * otherwise reads the wrapped object.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemExtra
{
  /**
   * When non-null, the methods return whatever its ipc$dispatch call gives back, with the receiver
   * as the only argument.
   */
  public static transient volatile IpChange $ipChange;
  private JSONObject extraJson;

  public ItemExtra(JSONObject paramJSONObject)
  {
    if (paramJSONObject == null)
      throw new IllegalStateException();
    this.extraJson = paramJSONObject;
  }

  public JSONObject getExtraJson()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
      return (JSONObject)localIpChange.ipc$dispatch("c.()Lcom/alibaba/fastjson/JSONObject;", new Object[] { this });
    return this.extraJson;
  }

  public List<String> getHideActions()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
      return (List)localIpChange.ipc$dispatch("b.()Ljava/util/List;", new Object[] { this });
    // A fresh list is built on every call, so an absent or empty "hideAction" array yields an
    // empty list, not null.
    ArrayList localArrayList = new ArrayList();
    JSONArray localJSONArray = this.extraJson.getJSONArray("hideAction");
    if ((localJSONArray != null) && (!localJSONArray.isEmpty()))
    {
      Iterator localIterator = localJSONArray.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        // Null entries are dropped here before the cast is tried.
        if (localObject != null)
          try
          {
            localArrayList.add((String)localObject);
          }
          catch (Throwable localThrowable)
          {
            // entries that are not strings are skipped
          }
      }
    }
    return localArrayList;
  }

  public boolean isPriorityBuy()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
      return ((Boolean)localIpChange.ipc$dispatch("a.()Z", new Object[] { this })).booleanValue();
    // Only the integer 1 counts as true, and a missing key reads as 0, so it gives false.
    return this.extraJson.getIntValue("isPriorityBuy") == 1;
  }

  @Override
  public String toString()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
      return (String)localIpChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
    // The same key is printed as a long, for example 1 for a priority item and 0 when the key is
    // absent.
    return super.toString() + " - ItemExtra [,isPriorityBuy=" + this.extraJson.getLongValue("isPriorityBuy") + "]";
  }
}
