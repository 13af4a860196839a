/*
 * Serializable data holder whose public fields carry a success flag, action and error texts, and a
 * button's text, color and disabled state.
 */
package com.taobao.android.detail.sdk.request.jhs;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class RemindResult implements Serializable {
  
  public static transient volatile IpChange $ipChange;
  
  public boolean isSuccess;
  
  public String actionText;
  
  public String errorMessage;
  
  public String btnText;
  
  public String btnColor;
  
  public boolean btnDisable;
  
}
