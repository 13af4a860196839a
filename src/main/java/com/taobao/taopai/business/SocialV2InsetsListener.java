/*
 * Hands window insets applied to a View on to SocialRecordVideoActivityV2.onWindowInsetsApplied
 * and returns the activity's InsetsHolder as the listener's result, so the activity decides which
 * insets come back.
 */
package com.taobao.taopai.business;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.util.WindowInsetsUtils;

public final class SocialV2InsetsListener implements WindowInsetsUtils.InsetsListener {

  private final SocialRecordVideoActivityV2 activity;

  public SocialV2InsetsListener(SocialRecordVideoActivityV2 activity) {this.activity = activity;}

  @Override
  public WindowInsetsUtils.InsetsHolder onApplyInsets(View arg0, WindowInsetsUtils.InsetsHolder arg1) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // The dispatched result is cast to InsetsHolder and returned in place of the activity's
      // result.
      return (WindowInsetsUtils.InsetsHolder)ipChange.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/taopai/business/util/j$b;)Lcom/taobao/taopai/business/util/j$b;", new Object[]{this, arg0, arg1});
    }
    return activity.onWindowInsetsApplied(arg0, arg1);
  }
  public static transient volatile IpChange $ipChange;
}
