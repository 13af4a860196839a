/*
 * Carries one crowd check's state to the main-thread Handler so the manager can settle a check
 * that has had no answer in time. run passes all six captured values unchanged to
 * PopCheckManager.runCrowdTimeoutCheck, and that call reports a timeout only if nothing has
 * settled the request before.
 */
package com.taobao.tbpoplayer.preCheck;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.norm.ICrowdCheckRequestListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrowdTimeoutTask implements Runnable {
 private final PopCheckManager manager;
  private final PopRequest request;
  /**
   * This is the per-check flag created in startCrowdPopCheck, not the manager's shared
   * finishedFlag field, despite the field name.
   */
  private final AtomicBoolean finishedFlag;
  private final Map resultMap;
  private final boolean strictMode;
  private final ICrowdCheckRequestListener listener;

  public CrowdTimeoutTask(PopCheckManager manager, PopRequest request, AtomicBoolean finishedFlag, Map resultMap, boolean strictMode, ICrowdCheckRequestListener listener) {
    this.manager = manager;
    this.request = request;
    this.finishedFlag = finishedFlag;
    this.resultMap = resultMap;
    this.strictMode = strictMode;
    this.listener = listener;
  }

  @Override
  public void run() {
    // When $ipChange is non-null, the call goes to its ipc$dispatch and the timeout check is
    // skipped.
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("run.()V",new Object[]{this});return;}PopCheckManager.runCrowdTimeoutCheck(this.manager , this.request , this.finishedFlag , this.resultMap , this.strictMode , this.listener);
  }

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
}
