/*
 * Provides one shared, stateless MtopFinishListener in INSTANCE. Its onFinished ignores the event
 * and the result object, so a request given this listener gets no handling of its outcome unless
 * $ipChange redirects the call.
 */
package com.taobao.tbpoplayer.preCheck;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;

public class MtopPopCheckHelper$$Lambda$4 implements MtopCallback.MtopFinishListener {
   public static final MtopPopCheckHelper$$Lambda$4 INSTANCE = new MtopPopCheckHelper$$Lambda$4();

  @Override
  public void onFinished(MtopFinishEvent event, Object obj) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V",new Object[]{this,event,obj});return;}}

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
}
