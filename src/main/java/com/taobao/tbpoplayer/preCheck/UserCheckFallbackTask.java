/*
 * Packages the arguments of one user check so it can run later as a Runnable. run passes the
 * helper, tag, JSON parameters, h instance and listener unchanged to
 * MtopPopCheckHelper.runUserCheckFallback.
 */
package com.taobao.tbpoplayer.preCheck;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.norm.IUserCheckRequestListener;
import com.alibaba.poplayer.trigger.h;

public class UserCheckFallbackTask implements Runnable {
 private final MtopPopCheckHelper helper;
  private final String tag;
  private final JSONObject params;
  private final h popInfo;
  private final IUserCheckRequestListener listener;

  /**
   * Fields are final and set only here, so running the same task twice reuses the same params
   * object and listener.
   */
  public UserCheckFallbackTask(MtopPopCheckHelper helper, String tag, JSONObject params, h popInfo, IUserCheckRequestListener listener) {
    this.helper = helper;
    this.tag = tag;
    this.params = params;
    this.popInfo = popInfo;
    this.listener = listener;
  }

  @Override
  public void run() {
      com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
      if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("run.()V",new Object[]{this});return;}MtopPopCheckHelper.runUserCheckFallback(this.helper , this.tag , this.params , this.popInfo , this.listener);
  }

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
}
