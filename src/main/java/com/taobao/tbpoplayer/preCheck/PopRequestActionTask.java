/*
 * Wraps a PopRequest and an h instance as a Runnable so they can be posted for later. run hands
 * both, in that order, to MtopPopCheckHelper.runPopRequestAction, unless $ipChange is set, in
 * which case the dispatch replaces that call.
 */
package com.taobao.tbpoplayer.preCheck;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.h;

public class PopRequestActionTask implements Runnable {
 private final PopRequest request;
  private final h popInfo;

  public PopRequestActionTask(PopRequest request, h popInfo) {
    this.request = request;
    this.popInfo = popInfo;
  }

  @Override
  public void run() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("run.()V",new Object[]{this});return;}MtopPopCheckHelper.runPopRequestAction(this.request , this.popInfo);
  }

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
}
