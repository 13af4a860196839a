/*
 * Serializable holder for a single public url string, with no behaviour of its own.
 */
package com.taobao.android.detail.sdk.request.isv;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class QueryIsvUrlRequestResult implements Serializable{
  
  public static transient volatile IpChange $ipChange;
  
  public String url;
  
}
