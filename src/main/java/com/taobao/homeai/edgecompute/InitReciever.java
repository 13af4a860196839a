/*
 * Broadcast receiver whose only work on receipt is writing a success message to TLog under the
 * EdgeCompute tag.
 */
package com.taobao.homeai.edgecompute;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.android.tools.ir.runtime.b;
import com.taobao.tao.TaobaoApplication;
import com.taobao.tao.log.TLog;

public class InitReciever extends BroadcastReceiver {
  public static transient volatile IpChange $ipChange;

  static {
    b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", TaobaoApplication.sApplication);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    IpChange _ipChange = $ipChange;
    if (_ipChange != null) {
      _ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
      return;
    }

    TLog.loge("EdgeCompute", "walle", "walle init succes");
  }
}
