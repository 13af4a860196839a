/*
 * Routes a named action and its optional payload to
 * SocialRecordVideoActivityV2.dispatchRecordAction and returns the activity's boolean result
 * unchanged.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.custom.api.ActionHandler;

public final class CustomApiHandler implements ActionHandler {

  private final SocialRecordVideoActivityV2 activity;

  public CustomApiHandler(SocialRecordVideoActivityV2 activity) {this.activity = activity;}

  @Override
  public boolean handleAction(String arg0, Object arg1) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // The dispatched result is cast to Boolean and unboxed, so a null return here would throw
      // NullPointerException.
      return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)Z", new Object[]{this, arg0, arg1})).booleanValue();
    }
    return activity.dispatchRecordAction(arg0,arg1);
  }

  public static transient volatile IpChange $ipChange;
}
